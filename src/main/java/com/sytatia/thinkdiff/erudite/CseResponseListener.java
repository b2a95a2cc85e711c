package com.sytatia.thinkdiff.erudite;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CseResponseListener implements com.a.a.p.b<String> {

    final String stream;
    final SemesterFragment fragment;

    CseResponseListener(SemesterFragment fragment, String stream) {
        this.fragment = fragment;
        this.stream = stream;
    }

    @Override
    public void a(String response) {
        try {
            // The raw response is cached under the full stream name before parsing, so it stays
            // cached even if parsing fails.
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putString(stream, response);
            editor.commit();
            // Expects a JSON array of objects, each with a "sem" string. For example,
            // [{"sem":"1"}] gives the names ["1"]. Any parse failure is caught and no sheet is
            // shown.
            fragment.semesters = new JSONArray(response);
            fragment.semesterNames = new ArrayList<String>();
            for (int i = 0; i < fragment.semesters.length(); ++i) {
                JSONObject object = fragment.semesters.getJSONObject(i);
                String semester = object.getString("sem");
                fragment.semesterNames.add(semester);
            }
            fragment.populateSemesterSheet(true, "CSE");
        } catch (Exception e) {
            //Something went wrong
        }
    }
}
