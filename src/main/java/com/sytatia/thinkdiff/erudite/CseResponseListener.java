package com.sytatia.thinkdiff.erudite;

import android.content.SharedPreferences;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CseResponseListener implements Response.Listener<String> {

    final String stream;
    final SemesterFragment fragment;

    CseResponseListener(SemesterFragment fragment, String stream) {
        this.fragment = fragment;
        this.stream = stream;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Expects a JSON array of objects, each with a "sem" string. For example,
            // [{"sem":"1"}] gives the names ["1"]. A parse failure shows the failure sheet.
            fragment.semesters = new JSONArray(response);
            fragment.sheetNames = new ArrayList<String>();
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
            fragment.populateSemesterSheet(true, "CSE");
        } catch (JSONException e) {
            fragment.populateSemesterSheet(false, "CSE");
        } catch (Exception e) {
            //Something went wrong
        }
    }
}
