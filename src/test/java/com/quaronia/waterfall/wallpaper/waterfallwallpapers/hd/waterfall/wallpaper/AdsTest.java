/*
 * Checks interstitial ads end to end through the launcher activity, reading the daily counters
 * AdManager keeps in shared preferences. Ads are triggered either by drawing gallery thumbnails or
 * by calling AdManager directly with candidate lines built by line. idle then runs the ad
 * callbacks posted to the main looper, and the test reads today's counters.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import static org.junit.Assert.*;

import android.widget.Gallery;

import com.google.gson.Gson;

import org.junit.Test;

public class AdsTest extends AppTest {
    /**
     * Joins the leading fields, the value stored under typeKey and the unit id with commas, so a
     * test picks a network by its preference key.
     */
    static String line(String caps, String typeKey, String unitId) {
        return caps + "," + prefs().getString(typeKey, null) + "," + unitId;
    }

    /** Enough thumbnails drawn for the gallery to ask for an ad once. */
    static void scroll(kinetic activity) {
        Gallery gallery = activity.findViewById(R.id.absorbing);
        // The loop count is what this helper relies on to reach one ad request, and idle lets the
        // posted load and show callbacks run before anything is read.
        for (int i = 0; i < 33; i++)
            gallery.getAdapter().getView(0, null, gallery);
        idle();
    }

    @Test
    public void adsLoadShowAndAreCountedOnEachNetwork() throws Exception {
        kinetic activity = start();
        String all = prefs().getString("yudhisthir", null);
        scroll(activity);
        assertEquals(1, today("reviewed", prefs().getString("lyrics", null)));
        assertEquals(prefs().getString("pcos", null), prefs().getString("bonds", null));

        String[][] networks = {{"stochastic", "ca-app-pub-9/1"}, {"shouted", "11_22"}, {"finger", "33#44"}};
        for (int i = 0; i < networks.length; i++) {
            // bonds is reset from cover before each show, so matching pcos afterwards proves this
            // show set it again.
            prefs().edit().putString("bonds", prefs().getString("cover", null)).commit();
            assertTrue(AdManager.showInterstitial(activity, "own" + i, line("5,0,3,0,1,101", networks[i][0], networks[i][1]), "x", "", "y", ""));
            idle();
            assertEquals(networks[i][0], 1, today("reviewed", "own" + i));
            // The counter keyed by yudhisthir spans all networks: one from the scroll plus one per
            // pass, so after pass i it reads i + 2.
            assertEquals(i + 2, today("reviewed", all));
            assertEquals(prefs().getString("pcos", null), prefs().getString("bonds", null));
        }
    }

    @Test
    public void aCandidateAtItsDailyCapOrWithNoFillPassesToTheNext() throws Exception {
        kinetic activity = start();
        String first = prefs().getString("lyrics", null), second = prefs().getString("loyola", null);
        // Today's counters for the first candidate are pre-filled with its maxDailyShows and for
        // the second with its maxDailyClicks, putting both at their caps, so the gallery's ad must
        // come from the candidate keyed by sennheiser.
        prefs().edit().putLong("reviewed" + day() + first, new AdCandidate(prefs().getString("happenings11", null)).maxDailyShows)
                .putLong("henry" + day() + second, new AdCandidate(prefs().getString("happenings12", null)).maxDailyClicks).commit();
        scroll(activity);
        assertEquals(0, today("reviewed", second));
        assertEquals(1, today("reviewed", prefs().getString("sennheiser", null)));

        AdManager.loadInterstitial(activity, "nofill", line("5,0,3,0,1,101", "stochastic", "not-a-unit"),
                "next", line("5,0,3,0,1,101", "shouted", "11_24"), "last", line("5,0,3,0,1,101", "finger", "33#46"), true);
        idle();
        assertEquals(9999, today("reviewed", "nofill"));
        assertEquals(1, today("reviewed", "next"));
        assertEquals(0, today("reviewed", "last"));
    }

    @Test
    public void anAdShowsOnEveryIntervalthRequestAfterTheDelay() throws Exception {
        kinetic activity = start();
        String every3rdAfter2 = line("20,0,3,2,3,101", "stochastic", "ca-app-pub-9/3");
        long[] shown = new long[6];
        for (int request = 0; request < 6; request++) {
            AdManager.showInterstitial(activity, "often", every3rdAfter2, "x", "", "y", "");
            idle();
            shown[request] = today("reviewed", "often");
        }
        // No show on the first two requests, the first on the third, the second on the sixth.
        assertArrayEquals(new long[]{0, 0, 1, 1, 1, 2}, shown);
    }

    @Test
    public void noAdWhenThePercentageRollTurnedAdsOff() throws Exception {
        start();
        SettingsRecord saved = new Gson().fromJson(prefs().getString("lawn", ""), SettingsRecord.class);
        // With snorkeling set to 0 in the saved record, the restarted activity must refuse every
        // ad.
        saved.snorkeling = 0;
        prefs().edit().putString("lawn", new Gson().toJson(saved)).commit();
        kinetic activity = start();
        assertFalse(AdManager.showInterstitial(activity, "off", line("5,0,3,0,1,101", "stochastic", "ca-app-pub-9/4"), "x", "", "y", ""));
        idle();
        assertEquals(0, today("reviewed", "off"));
        assertEquals(0, today("reviewed", prefs().getString("yudhisthir", null)));
    }
}
