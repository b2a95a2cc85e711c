/*
 * Opens a tapped entry from the offline notes list, using the tap position as an index into
 * fragment.files. PDF names open with the application/pdf type. Names ending in ppt or pptx open
 * with the PowerPoint type. Each goes to an outside viewer through ACTION_VIEW. JPEG names are
 * passed to the host as a URI string instead.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class NoteItemClickListener implements AdapterView.OnItemClickListener {

    final SemesterFragment fragment;

    NoteItemClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = fragment.files[position];
        Uri fileUri = Uri.fromFile(file);
        String fileString = fileUri.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // EXCLUDE_FROM_RECENTS keeps the launched viewer out of the recent-tasks list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            // The suffix tests have no dot, and the pdf and ppt tests are case-sensitive: "x.pdf"
            // opens, while "X.PDF" matches no branch and the tap does nothing.
            if(file.getName().endsWith("pdf")){
                intent.setDataAndType(fileUri, "application/pdf");
                fragment.startActivity(intent);
            }
            else if(file.getName().endsWith("ppt")||file.getName().endsWith("pptx")) {
                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                fragment.startActivity(intent);
            }
            else if(file.getName().endsWith("jpg")||file.getName().endsWith("JPG")||file.getName().endsWith("jpeg")||file.getName().endsWith("JPEG")){
                fragment.listener.onImageSelected(fileString);
            }
        }catch (ActivityNotFoundException e){

        }
    }
}
