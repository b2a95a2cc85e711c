/*
 * Shared base for the Robolectric tests. launch() builds MainActivity through its whole start and
 * settles the main looper, and the helpers then tap views, read text and the bottom sheet's list,
 * and write files into the app's downloads folder. Subclasses set server when they start one;
 * stopServer stops it and clears the proxy properties that ServersTest sets, so no test carries
 * into the next.
 */
package com.sytatia.thinkdiff.erudite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as the app does and reads what it shows. */
abstract class AppTestBase {

    /** The first screen's four rows. */
    static final int[] ROWS = {R.id.relative_layout_downloads, R.id.relative_layout_time_table,
            R.id.relative_layout_btech_cse, R.id.relative_layout_btech_ece};

    /**
     * Set by launch() and read by every helper, so launch() must run first.
     */
    MainActivity activity;
    HttpServer server;

    MainActivity launch() {
        // setup() takes the activity through create, start, post-create, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs layout, the 300 ms screen and sheet animations and whatever they post. */
    static void idle() {
        // Advances the paused main looper's clock by one second and runs every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets Volley's threads answer, for 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Uses real time, not looper time: Volley answers on its own threads, and each loop runs
        // the main-looper tasks its responses post.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if done is still false at the deadline, then plays out whatever the
        // answer started.
        assertTrue("in time", done.getAsBoolean());
        idle();
    }

    File downloads(String... names) throws IOException {
        // With no names, this only returns the folder; each named file gets one byte, since only
        // names and extensions are read.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        for (String name : names) {
            Files.write(new File(dir, name).toPath(), new byte[] {1});
        }
        return dir;
    }

    /** A real jpg: TimeTableFragment decodes it (with Robolectric's native graphics). */
    File image(String name) throws IOException {
        File file = new File(downloads(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap compressed to JPEG gives a file that decodes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    Fragment shown() {
        // The fragment in R.id.container, meaning the screen shown now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    void tap(int id) {
        // performClick runs the listener at once, and idle() then plays what it started.
        activity.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Null while no sheet is shown, because the list lives in the sheet view.
     */
    ListView sheetList() {
        return activity.findViewById(R.id.list_bottom_sheet);
    }

    /** The items the bottom sheet lists. */
    List<String> listed() {
        List<String> names = new ArrayList<>();
        // Reads each adapter item by position, as text.
        for (int i = 0; i < sheetList().getCount(); i++) {
            names.add(sheetList().getItemAtPosition(i).toString());
        }
        return names;
    }
}
