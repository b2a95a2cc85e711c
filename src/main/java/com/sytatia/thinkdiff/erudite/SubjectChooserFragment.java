/*
 * Shows the subjects of one stream and semester as a two-column grid, and downloads or opens their
 * files. When the view is created, it posts a request. The response listener, or on failure the
 * error listener reading a cached copy, fills the parallel name and link lists and subjectsJson,
 * then calls buildDownloadList and installs the adapter. A tap on a subject matches its download
 * items against files already in the app's external Downloads folder, using version numbers kept
 * in the Versions preferences. Current files are opened, outdated ones deleted, and the rest
 * handed to DownloadManager. Images go to the host activity through
 * SemesterFragment.SelectionListener, while PDFs and presentations go to an external viewer.
 */
package com.sytatia.thinkdiff.erudite;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class SubjectChooserFragment extends Fragment {

    DownloadManager dm;
    private SemesterFragment.SelectionListener fileListener;
    String streamName, semesterName;
    /**
     * Parallel lists: index i of each comes from the same JSON entry, and both are filled by a
     * listener before the adapter is set.
     */
    ArrayList<String> subjectNames, subjectLinks;
    /**
     * Set by the listeners; while it is null the adapter reports zero items.
     */
    JSONArray subjectsJson;
    RecyclerView recyclerView;
    /**
     * Highest adapter position animated so far; starting at -1 lets position 0 animate on its
     * first bind.
     */
    int lastAnimatedPosition = -1;
    /**
     * subjectsPrefs caches raw responses keyed by stream name followed by semester name;
     * versionsPrefs maps a downloaded file name to the version it was fetched at.
     */
    SharedPreferences subjectsPrefs, versionsPrefs;
    /**
     * Flat list of every downloadable file across all subjects, rebuilt from the parallel lists by
     * buildDownloadList.
     */
    private ArrayList<DownloadItem> downloadList;
    private File matchedFile, offlineFiles[];
    /**
     * Filled by findOfflineFiles with one item per matching file on disk, its version taken from
     * versionsPrefs.
     */
    private ArrayList<DownloadItem> offlineList;

    private final String subjectsUrl = "http://subjects.example/api/sub";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement SemesterFragment.SelectionListener, or this cast
        // throws ClassCastException.
        fileListener = (SemesterFragment.SelectionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.subjectchoosefrag, container, false);
        // The creator must pass the arguments "stream" and "data"; these values also form the
        // cache key and the request parameters.
        streamName = getArguments().getString("stream");
        semesterName = getArguments().getString("data");
        Log.d("Data=semester", semesterName);
        Log.d("Sem=Stream", streamName);
        subjectNames = new ArrayList<>();
        subjectLinks = new ArrayList<>();
        subjectsPrefs = getActivity().getSharedPreferences("Subjects", Context.MODE_PRIVATE);
        versionsPrefs = getActivity().getSharedPreferences("Versions", Context.MODE_PRIVATE);
        dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        recyclerView = v.findViewById(R.id.recycler2);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Asynchronous: the grid stays empty until a listener sets the adapter.
        fetchSubjects();
        return v;
    }

    private void fetchSubjects() {
        // POSTs the stream and semester as form parameters; both listeners write their results
        // back into this fragment.
        SubjectsRequest sr = new SubjectsRequest(this, Request.Method.POST, subjectsUrl, new SubjectsResponseListener(this), new SubjectsErrorListener(this));
        Volley.newRequestQueue(getActivity()).add(sr);
    }

    /**
     * One grid cell showing a subject name; tapping the row downloads missing files and opens
     * current ones.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Enclosing fragment, used by FileOpenClickListener
        final SubjectChooserFragment fragment = SubjectChooserFragment.this;

        TextView subjectNameView;
        RelativeLayout rowLayout;
        int position;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            subjectNameView = itemView.findViewById(R.id.subjectlistitem);
            rowLayout = itemView.findViewById(R.id.rl);
            rowLayout.setOnClickListener(this);
        }

        public void bind(int position, final String subjectName, final String subjectLink) {
            this.position = position;

            // Background colors cycle every 8 positions, e.g. position 10 gives 10 % 8 = 2, which
            // is purple.
            int pos = this.position % 8;
            // The label is read from subjectNames at this position, not from the subjectName
            // argument: the part before the first comma, cut at ":v-". For example
            // "Maths,Notes:v-3" shows "Maths".
            String subjectEntry = subjectNames.get(this.position).split(",")[0].split(":v-")[0];
            subjectNameView.setText(subjectEntry);

            if (pos == 0)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.red));
            else if (pos == 1)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.orange));
            else if (pos == 2)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.purple));
            else if (pos == 3)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.purpledark));
            else if (pos == 4)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.green));
            else if (pos == 5)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.red));
            else if (pos == 6)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.grey));
            else if (pos == 7)
                rowLayout.setBackgroundColor(SubjectChooserFragment.this.getResources().getColor(R.color.green));
        }

        @Override
        public void onClick(View v) {

            // Same display name as in bind; it is used as a substring to pick this subject's
            // files.
            String subject = subjectNames.get(position).split(",")[0].split(":v-")[0];
            Log.d("Subject", subject);
            LinkedList<DownloadItem> toDownload = new LinkedList<>();
            LinkedList<DownloadItem> toOpen = new LinkedList<>();

            // Any item whose title contains the subject name is a candidate, so files of another
            // subject whose title contains this name are picked up too.
            for (int i = 0; i < downloadList.size(); i++) {
                if ((downloadList.get(i).getTitle().contains(subject))) {
                    toDownload.add(downloadList.get(i));
                }
            }

            // Files already on disk at the current version are opened; outdated ones are deleted
            if (findOfflineFiles(subject)) {
                for (int i = 0; i < offlineList.size(); i++) {
                    DownloadItem fi = offlineList.get(i);

                    for (int j = 0; j < toDownload.size(); j++) {
                        DownloadItem f = toDownload.get(j);

                        if ((fi.getTitle().equals(f.getTitle())) && (fi.getCount() == f.getCount())) {
                            toOpen.add(offlineList.get(i));
                            toDownload.remove(j);
                        } else if (fi.getTitle().equals(f.getTitle()) && (fi.getCount() < f.getCount())) {
                            fi.getFile().delete();
                        }
                    }
                }
            }

            // Downloads are enqueued and the snackbar shown even when other files of the subject
            // open at the same time.
            if (toDownload.size() > 0) {
                Snackbar.make(recyclerView, "Download started", Snackbar.LENGTH_SHORT).show();
                enqueueDownloads(toDownload);
            }

            // One current file opens directly; several produce a chooser dialog.
            if (toOpen.size() == 1)
                openFile(toOpen.get(0).getFile());

            if (toOpen.size() > 1) {
                String[] menuItems = new String[toOpen.size()];
                for (int i = 0; i < toOpen.size(); i++) menuItems[i] = toOpen.get(i).getTitle();
                AlertDialog.Builder alert = new AlertDialog.Builder(SubjectChooserFragment.this.getActivity());
                alert.setTitle("Please select a file to open");
                // The listener keeps toOpen so that the chosen index maps back to its file.
                alert.setItems(menuItems, new FileOpenClickListener(this, toOpen));
                alert.create();
                alert.show();
            }
        }
    }

    /**
     * Item count follows subjectsJson, while binding reads the parallel lists at the same index.
     */
    class SubjectAdapter extends RecyclerView.Adapter<SubjectViewHolder> {

        @Override
        public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(SubjectChooserFragment.this.getActivity());
            View view = inflater.inflate(R.layout.subjectslistlayout, parent, false);
            return new SubjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SubjectViewHolder holder, int position) {

            String subjectLink = "";
            String subjectName = "";

            try {
                // Only checks that a JSON object exists at this index; a JSONException leaves the
                // name and link empty.
                subjectsJson.getJSONObject(position);
                subjectName = subjectNames.get(position);
                subjectLink = subjectLinks.get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.bind(position, subjectName, subjectLink);
            // Only positions not yet animated slide in, so scrolling back up does not replay the
            // animation.
            animateItem(holder.subjectNameView, position);
        }

        @Override
        public int getItemCount() {
            return subjectsJson != null ? subjectsJson.length() : 0;
        }
    }

    /**
     * Expands each entry into download items. A one-part entry such as "Physics:v-2" with a link
     * ending in "pdf" yields the title "Physics.pdf" with count 2. A multi-part entry such as
     * "Maths,Notes:v-1,Paper" with links "a.pdf,b.ppt" yields "Maths Notes.pdf" with count 1 and
     * "Maths Paper.ppt" with its count not set.
     */
    void buildDownloadList() {
        downloadList = new ArrayList<>();

        for (int i = 0; i < subjectNames.size(); i++) {
            String subs[] = subjectNames.get(i).split(",");
            if (subs.length == 1) {
                String name[] = subs[0].split(":v-");
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setDescription(subjectLinks.get(i));
                String fileExt = "";
                // The extension is chosen by the link's suffix, and upper-case JPG or JPEG map to
                // lower-case extensions; an unknown suffix leaves the title without one.
                if (downloadItem.getDescription().endsWith("pdf")) fileExt = ".pdf";
                else if (downloadItem.getDescription().endsWith("ppt")) fileExt = ".ppt";
                else if (downloadItem.getDescription().endsWith("pptx")) fileExt = ".pptx";
                else if (downloadItem.getDescription().endsWith("jpg")) fileExt = ".jpg";
                else if (downloadItem.getDescription().endsWith("jpeg")) fileExt = ".jpeg";
                else if (downloadItem.getDescription().endsWith("JPG")) fileExt = ".jpg";
                else if (downloadItem.getDescription().endsWith("JPEG")) fileExt = ".jpeg";
                downloadItem.setTitle(name[0].trim() + fileExt);
                // The text after ":v-" must parse as an int, or NumberFormatException is thrown;
                // with no ":v-" part the count is not set.
                if (name.length == 2) downloadItem.setCount(Integer.parseInt(name[1]));
                downloadList.add(downloadItem);
            } else {
                // First entry is the subject name, the rest pair up with the comma-separated links
                String links[] = subjectLinks.get(i).split(",");
                String subjectName = subs[0];
                // The name needs at least as many parts after the first as there are
                // comma-separated links, or subs[j + 1] goes out of range.
                for (int j = 0; j < links.length; j++) {
                    String name[] = subs[j + 1].split(":v-");
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setDescription(links[j]);
                    String fileExt = "";
                    if (downloadItem.getDescription().endsWith("pdf")) fileExt = ".pdf";
                    else if (downloadItem.getDescription().endsWith("ppt")) fileExt = ".ppt";
                    else if (downloadItem.getDescription().endsWith("pptx")) fileExt = ".pptx";
                    else if (downloadItem.getDescription().endsWith("jpg")) fileExt = ".jpg";
                    else if (downloadItem.getDescription().endsWith("jpeg")) fileExt = ".jpeg";
                    else if (downloadItem.getDescription().endsWith("JPG")) fileExt = ".jpg";
                    else if (downloadItem.getDescription().endsWith("JPEG")) fileExt = ".jpeg";
                    // Trim applies to the joined name, e.g. "Maths" + " " + "Notes" gives "Maths
                    // Notes" before the extension is added.
                    downloadItem.setTitle((subjectName + " " + name[0]).trim() + fileExt);
                    if (name.length == 2) downloadItem.setCount(Integer.parseInt(name[1]));
                    downloadList.add(downloadItem);
                }
            }
        }
    }

    /**
     * Each file is saved under its title in the app's external Downloads folder, which is the name
     * findOfflineFiles later matches. The version is recorded when the download is enqueued, not
     * when it completes.
     */
    void enqueueDownloads(LinkedList<DownloadItem> items) {
        for (int i = 0; i < items.size(); i++) {
            // Titles that would resolve outside the Downloads folder, for example ones containing
            // "../", are skipped and neither downloaded nor versioned.
            if (!isWithinDownloadsDir(items.get(i).getTitle())) continue;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(items.get(i).getDescription()));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, items.get(i).getTitle());
            SharedPreferences.Editor editor = versionsPrefs.edit();
            editor.putInt(items.get(i).getTitle(), items.get(i).getCount());
            // commit() writes synchronously, so the version is stored before the request is
            // enqueued.
            editor.commit();
            dm.enqueue(request);
        }
    }

    /**
     * Canonicalizes base plus title and requires the result to begin with the base path plus a
     * separator; the separator keeps a sibling such as "Download2" from matching "Download". A
     * missing folder, a null title or an IOException gives false.
     */
    private boolean isWithinDownloadsDir(String title) {
        File base = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (base == null || title == null) return false;
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(base, title).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Chooses a handler by file-name suffix. PDFs and PowerPoint files go to any ACTION_VIEW
     * handler, images go to the host activity, and other suffixes do nothing. A missing viewer is
     * ignored.
     */
    void openFile(File file) {

        Uri uri = Uri.fromFile(file);
        final String path = uri.toString();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            if (file.getName().endsWith("pdf")) {
                i.setDataAndType(uri, "application/pdf");
                startActivity(i);
            } else if (file.getName().endsWith("ppt") || file.getName().endsWith("pptx")) {
                i.setDataAndType(uri, "application/vnd.ms-powerpoint");
                startActivity(i);
            } else if (file.getName().endsWith("jpg") || file.getName().endsWith("JPG")
                    || file.getName().endsWith("jpeg") || file.getName().endsWith("JPEG")) {
                fileListener.onImageSelected(path);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Rebuilds offlineList from files in the app's external Downloads folder whose names contain
     * subjectName, and returns whether any matched. If listing yields null, the loop throws, the
     * exception is logged and false is returned.
     */
    boolean findOfflineFiles(String subjectName) {
        boolean found = false;
        offlineList = new ArrayList<>();
        offlineFiles = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        try {
            for (int i = 0; i < offlineFiles.length; i++) {
                if (offlineFiles[i].getName().contains(subjectName)) {
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setTitle(offlineFiles[i].getName());
                    downloadItem.setFile(offlineFiles[i]);
                    // Files with no recorded version get 0, which compares lower than any positive
                    // server version.
                    downloadItem.setCount(versionsPrefs.getInt(downloadItem.getTitle(), 0));
                    offlineList.add(downloadItem);
                    found = true;
                    matchedFile = offlineFiles[i];
                }
            }
            return found;
        } catch (Exception e) {
            Log.d("Exception Offline File", e.toString());
        }
        return found;
    }

    /**
     * Plays a slide-in from the left once per position, tracked through lastAnimatedPosition.
     */
    void animateItem(View v, int position) {
        if (position > lastAnimatedPosition) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
            v.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }
}
