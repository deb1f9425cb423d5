/*
 * Checks the main screen: the gallery selection drives the preview, and the buttons set the
 * wallpaper, save a JPEG to Downloads and share one through MediaStore. Gallery items 0, 1 and 2
 * draw solid BLUE, TEAL and GREEN, so one pixel tells which item was used. Setting and saving both
 * store values in preferences and start the prompt screen, hayden, which PromptTest then
 * exercises.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainScreenTest extends AppTest {
    static final int BLUE = 0xff1565c0, TEAL = 0xff00897b, GREEN = 0xff43a047;

    /**
     * Selecting after start and then idling lets the selection's decode and preview update finish
     * before the test looks.
     */
    static kinetic startAt(int position) throws Exception {
        kinetic activity = start();
        ((Gallery) activity.findViewById(R.id.absorbing)).setSelection(position);
        idle();
        return activity;
    }

    static void grantStorage() {
        // Save and share need storage permissions, which must be granted before the activity
        // starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void selectingAnItemShowsItsWallpaperAndANewerSelectionCancelsTheOlder() throws Exception {
        List<Runnable> decodes = new ArrayList<>();
        // AsyncTask work is collected in a list instead of run, so the test chooses the order in
        // which the decodes finish.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        kinetic activity = startAt(1);
        ((Gallery) activity.findViewById(R.id.absorbing)).setSelection(2);
        idle();
        // The older decodes finish last: only the newest selection may reach the preview.
        Collections.reverse(decodes);
        decodes.forEach(Runnable::run);
        idle();
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.other)).getDrawable()).getBitmap();
        assertEquals(GREEN, preview.getPixel(1, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDialogSetsHomeLockOrBothAndOpensThePrompt() throws Exception {
        kinetic activity = start();
        Gallery gallery = activity.findViewById(R.id.absorbing);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        int[] buttons = {R.id.home_screen, R.id.lock_screen, R.id.home_and_lock_screen};
        // Item i is selected before pressing button i. Home sets only the system wallpaper,
        // leaving lock empty. Lock then sets TEAL on lock while system keeps BLUE from the first
        // pass. Both sets GREEN on each.
        int[][] expected = {{BLUE, 0}, {BLUE, TEAL}, {GREEN, GREEN}};
        for (int i = 0; i < buttons.length; i++) {
            gallery.setSelection(i);
            activity.findViewById(R.id.corruption).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(expected[i][0], shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
            Bitmap lock = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
            assertEquals(expected[i][1], lock == null ? 0 : lock.getPixel(1, 1));
            // drank and laundering each grow by one per set, so after pass i both read i + 1.
            assertEquals(i + 1, prefs().getLong("drank", 0));
            assertEquals(i + 1, prefs().getLong("laundering", 0));
            // After a set, slovak holds the same value as spying, which PromptTest finds in the
            // prompt's text.
            assertEquals(prefs().getString("spying", null), prefs().getString("slovak", null));
            assertEquals(hayden.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.corruption).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Native graphics measure the text: as the window lays the dialog out, each button stays on one line.
        for (int button : buttons)
            assertEquals(1, ((TextView) dialog.findViewById(button)).getLayout().getLineCount());
        // Closing the dialog sets nothing, so no activity is started.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** JPEG keeps a solid colour within a step or two on each channel. */
    static void assertColour(int expected, int actual) {
        // Checks blue, green and red a byte at a time, allowing a difference of up to 3 on each.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 3);
    }

    @Test
    public void saveWritesTheSelectedWallpaperToDownloadsAndThePromptNamesIt() throws Exception {
        grantStorage();
        kinetic activity = startAt(2);
        activity.findViewById(R.id.sweeney).performClick();
        idle();
        // Selecting position 2 gives the part waterfall3 in the file name, between the values
        // stored under prospectus and ranjiv.
        String name = "WaterfallWallpapers" + prefs().getString("prospectus", null) + "waterfall3" + prefs().getString("ranjiv", null);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertJpeg(Files.readAllBytes(saved.toPath()));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertColour(GREEN, jpeg.getPixel(1, 1));
        // The prompt text for a save is the value under sanction followed by the file name.
        assertEquals(prefs().getString("sanction", null) + name, prefs().getString("slovak", null));
        assertEquals(hayden.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertJpeg(byte[] data) {
        // A JPEG starts with the marker bytes 0xFF 0xD8.
        assertTrue(data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8);
    }

    @Test
    public void shareInsertsAJpegIntoMediaStoreAndOffersItsUri() throws Exception {
        grantStorage();
        kinetic activity = startAt(0);
        // The first row inserted through the test's content resolver is expected to get id 1.
        // Registering a stream for that URI captures the bytes the app writes there.
        Uri expected = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(expected, written);
        activity.findViewById(R.id.supports).performClick();
        idle();
        assertJpeg(written.toByteArray());
        Bitmap jpeg = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertColour(BLUE, jpeg.getPixel(1, 1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The chooser wraps a share intent whose stream is the inserted row's URI.
        assertEquals(expected, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
