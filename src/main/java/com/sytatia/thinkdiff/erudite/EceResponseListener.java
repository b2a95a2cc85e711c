package com.sytatia.thinkdiff.erudite;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class EceResponseListener implements com.a.a.p.b<String> {

    final SemesterFragment fragment;
    final String stream;

    EceResponseListener(SemesterFragment fragment, String stream) {
        this.fragment = fragment;
        this.stream = stream;
    }

    @Override
    public void a(String response) {
        // The list is cleared before parsing, so a failed parse leaves semesterNames empty.
        fragment.semesterNames = new ArrayList<String>();
        try {
            // The raw response is cached under the full stream name before parsing, so it stays
            // cached even if parsing fails.
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putString(stream, response);
            editor.commit();
            // Expects a JSON array of objects, each with a "sem" string. For example,
            // [{"sem":"3"}] gives the names ["3"].
            fragment.semesters = new JSONArray(response);
            for (int i = 0; i < fragment.semesters.length(); ++i) {
                JSONObject object = fragment.semesters.getJSONObject(i);
                String semester = object.getString("sem");
                fragment.semesterNames.add(semester);
            }
            fragment.populateSemesterSheet(true, "ECE");
        } catch (Exception e) {
            //Something went wrong
        }
    }
}
