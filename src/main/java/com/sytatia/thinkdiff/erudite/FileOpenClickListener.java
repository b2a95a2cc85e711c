/*
 * Handles a tap on an item of the file-choice dialog and opens the chosen file through the
 * fragment that built the dialog.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.DialogInterface;

import java.io.File;
import java.util.LinkedList;

class FileOpenClickListener implements DialogInterface.OnClickListener {
    final LinkedList<DownloadItem> files;
    final SubjectChooserFragment.SubjectViewHolder viewHolder;

    FileOpenClickListener(SubjectChooserFragment.SubjectViewHolder viewHolder, LinkedList<DownloadItem> files){
        this.viewHolder = viewHolder;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's item index matches the list index, because the menu labels were built from
        // this same list in the same order.
        File file = files.get(which).getFile();
        viewHolder.fragment.openFile(file);
    }
}
