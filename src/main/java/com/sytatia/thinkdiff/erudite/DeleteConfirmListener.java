/*
 * Deletes the chosen file when DELETE is pressed in the confirmation dialog, then reloads the list
 * it came from: "Notes" or "Schedule", matched ignoring case. Any other category deletes the file
 * without reloading a list.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final SemesterFragment fragment;
    final File file;
    final String category;

    DeleteConfirmListener(SemesterFragment fragment, File file, String category) {
        this.fragment = fragment;
        this.file = file;
        this.category = category;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        file.delete();
        if(category.equalsIgnoreCase("Notes")){
            fragment.loadOfflineNotes();
        }
        else if(category.equalsIgnoreCase("Schedule")){
            fragment.loadOfflineTimeTables();
        }
    }
}
