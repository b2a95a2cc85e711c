/*
 * Checks the first screen. launch shows SemesterFragment with four visible rows and a two-item
 * menu, and recreating the activity leaves a single fragment. The menu items start a web view and,
 * after a confirm dialog, an email chooser. Back steps from TimeTableFragment through
 * SubjectChooserFragment to SemesterFragment.
 */
package com.sytatia.thinkdiff.erudite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The first screen, its menu, and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsTheFourRowsAndTheMenu() {
        launch();
        assertTrue(shown() instanceof SemesterFragment);
        for (int row : ROWS) {
            assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        }
        assertNotNull(activity.getSupportActionBar());
        RoboMenu menu = new RoboMenu(activity);
        // The activity's own onCreateOptionsMenu fills RoboMenu, so the titles come from its menu
        // resource.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Visit Website", menu.findItem(R.id.visit_website).getTitle().toString());
        assertEquals("Contact Us", menu.findItem(R.id.contact_us).getTitle().toString());
    }

    @Test
    public void aRecreatedActivityKeepsOneFirstScreen() {
        // Built without launch(), because recreate needs the controller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        idle();
        // A single fragment after recreate shows that the restored SemesterFragment is not added a
        // second time.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void visitWebsiteViewsTheSite() {
        launch();
        // clickMenuItem returns true when the activity handled the item; the Intent it started is
        // then taken from the shadow.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.visit_website));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.website.example"), intent.getData());
    }

    @Test
    public void contactUsStartsTheEmailChooserAndCancelStartsNothing() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.contact_us);
        // The dialog asks first, and its message is the menu_contact_us string.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.menu_contact_us),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button wraps the email Intent in a chooser, so the mailto Intent is read
        // from EXTRA_INTENT.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("help@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Erudite", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // The chooser was already taken off the shadow's queue above, so the null at the end means
        // that cancelling this second dialog started nothing.
        shadowOf(activity).clickMenuItem(R.id.contact_us);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!second.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backReturnsToEachScreenBefore() {
        launch();
        // Called directly, as the semester sheet would call it, to move forward two screens
        // without a server.
        activity.onSemesterSelected("Semester 1", "B.Tech CS");
        idle();
        assertTrue(shown() instanceof SubjectChooserFragment);
        // The file does not need to exist, because only the fragment shown is checked.
        activity.onImageSelected("file:///nowhere/time-table.jpg");
        idle();
        assertTrue(shown() instanceof TimeTableFragment);

        // Each Back pops one screen.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof SubjectChooserFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof SemesterFragment);
    }
}
