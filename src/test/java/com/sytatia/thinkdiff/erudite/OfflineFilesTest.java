/*
 * Drives the Downloads and Time Table rows with files written into the app's downloads folder. The
 * notes sheet lists non-image files, and the time-table sheet lists .jpg and .jpeg files in any
 * letter case. Tapping an item opens a note by its MIME type or a time table in TimeTableFragment,
 * and a long press deletes after a dialog and reloads the sheet. The last two tests feed hand-made
 * MotionEvents to TouchImageView and BottomSheetLayout to check pinch zoom and the sheet's peek,
 * expand and dismiss.
 */
package com.sytatia.thinkdiff.erudite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.flipboard.bottomsheet.BottomSheetLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/** The offline notes and time tables in the bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class OfflineFilesTest extends AppTestBase {

    private void tapItem(String name) {
        // The list's order is not fixed, so the item is found by its name; the position also
        // serves as the id.
        int position = listed().indexOf(name);
        sheetList().performItemClick(null, position, position);
        idle();
    }

    /** Long-presses the item, then presses the dialog's DELETE or CANCEL. */
    private void longPress(String name, int button) {
        int position = listed().indexOf(name);
        ListView list = sheetList();
        // Calls the long-click listener directly with no view, and the dialog it opens is then the
        // latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void notesSheetListsTheNonImageFilesOrSaysThereAreNone() throws Exception {
        launch();
        tap(R.id.relative_layout_downloads);
        // With an empty folder, the sheet shows a heading and a message over an empty list.
        assertEquals("No Offline Notes Available", text(R.id.textview_bottom_sheet_heading));
        assertEquals("Please download notes to access them", text(R.id.textview_bottom_sheet_message));
        assertTrue(listed().isEmpty());

        // Both .jpg and upper-case .JPEG count as images and are left out of the notes.
        downloads("os.pdf", "net.ppt", "tt.jpg", "ds.JPEG");
        tap(R.id.relative_layout_downloads);
        assertEquals("Please Select A Subject", text(R.id.textview_bottom_sheet_heading));
        assertEquals("Long press to delete a file", text(R.id.textview_bottom_sheet_message));
        // Compared as sets, since the listing order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("os.pdf", "net.ppt")), new HashSet<>(listed()));
    }

    @Test
    public void tappingANoteViewsItWithItsType() throws Exception {
        launch();
        File dir = downloads("os.pdf", "net.ppt");
        tap(R.id.relative_layout_downloads);

        tapItem("os.pdf");
        // getNextStartedActivity hands out each started Intent once, so the second tap's Intent is
        // read on its own.
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The type follows the extension: .pdf gives application/pdf and .ppt gives
        // application/vnd.ms-powerpoint.
        assertEquals("application/pdf", pdf.getType());
        assertEquals(new File(dir, "os.pdf").getPath(), pdf.getData().getPath());

        tapItem("net.ppt");
        Intent ppt = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.ms-powerpoint", ppt.getType());
        assertEquals(new File(dir, "net.ppt").getPath(), ppt.getData().getPath());
    }

    @Test
    public void deletingANoteAsksFirstAndReloadsTheList() throws Exception {
        launch();
        File dir = downloads("os.pdf", "net.ppt");
        tap(R.id.relative_layout_downloads);

        // CANCEL keeps the file and both entries.
        longPress("net.ppt", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(dir, "net.ppt").exists());
        assertEquals(2, listed().size());

        // DELETE removes the file from disk, and the sheet lists the folder again with one item.
        longPress("net.ppt", DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(dir, "net.ppt").exists());
        assertEquals(Arrays.asList("os.pdf"), listed());
    }

    @Test
    public void timeTablesSheetListsOnlyTheImagesOrSaysThereAreNone() throws Exception {
        launch();
        // A pdf alone gives no time tables.
        downloads("os.pdf");
        tap(R.id.relative_layout_time_table);
        assertEquals("No Offline Time Tables/Datesheets Available", text(R.id.textview_bottom_sheet_heading));
        assertTrue(listed().isEmpty());

        // The extensions .jpg, .jpeg and .JPG all count.
        downloads("tt.jpg", "ds.jpeg", "old.JPG");
        tap(R.id.relative_layout_time_table);
        assertEquals("Please Select A Time Table/Datesheet", text(R.id.textview_bottom_sheet_heading));
        assertEquals(new HashSet<>(Arrays.asList("tt.jpg", "ds.jpeg", "old.JPG")), new HashSet<>(listed()));
    }

    @Test
    public void deletingATimeTableReloadsTheList() throws Exception {
        launch();
        File dir = downloads("tt.jpg");
        tap(R.id.relative_layout_time_table);
        // Deleting the only image brings back the empty-state heading, which shows that the sheet
        // was rebuilt from the folder.
        longPress("tt.jpg", DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(dir, "tt.jpg").exists());
        assertEquals("No Offline Time Tables/Datesheets Available", text(R.id.textview_bottom_sheet_heading));
    }

    /**
     * Builds a two-finger event with both fingers at y 200, spread evenly about x 160; a spread of
     * 100 puts them at 60 and 260.
     */
    private static MotionEvent pinch(int action, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -spread : spread);
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        // The arguments give two pointers, no meta state or buttons, a precision of 1 on both
        // axes, and 0 for device, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Real image decoding needs Robolectric's native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingATimeTableShowsItZoomablyAndBackReturns() throws Exception {
        launch();
        // A real JPEG is needed, because the fragment decodes it.
        image("tt.jpg");
        tap(R.id.relative_layout_time_table);
        tapItem("tt.jpg");
        assertTrue(shown() instanceof TimeTableFragment);
        TouchImageView image = activity.findViewById(R.id.imageView_time_table);
        assertNotNull(image.getDrawable());

        long now = SystemClock.uptimeMillis();
        // The first finger goes down at x 60, where the pinch's left finger starts.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 200, 0));
        // The second pointer, index 1, goes down; its index is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT.
        image.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // The fingers spread from 200 px apart to 400 and then 600, which the detector reads as a
        // scale factor above 1.
        image.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 200));
        image.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // MSCALE_X is the image matrix's horizontal scale, and the failure message shows its
        // value.
        assertTrue("scale " + values[Matrix.MSCALE_X], values[Matrix.MSCALE_X] > 1.2f);

        // Back from a time table opened from the sheet returns to the first screen.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof SemesterFragment);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void sheetPeeksExpandsWhenDraggedUpAndGoesOnATapOutside() throws Exception {
        launch();
        downloads("1.pdf", "2.pdf", "3.pdf", "4.pdf");
        tap(R.id.relative_layout_downloads);
        BottomSheetLayout layout = activity.findViewById(R.id.bottomsheet);
        // Child 0 is the content, and child 1 is the sheet added by showWithSheetView.
        View sheet = layout.getChildAt(1);
        float half = layout.getHeight() / 2f;
        assertTrue(sheet.getHeight() > half);
        // When peeked, the sheet's height minus translationY is the part showing, which
        // heightOf(PEEKED) caps at half the layout; the check allows 1 px.
        assertEquals(half, sheet.getHeight() - sheet.getTranslationY(), 1);

        float sheetTop = layout.getHeight() - half;
        // The finger goes down 5 px inside the sheet's top, then moves up 60 and 120 px. The first
        // move passes the touch slop, so the layout intercepts, and the release stands above the
        // peek height, so the sheet settles to EXPANDED.
        touch(layout, MotionEvent.ACTION_DOWN, sheetTop + 5);
        touch(layout, MotionEvent.ACTION_MOVE, sheetTop - 60);
        touch(layout, MotionEvent.ACTION_MOVE, sheetTop - 120);
        touch(layout, MotionEvent.ACTION_UP, sheetTop - 120);
        idle();
        // translationY 0 means the whole sheet shows.
        assertEquals(0, sheet.getTranslationY(), 1);

        // A tap near the top, above the sheet, slides it away; DismissAnimationListener then
        // removes it, leaving only the content child and no sheet list.
        touch(layout, MotionEvent.ACTION_DOWN, 5);
        touch(layout, MotionEvent.ACTION_UP, 5);
        idle();
        assertEquals(1, layout.getChildCount());
        assertNull(activity.findViewById(R.id.list_bottom_sheet));
    }
}
