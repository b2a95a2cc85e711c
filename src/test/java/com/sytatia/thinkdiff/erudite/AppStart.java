/*
 * Starts StandInServer and MainActivity under Robolectric, then prints the action bar title, the
 * first screen's row labels, the options menu, and the semesters that the B.Tech CSE row lists. It
 * prints for reading and asserts only that the list fills in time.
 */
package com.sytatia.thinkdiff.erudite;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import server.StandInServer;

/** The README's start: the stand-in server and MainActivity under Robolectric; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // AppTestBase's stopServer stops this server after the test.
        server = StandInServer.start(0);
        launch();
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        for (int row : ROWS) {
            // The first child of each row is read as its label.
            System.out.println("row: " + ((TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(0)).getText());
        }
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        tap(R.id.relative_layout_btech_cse);
        // The semesters arrive over the network on other threads, so the test polls until the list
        // has items.
        waitFor(() -> sheetList() != null && sheetList().getCount() > 0);
        System.out.println("B.Tech CSE sheet: " + text(R.id.textview_bottom_sheet_heading));
        for (String semester : listed()) {
            System.out.println("  " + semester);
        }
    }
}
