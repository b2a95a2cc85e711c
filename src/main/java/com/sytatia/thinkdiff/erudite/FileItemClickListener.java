/*
 * Opens a tapped timetable entry, using the tap position as an index into the fragment's files
 * array. PDF and PowerPoint names go to an outside viewer through ACTION_VIEW with a file URI.
 * JPEG names are passed as a URI string to the host's onImageSelected. If no installed app can
 * view the type, the ActivityNotFoundException is caught and the tap does nothing.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {

    final SemesterFragment fragment;

    FileItemClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = fragment.files[position];
        Uri fileUri = Uri.fromFile(file);
        String fileString = fileUri.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            // Since loadOfflineTimeTables keeps only names ending in .jpg, .JPG, .jpeg or .JPEG,
            // the image branch below is the one a timetable tap reaches.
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
