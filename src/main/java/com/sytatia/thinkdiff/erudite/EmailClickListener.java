/*
 * Opens an email draft to a fixed support address with the subject "Erudite" when its dialog
 * button is pressed. ACTION_SENDTO with a mailto URI targets apps that handle mailto links, and
 * the chooser lets the user pick one.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class EmailClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    EmailClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                Intent.ACTION_SENDTO,Uri.fromParts(
                "mailto","help@mail.example",null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Erudite");
        activity.startActivity(Intent.createChooser(intent, "Send email..."));
    }
}
