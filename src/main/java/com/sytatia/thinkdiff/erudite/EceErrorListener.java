/*
 * Recovers from a failed ECE semester request by using the last good response cached under the
 * full stream name. When that entry exists and parses, it rebuilds semesters and sheetNames from
 * its "sem" values and shows the semester sheet tagged ECE. When the entry is absent or does not
 * parse, it shows the no-connection sheet.
 */
package com.sytatia.thinkdiff.erudite;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EceErrorListener implements Response.ErrorListener {

    final SemesterFragment fragment;
    final String stream;

    EceErrorListener(SemesterFragment fragment,String stream) {
        this.fragment = fragment;
        this.stream = stream;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            //Load Cached Response
            String value = fragment.prefs.getString(stream, "NULL");
            // A missing key returns the "NULL" default, which is treated as no cache, for example
            // on a first launch while offline.
            if (value.equals("NULL")) {
                fragment.populateSemesterSheet(false, "ECE");
            } else {
                fragment.semesters = new JSONArray(value);
                fragment.sheetNames = new ArrayList<String>();
                for (int i = 0; i < fragment.semesters.length(); ++i) {
                    JSONObject object = fragment.semesters.getJSONObject(i);
                    String semester = object.getString("sem");
                    fragment.sheetNames.add(semester);
                }
                fragment.populateSemesterSheet(true, "ECE");
            }
        } catch (JSONException e) {
            fragment.populateSemesterSheet(false, "ECE");
        } catch (Exception e) {

        }
    }
}
