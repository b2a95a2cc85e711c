/*
 * Reports a tapped semester to the host, reading its label from the fragment's current listView.
 * It expands the short tag: CSE becomes "B.Tech CS" and ECE becomes "B.Tech ECE". For example,
 * tapping "3" on the ECE sheet calls onSemesterSelected("3", "B.Tech ECE"). Any other tag reports
 * nothing.
 */
package com.sytatia.thinkdiff.erudite;

import android.view.View;
import android.widget.AdapterView;

class SemesterItemClickListener implements AdapterView.OnItemClickListener {

    final String stream;
    final SemesterFragment fragment;

    SemesterItemClickListener(SemesterFragment fragment, String stream) {
        this.fragment = fragment;
        this.stream = stream;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(stream.equalsIgnoreCase("CSE")) {
            fragment.listener.onSemesterSelected(fragment.listView.getItemAtPosition(position).toString(),"B.Tech CS");
        }
        else if(stream.equalsIgnoreCase("ECE")) {
            fragment.listener.onSemesterSelected(fragment.listView.getItemAtPosition(position).toString(),"B.Tech ECE");
        }
    }
}
