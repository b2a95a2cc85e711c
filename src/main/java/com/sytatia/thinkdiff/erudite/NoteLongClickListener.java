/*
 * A long press on a notes entry asks to delete that file under the category "Notes". Returning
 * true consumes the press, so an ordinary item click does not also fire.
 */
package com.sytatia.thinkdiff.erudite;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class NoteLongClickListener implements AdapterView.OnItemLongClickListener {

    final SemesterFragment fragment;

    NoteLongClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        File file = fragment.files[position];
        fragment.confirmDelete(file.getName(),file,"Notes");
        return true;
    }
}
