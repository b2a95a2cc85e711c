/*
 * Negative-button handler for the delete confirmation dialog; its empty body lets the dialog close
 * and the file stays.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final SemesterFragment fragment;

    CancelClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Do nothing
    }
}
