/*
 * Runs the app against StandInServer or against no server at all. The stream rows fetch semesters
 * into the bottom sheet and cache them in the Semesters preferences. A semester fetches subjects
 * into the grid and caches them in Subjects. Tapping a subject queues downloads for files not on
 * disk, opens a file whose stored version is current, re-downloads an older one, or offers a
 * choice when several files are on disk. The Versions preferences hold each file's version by
 * title.
 */
package com.sytatia.thinkdiff.erudite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** Semesters and subjects from the (stand-in) servers, their caches, and the downloads. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest extends AppTestBase {

    /** Points the app's URLs at a port where nothing answers. */
    private static void serverDown() throws Exception {
        // Binding port 0 gets a free port, and the socket closes at the end of the block, so the
        // proxy that points there refuses every connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    private RecyclerView grid() {
        // The subjects grid that SubjectChooserFragment shows.
        return activity.findViewById(R.id.recycler2);
    }

    /** Opens the subjects of a semester as the semester list does, and waits for the grid. */
    private void openSubjects(String semester) throws Exception {
        // Called as a tap on the semester sheet would call it, without the sheet.
        activity.onSemesterSelected(semester, "B.Tech CS");
        idle();
        waitFor(() -> grid().getAdapter() != null);
    }

    private void tapSubject(int position) {
        // A view holder exists only for laid-out items, so the grid must have gone through idle()
        // first.
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private File onDisk(String title, int version) throws Exception {
        // commit, not apply, so the version is written before the app reads it.
        activity.getSharedPreferences("Versions", Context.MODE_PRIVATE).edit().putInt(title, version).commit();
        // downloads(title) writes a one-byte file with that name and returns the folder.
        return new File(downloads(title), title);
    }

    @Test
    public void streamRowsListTheirSemestersFromTheServerAndCacheThem() throws Exception {
        server = StandInServer.start(0);
        launch();
        // The stream name each row sends, and the first semester the server returns for that
        // stream.
        String[][] streams = {{"B.Tech CS", "Semester 1"}, {"B.Tech ECE", "Semester 3"}};
        int[] rows = {R.id.relative_layout_btech_cse, R.id.relative_layout_btech_ece};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(rows[i]).performClick();
            // The progress dialog shows while the request is out and is gone once the list fills.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            String first = streams[i][1];
            // Waits for the second stream's own list, not the first list that is still shown.
            waitFor(() -> sheetList() != null && sheetList().getCount() == 2 && listed().get(0).equals(first));
            assertFalse(progress.isShowing());
            assertEquals("Please Select A Semester", text(R.id.textview_bottom_sheet_heading));
            String cached = activity.getSharedPreferences("Semesters", Context.MODE_PRIVATE).getString(streams[i][0], null);
            // The answer is cached under the stream name.
            assertTrue(cached, cached.contains(first));
        }

        // The listeners are fed answers by hand: an HTML page, and a list whose one item has no
        // sem field.
        SemesterFragment semesters = (SemesterFragment) shown();
        semesters.showProgress();
        // The HTML answer only hides the progress dialog.
        new CseResponseListener(semesters, "B.Tech CS").onResponse("<html>Busy</html>");
        assertFalse(semesters.progressDialog.isShowing());
        semesters.showProgress();
        // The item with no semester brings up the No Internet Connection heading.
        new EceResponseListener(semesters, "B.Tech ECE").onResponse("[{}]");
        idle();
        assertFalse(semesters.progressDialog.isShowing());
        assertEquals("No Internet Connection", text(R.id.textview_bottom_sheet_heading));
        // Neither bad answer overwrote the cached semesters.
        SharedPreferences cache = activity.getSharedPreferences("Semesters", Context.MODE_PRIVATE);
        assertTrue(cache.getString("B.Tech CS", "").contains("Semester 1"));
        assertTrue(cache.getString("B.Tech ECE", "").contains("Semester 3"));
    }

    @Test
    public void withoutTheServerTheCachedSemestersShowOrNoInternet() throws Exception {
        // With no server and no cache, the sheet opens with the No Internet Connection heading and
        // no items.
        serverDown();
        launch();
        tap(R.id.relative_layout_btech_cse);
        waitFor(() -> sheetList() != null);
        assertEquals("No Internet Connection", text(R.id.textview_bottom_sheet_heading));
        assertEquals(0, sheetList().getCount());

        // A cached answer for ECE is then shown in place of the network's, as a list of one.
        activity.getSharedPreferences("Semesters", Context.MODE_PRIVATE).edit()
                .putString("B.Tech ECE", "[{\"sem\":\"Semester 7\"}]").commit();
        tap(R.id.relative_layout_btech_ece);
        waitFor(() -> sheetList().getCount() == 1);
        assertEquals(Arrays.asList("Semester 7"), listed());
    }

    @Test
    public void aSemesterShowsItsSubjectsFromTheServerOrTheCache() throws Exception {
        server = StandInServer.start(0);
        launch();
        tap(R.id.relative_layout_btech_cse);
        waitFor(() -> sheetList() != null && sheetList().getCount() == 2);
        // Picks the first semester, as a tap on the sheet would.
        sheetList().performItemClick(null, 0, 0);
        idle();
        SubjectChooserFragment subjects = (SubjectChooserFragment) shown();
        // The fragment gets the stream and the semester that the sheet's item stood for.
        assertEquals("B.Tech CS", subjects.streamName);
        assertEquals("Semester 1", subjects.semesterName);
        waitFor(() -> grid().getAdapter() != null);
        assertEquals(3, grid().getAdapter().getItemCount());
        View card = grid().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Operating Systems", ((TextView) card.findViewById(R.id.subjectlistitem)).getText().toString());
        card = grid().findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Networks", ((TextView) card.findViewById(R.id.subjectlistitem)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.orange), ((ColorDrawable) card.getBackground()).getColor());
        // Subjects are cached under the stream name and the semester joined with nothing between
        // them.
        assertTrue(activity.getSharedPreferences("Subjects", Context.MODE_PRIVATE).contains("B.Tech CSSemester 1"));

        // With the server down, the cached Semester 1 subjects still fill the grid, while Semester
        // 2, never cached, leaves the grid without an adapter.
        server.stop(0);
        server = null;
        serverDown();
        openSubjects("Semester 1");
        assertEquals(3, grid().getAdapter().getItemCount());
        activity.onSemesterSelected("Semester 2", "B.Tech CS");
        idle();
        // A real half second lets the failing request end on its own thread before the check.
        Thread.sleep(500);
        idle();
        assertNull(grid().getAdapter());
    }

    @Test
    public void tappingASubjectQueuesItsMissingFilesAndStoresTheirVersions() throws Exception {
        server = StandInServer.start(0);
        launch();
        openSubjects("Semester 1");
        // The second subject, Networks, has two files and neither is on disk, so both are queued.
        tapSubject(1);
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Download started", snack.getText().toString());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // Request 0 is the first file, saved under its title in the downloads folder.
        assertEquals("http://files.example/cs1/networks-1.ppt", shadowOf(request).getUri().toString());
        assertEquals(new File(downloads(), "Networks Unit 1.ppt").getPath(), shadowOf(request).getDestination().getPath());
        // Versions records each queued file's server version under its title.
        assertEquals(3, activity.getSharedPreferences("Versions", Context.MODE_PRIVATE).getInt("Networks Unit 2.pdf", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileOnDiskOpensUnlessTheServerHasANewerVersion() throws Exception {
        server = StandInServer.start(0);
        launch();
        File old = onDisk("Operating Systems.pdf", 1);
        image("Time Table.jpg");
        onDisk("Time Table.jpg", 1);
        openSubjects("Semester 1");

        // The first subject's pdf is stored at version 1, which is older than the server's, so it
        // is deleted and queued again and nothing opens.
        tapSubject(0);
        assertFalse(old.exists());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The time table's stored version is current, so it opens in TimeTableFragment with no new
        // download; image() made it decodable.
        tapSubject(2);
        assertEquals(1, downloads.getRequestCount());
        assertTrue(shown() instanceof TimeTableFragment);
    }

    @Test
    public void severalFilesOnDiskGiveAPickDialogWhoseChoiceOpens() throws Exception {
        server = StandInServer.start(0);
        launch();
        // Both Networks files are on disk, so tapping the subject offers them in a pick dialog
        // instead of downloading.
        onDisk("Networks Unit 1.ppt", 1);
        File pdf = onDisk("Networks Unit 2.pdf", 3);
        openSubjects("Semester 1");
        tapSubject(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> titles = Arrays.asList(
                dialog.getListView().getItemAtPosition(0).toString(), dialog.getListView().getItemAtPosition(1).toString());
        // The dialog's order is not assumed, so the pdf is found by its title.
        int choice = titles.indexOf("Networks Unit 2.pdf");
        dialog.getListView().performItemClick(null, choice, choice);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", intent.getType());
        assertEquals(pdf.getPath(), intent.getData().getPath());
        // No download is queued when the files are already on disk.
        assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
