/*
 * Dialog button handler with an empty body, so pressing its button only lets the dialog close.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    EmptyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Cancel by default
    }
}
