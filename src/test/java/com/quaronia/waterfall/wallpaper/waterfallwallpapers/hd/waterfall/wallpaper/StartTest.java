/*
 * Checks the first start: the launcher loads the packed settings into preferences, fills the
 * counters it keeps, and shows the gallery, banner and three buttons. screen dumps the visible
 * view tree as text for both the assertions and the printed output. A second test checks that each
 * key listed in KEYS holds a value of the expected form.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class StartTest extends AppTest {
    /** Every key the code reads from the packed settings. */
    static final List<String> KEYS = Arrays.asList(("lamb webdesign shubhendu rheumatoid addict onsite incident stochastic shouted finger "
            + "inaugural lyrics vicinity gandira easton footnotes dhyanesh loyola commanders toilette sennheiser sleeping benton "
            + "coverage malaysia premier critique emoticons yudhisthir cover volt pcos soon ish kong prospectus ranjiv sanction "
            + "spying accused didnt locale treat chose widescreen expandable sorts jonas daiwik kilometres repeat disable lock "
            + "sandeepan lawson artisan studs travelled sewage traverse septic disregard womens zoloft vodka tender foul "
            + "icelandic advocate optimized knights formatting vagina revocation footwear neer strawberry jewel").split(" "));

    /** What the screen shows, one visible view a line; README's start command prints it. */
    static String screen(View view, String indent) {
        // Hidden views and everything under them are left out of the dump.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        StringBuilder out = new StringBuilder(indent + view.getClass().getSimpleName() + id + text + "\n");
        // Gallery children are not walked, so the dump has one line for the gallery and none per
        // thumbnail.
        if (view instanceof ViewGroup && !(view instanceof Gallery))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(screen(((ViewGroup) view).getChildAt(i), indent + "  "));
        return out.toString();
    }

    @Test
    public void theLauncherLoadsTheSettingsAndShowsTheGallery() throws Exception {
        kinetic activity = start();
        String shown = screen(activity.findViewById(android.R.id.content), "");
        System.out.println(shown);

        assertEquals("Waterfall Wallpapers", prefs().getString("kong", null));
        SettingsRecord lawn = new Gson().fromJson(prefs().getString("lawn", ""), SettingsRecord.class);
        // The stored lawn record carries the happenings lines, e.g. skins11 equals happenings11,
        // and snorkeling equals the number under addict.
        assertEquals(prefs().getString("happenings11", null), lawn.skins11);
        assertEquals(prefs().getString("happenings23", null), lawn.skins23);
        assertEquals(Long.parseLong(prefs().getString("addict", null)), lawn.snorkeling);
        // hiranmay starts at the number under lamb, the same number SyncTest expects as the
        // uploaded record's pour.
        assertEquals(Long.parseLong(prefs().getString("lamb", null)), prefs().getLong("hiranmay", 0));
        assertEquals(1, prefs().getLong("showcase", 0));
        long counter = prefs().getLong("chatham" + prefs().getString("premier", null), 0);
        // The counter keyed by chatham plus premier's value is at least 1 after one start and
        // never above lamb's number.
        assertTrue(counter >= 1 && counter <= Long.parseLong(prefs().getString("lamb", null)));

        Gallery gallery = activity.findViewById(R.id.absorbing);
        assertEquals(activity.getResources().getStringArray(R.array.transport).length, gallery.getCount());
        assertTrue(shown.contains("AdView #adView \"Ad\""));
        assertTrue(shown.contains("Gallery #absorbing"));
        for (String button : new String[]{"corruption", "sweeney", "supports"})
            assertTrue(shown.contains("Button #" + button));
    }

    @Test
    public void theSettingsHoldEveryKeyInItsForm() throws Exception {
        start();
        for (String key : KEYS)
            assertFalse(key, prefs().getString(key, "").isEmpty());
        // The seven numeric keys must parse as long; parseLong throws on anything else, which
        // fails the test.
        for (String number : "lamb webdesign shubhendu rheumatoid addict onsite incident".split(" "))
            Long.parseLong(prefs().getString(number, null));
        int quality = Integer.parseInt(prefs().getString("lamb", null));
        // lamb's number must lie between 1 and 100.
        assertTrue(quality >= 1 && quality <= 100);
        assertDistinct("stochastic", "shouted", "finger");
        assertDistinct("cover", "volt", "pcos", "soon", "ish");
        for (String type : new String[]{"stochastic", "shouted", "finger"})
            assertEquals(prefs().getString(type, null).toLowerCase(), prefs().getString(type, null));
        for (int group = 10; group <= 30; group += 10)
            for (int line = 1; line <= 6; line++)
                assertNotEquals("", new AdCandidate(prefs().getString("happenings" + (group + line), "")).unitId);
    }

    static void assertDistinct(String... keys) {
        HashSet<String> values = new HashSet<>();
        for (String key : keys)
            values.add(prefs().getString(key, null));
        // A repeated value collapses in the set, so the size equals the key count only if all
        // values differ.
        assertEquals(keys.length, values.size());
    }
}
