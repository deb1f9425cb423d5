package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.karumi.dexter.Dexter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Starts the app as Android does and reads what it keeps; state that outlives a test is cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DATABASE_PATH = "settings/waterfall";

    @Before
    public void clearProcessState() throws Exception {
        FirebaseDatabase.getInstance().getReference(DATABASE_PATH).setValue(null);
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    /** The launcher activity resolved from the manifest, taken through create, start and resume. */
    static kinetic start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        kinetic activity = (kinetic) Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
    }

    /** Today as AdManager puts it into its daily counters' keys, e.g. "20261217". */
    static String day() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    /** Today's daily counter as AdManager keys it, e.g. "reviewed20261217gallery1". */
    static long today(String counter, String key) {
        return prefs().getLong(counter + day() + key, 0);
    }
}
