/*
 * When the timetable card is tapped, opens the offline timetable sheet by calling the fragment's
 * showTimeTables.
 */
package com.sytatia.thinkdiff.erudite;

import android.view.View;

class ShowTimeTablesClickListener implements View.OnClickListener {

    final SemesterFragment fragment;

    ShowTimeTablesClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTimeTables();
    }
}
