/*
 * Checks the prompt screen hayden and the list screen cloning that it can open. prompt reaches
 * hayden the way a user does: setting a wallpaper from the main screen, then building the activity
 * from the intent main started. The text and button shown depend on how often the prompt has
 * opened, so tests reuse one main activity to advance that count. Screens opened for a link are
 * checked to finish when the user comes back.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PromptTest extends AppTest {
    /** Sets the wallpaper from the main screen and opens the prompt screen it starts. */
    static ActivityController<hayden> prompt(kinetic main) {
        // Pressing home_screen in the dialog sets the wallpaper and starts hayden, whose intent is
        // then taken from the main activity's shadow.
        main.findViewById(R.id.corruption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        ActivityController<hayden> controller = Robolectric.buildActivity(hayden.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent viewed(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    static boolean closesOnReturn(ActivityController<? extends Activity> controller) {
        // A pause then resume is a return from the opened link. The screen should finish on that
        // return, not on the click.
        controller.pause().resume();
        return controller.get().isFinishing();
    }

    @Test
    public void theRatingPromptOpensTheReviewFlowThenTheStoreAndBecomesABackButton() throws Exception {
        kinetic main = start();
        ActivityController<hayden> controller = prompt(main);
        hayden screen = controller.get();
        assertEquals(prefs().getString("accused", null), text(screen, R.id.niramay));
        assertEquals(prefs().getString("spying", null), text(screen, R.id.vibhore));
        assertEquals(prefs().getString("treat", null), text(screen, R.id.total));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.witch).getVisibility());

        screen.findViewById(R.id.reluctant).performClick();
        idle();
        // The review flow counts once under laser, then the store link zoloft plus the package
        // name is opened, with no second activity after it.
        assertEquals(1, prefs().getLong("laser", 0));
        assertEquals(Uri.parse(prefs().getString("zoloft", null) + screen.getPackageName()), viewed(screen).getData());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Once rated, the secondary button reads BACK and the rating button is gone, so a return
        // closes the screen.
        assertEquals("BACK", text(screen, R.id.spices));
        assertEquals(View.GONE, screen.findViewById(R.id.reluctant).getVisibility());
        assertTrue(closesOnReturn(controller));
    }

    @Test
    public void theOpenCounterRotatesTheOfferAndMoreApps() throws Exception {
        kinetic main = start();
        // Each prompt opened from the same main activity advances the rotation: total shows treat,
        // then didnt, then locale, then treat again on the fourth open.
        prompt(main).destroy();

        ActivityController<hayden> offer = prompt(main);
        assertEquals(prefs().getString("didnt", null), text(offer.get(), R.id.total));
        assertEquals(View.GONE, offer.get().findViewById(R.id.witch).getVisibility());
        offer.get().findViewById(R.id.reluctant).performClick();
        // The offer opens vodka followed by foul as a view intent.
        assertEquals(Uri.parse(prefs().getString("vodka", null) + prefs().getString("foul", null)), viewed(offer.get()).getData());
        assertTrue(closesOnReturn(offer));
        offer.destroy();

        ActivityController<hayden> more = prompt(main);
        assertEquals(prefs().getString("locale", null), text(more.get(), R.id.total));
        more.get().findViewById(R.id.reluctant).performClick();
        Intent list = shadowOf(more.get()).getNextStartedActivity();
        assertEquals(cloning.class.getName(), list.getComponent().getClassName());
        // The cloning screen started from the prompt is run and destroyed so the prompt can be
        // resumed after it.
        Robolectric.buildActivity(cloning.class, list).setup().destroy();
        assertTrue(closesOnReturn(more));
        more.destroy();

        ActivityController<hayden> fourth = prompt(main);
        assertEquals(prefs().getString("treat", null), text(fourth.get(), R.id.total));
        // On the fourth open the secondary button is hidden.
        assertEquals(View.GONE, fourth.get().findViewById(R.id.spices).getVisibility());
    }

    @Test
    public void theSecondaryButtonShowsAnAdAndTheScreenClosesOnReturn() throws Exception {
        ActivityController<hayden> controller = prompt(start());
        controller.get().findViewById(R.id.spices).performClick();
        idle();
        // The secondary button shows an ad counted under benton instead of closing at once. The
        // screen finishes only when the user returns.
        assertFalse(controller.get().isFinishing());
        assertEquals(1, today("reviewed", prefs().getString("benton", null)));
        assertTrue(closesOnReturn(controller));
    }

    @Test
    public void moreAppsShowsTheEntriesAndOpensThemInThePreferredAppOrOnTheWeb() throws Exception {
        start();
        cloning screen = Robolectric.buildActivity(cloning.class).setup().get();
        assertEquals(prefs().getString("expandable", null), text(screen, R.id.attraction));
        assertEquals(prefs().getString("sorts", null), text(screen, R.id.debbie));
        assertEquals(prefs().getString("lawson", null), text(screen, R.id.latch));
        assertEquals(prefs().getString("jonas", null), text(screen, R.id.colonel));

        screen.findViewById(R.id.common).performClick();
        assertEquals(Uri.parse(prefs().getString("zoloft", null) + prefs().getString("icelandic", null)), viewed(screen).getData());

        // The preferred link is the value under disregard followed by advocate. Registering a
        // resolver for it with package womens makes that package available, and the opened intent
        // must target it.
        Uri preferred = Uri.parse(prefs().getString("disregard", null) + prefs().getString("advocate", null));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = prefs().getString("womens", null);
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, preferred), store);
        screen.findViewById(R.id.protector).performClick();
        Intent opened = viewed(screen);
        assertEquals(preferred, opened.getData());
        assertEquals(prefs().getString("womens", null), opened.getComponent().getPackageName());

        screen.findViewById(R.id.growers).performClick();
        // growers and exits each finish the list screen, so a fresh screen is built for the second
        // button.
        assertTrue(screen.isFinishing());
        cloning again = Robolectric.buildActivity(cloning.class).setup().get();
        again.findViewById(R.id.exits).performClick();
        assertTrue(again.isFinishing());
    }
}
