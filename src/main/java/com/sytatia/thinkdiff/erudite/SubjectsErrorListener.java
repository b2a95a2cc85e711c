/*
 * Handles a failed subjects request by rebuilding the subject list from the last response cached
 * under the stream-plus-semester key. It reads the same "subs" and "link" fields as the response
 * listener into the owner's parallel lists, then builds the download list and sets a new adapter.
 * With no cache entry nothing changes and the grid stays empty.
 */
package com.sytatia.thinkdiff.erudite;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

class SubjectsErrorListener implements Response.ErrorListener {
    final SubjectChooserFragment owner;

    SubjectsErrorListener(SubjectChooserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Falls back to the cached response for this stream and semester
        try {
            // The "NULL" default marks an absent entry; any parse failure is swallowed, leaving
            // whatever entries were added before it.
            String stored = owner.subjectsPrefs.getString(owner.streamName + owner.semesterName, "NULL");
            if (!stored.equals("NULL")) {
                owner.subjectsJson = new JSONArray(stored);
                for (int i = 0; i < owner.subjectsJson.length(); i++) {
                    JSONObject js = owner.subjectsJson.getJSONObject(i);
                    String subject_heading = js.getString("subs");
                    String subject_link = js.getString("link");
                    owner.subjectNames.add(subject_heading);
                    owner.subjectLinks.add(subject_link);
                }
                owner.buildDownloadList();
                SubjectChooserFragment.SubjectAdapter adapter = owner.new SubjectAdapter();
                owner.recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {

        }
    }
}
