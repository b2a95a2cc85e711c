/*
 * A long press on a timetable entry looks up the file at that position and asks to delete it under
 * the category "Schedule". Returning true consumes the press.
 */
package com.sytatia.thinkdiff.erudite;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ScheduleLongClickListener implements AdapterView.OnItemLongClickListener {

    final SemesterFragment fragment;

    ScheduleLongClickListener(SemesterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        File file = fragment.files[position];
        fragment.confirmDelete(file.getName(),file,"Schedule");
        return true;
    }
}
