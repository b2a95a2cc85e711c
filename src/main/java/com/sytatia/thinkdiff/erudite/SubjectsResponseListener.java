/*
 * Parses a successful response as a JSON array of objects with "subs" and "link", appending each
 * to the owner's parallel lists and keeping the array as subjectsJson. It then caches the raw text
 * for the error listener, builds the download list and installs a fresh adapter so the grid shows
 * the subjects. Any failure is logged and leaves the grid as it was.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class SubjectsResponseListener implements Response.Listener<String> {
    final SubjectChooserFragment owner;

    SubjectsResponseListener(SubjectChooserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d("Volley Response", response);
        try {
            owner.subjectsJson = new JSONArray(response);

            // A missing "subs" or "link" throws JSONException and ends processing before caching;
            // entries already appended stay in the lists.
            for (int i = 0; i < owner.subjectsJson.length(); i++) {
                JSONObject js = owner.subjectsJson.getJSONObject(i);
                String subject_heading = js.getString("subs");
                String subject_link = js.getString("link");
                owner.subjectNames.add(subject_heading);
                owner.subjectLinks.add(subject_link);
            }
            // Cached only once parsed, so a bad response keeps the last good one for the error listener
            SharedPreferences.Editor editor = owner.subjectsPrefs.edit();
            // The key is the stream name joined to the semester name with no separator, the same
            // key SubjectsErrorListener looks up.
            editor.putString(owner.streamName + owner.semesterName, response);
            editor.commit();
            owner.buildDownloadList();
            SubjectChooserFragment.SubjectAdapter adapter = owner.new SubjectAdapter();
            owner.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e("Error onResponse", e.toString());
        }
    }
}
