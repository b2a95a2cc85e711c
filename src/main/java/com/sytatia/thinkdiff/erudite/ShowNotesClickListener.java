/*
 * When the downloads card is tapped, opens the offline notes sheet by calling the fragment's
 * showNotes.
 */
package com.sytatia.thinkdiff.erudite;

import android.view.View;

class ShowNotesClickListener implements View.OnClickListener {

    final SemesterFragment fragment;

    ShowNotesClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showNotes();
    }
}
