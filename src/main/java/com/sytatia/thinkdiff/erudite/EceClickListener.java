/*
 * On an ECE card tap, marks a stream as chosen, posts the "B.Tech ECE" semester request, and shows
 * the spinner until a listener reports back.
 */
package com.sytatia.thinkdiff.erudite;

import android.view.View;

class EceClickListener implements View.OnClickListener {

    final SemesterFragment fragment;

    EceClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.streamChosen = true;
        fragment.fetchSemesters("B.Tech ECE");
        fragment.showProgress();
    }
}
