package com.sytatia.thinkdiff.erudite;

import android.content.SharedPreferences;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EceResponseListener implements Response.Listener<String> {

    final SemesterFragment fragment;
    final String stream;

    EceResponseListener(SemesterFragment fragment, String stream) {
        this.fragment = fragment;
        this.stream = stream;
    }

    @Override
    public void onResponse(String response) {
        // The list is cleared before parsing, so a failed parse leaves sheetNames empty.
        fragment.sheetNames = new ArrayList<String>();
        try {
            // Expects a JSON array of objects, each with a "sem" string. For example,
            // [{"sem":"3"}] gives the names ["3"]. A parse failure shows the failure sheet.
            fragment.semesters = new JSONArray(response);
            for (int i = 0; i < fragment.semesters.length(); ++i) {
                JSONObject object = fragment.semesters.getJSONObject(i);
                String semester = object.getString("sem");
                fragment.sheetNames.add(semester);
            }
            // Only a response that parsed is cached, under the full stream name, so a bad one
            // leaves the last good list for the error listener.
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putString(stream, response);
            editor.commit();
            fragment.populateSemesterSheet(true, "ECE");
        } catch (JSONException e) {
            fragment.populateSemesterSheet(false, "ECE");
        } catch (Exception e) {
            //Something went wrong
        }
    }
}
