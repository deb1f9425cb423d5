/*
 * Loads and shows full-screen interstitial ads through Google Mobile Ads, Audience Network and
 * Unity Ads, with every setting kept in one private SharedPreferences file. loadSettings copies
 * name/value pairs from an encoded raw resource into that file, and initialize then parses numbers
 * from it, so the keys it reads must be there before it runs. start keeps a local JSON settings
 * snapshot with a version number, compares that number with one read once from Firebase Realtime
 * Database, and then pulls the newer remote record or uploads the local one. Callers pass up to
 * three key/config pairs to loadInterstitial or showInterstitial, which pick the first candidate
 * still under its daily show and click caps and hand it to loadAd. All state is static and shared:
 * the loading flag lets only one load run at a time, and the network callbacks update day-stamped
 * counters that later picks read.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * All state lives in static fields, so every caller shares one current candidate, one loaded ad
 * per network and one set of stored activities.
 */
public class AdManager {

    /**
     * Set by the AdMob load callback, and cleared when a load starts, when the ad goes on screen
     * or when a load fails. isAdReady and showAdOfType treat null as nothing to show.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

    /**
     * Created for each Audience Network load and cleared on click, dismissal and error, so
     * isAdReady reports false until the next load.
     */
    static private InterstitialAd facebookInterstitial;

    /**
     * Set just before showAdOfType increments the shown counters, and cleared by the show, click,
     * dismiss and failure callbacks of each network. While it is true, further showAdOfType calls
     * return before counting or showing, so one display is counted once.
     */
    static private boolean impressionCounted=false;

    /**
     * Guards against overlapping loads: loadAd returns at once while it is true. The loaded and
     * failed callbacks of each network clear it, and so do the AdMob show-failure and dismiss
     * callbacks.
     */
    static private boolean loading=false;

    /**
     * True only after the AdMob load callback succeeds. loadAd resets it at the start of every
     * load, so an earlier success never carries over to a new candidate.
     */
    static private boolean admobLoaded=false;

    /**
     * Plays the same role as admobLoaded for Unity Ads and is set in onUnityAdsAdLoaded.
     */
    static private boolean unityLoaded=false;

    static private boolean loadPending=false;

    /**
     * Copied from start's argument and passed on to loadInterstitial by applySavedConfig.
     */
    static private boolean showOnLoad;

    /**
     * Per-load copy of the show-on-load flag, read by the load callbacks and by the retry through
     * loadInterstitial.
     */
    static private boolean showWhenLoaded;

    /**
     * localVersion is the version of the snapshot stored under "lawn" and remoteVersion is the
     * version read from the database. Only a strictly newer remote version replaces the local one.
     */
    static private  Long localVersion,remoteVersion;
    /**
     * Built fresh for each AdMob load, after the request configuration is applied.
     */
    static private AdRequest adRequest;
    /**
     * When false, showInterstitial and loadInterstitial do nothing and return false.
     * applySavedConfig sets it from a percentage roll.
     */
    static public boolean adsEnabled;

    /**
     * Activity that the network callbacks use for preferences and toasts. loadAd, isAdReady and
     * showInterstitial each overwrite it, so callbacks use whichever activity reached the manager
     * last.
     */
    static private Activity adActivity;

    /**
     * Activity of the last loadAd call. isAdReady returns false while it is null, that is, before
     * any load has started in this process.
     */
    static private Activity currentActivity;

    static private Activity lastActivity;

    /**
     * Network type string of the candidate being loaded, compared with admobType,
     * audienceNetworkType and unityType. loadInterstitial sets it to null when no candidate
     * qualifies.
     */
    static private  String currentAdType;

    /**
     * Application context of the last load, used for toasts inside loadAd.
     */
    static private Context appContext;

    /**
     * Activity passed to start. The Firebase listeners and the record written by pullRemoteRecord
     * use it, not the activity fields that loads overwrite.
     */
    static private Activity mainActivity;

    /**
     * Unit id of the candidate being loaded. For Unity it holds a game id and a placement id
     * joined by '#'. isAdReady compares it with the requested unit id.
     */
    static private  String adUnitId;

    /**
     * Parsed from the 'lamb' preference in initialize. It is the version stamped on new local
     * snapshots and on records uploaded to the database.
     */
    static private  long installCount;

    /**
     * Strings read from preferences in initialize. A candidate's type must equal admobType,
     * audienceNetworkType or unityType to reach that network's branch in loadAd. loadedKey is the
     * key of the candidate being loaded and names its daily shown counter.
     */
    static private String defaultValue,separator,loadedKey ,countDefault,errorSuffix,admobType,
            audienceNetworkType,unityType;

    /**
     * placementKey is the key of the last ad passed to showAdOfType and names the click counters.
     * showChoiceKey and loadChoiceKey hold the key each entry point picked, or a single space when
     * none qualified.
     */
    static private String placementKey,showChoiceKey,loadChoiceKey;

    /**
     * Last three key/config pairs given to loadInterstitial. A failure callback passes them back
     * to loadInterstitial to move on to the next candidate.
     */
    static private String firstKey,firstConfig,secondKey,secondConfig,thirdKey,thirdConfig;

    /**
     * The two halves of a Unity unit id split on '#', reset before each Unity load.
     */
    static private String unityGameId="",unityPlacementId="";

    /**
     * Built only for a Unity unit id that splits into exactly two parts. isAdReady reports a Unity
     * ad as not ready while it is null.
     */
    static private IUnityAdsShowListener unityShowListener;

    /**
     * maxRetries is parsed from the 'shubhendu' preference. loadCount counts the loadAd calls that
     * got past the loading guard, initialize resets it, and isAdReady returns false while it is
     * zero.
     */
    static private int maxRetries,loadCount;

    /**
     * Copied from the candidate's basins field on each load.
     */
    static private long basinsValue;

    /**
     * adConfig is the candidate being loaded; the load callbacks pass its delay, interval and
     * drawLimit to shouldSkipAd. showChoice and loadChoice are the candidates picked by the two
     * entry points.
     */
    static private AdCandidate adConfig,showChoice,loadChoice;

    static private SharedPreferences sharedPrefs;

    /**
     * Set in start. uploadRecord and pullRemoteRecord read it, so both need start to have reached
     * that assignment.
     */
    private static FirebaseDatabase database;

    /**
     * Turns on error toasts. initialize clears it, and applySavedConfig sets it when the
     * snapshot's stupid field equals the 'septic' preference.
     */
    static private boolean debugToasts;

    /**
     * Application context saved by showInterstitial just before a show, used for toasts in the
     * catch blocks of isAdReady and showAdOfType.
     */
    static private Context toastContext;

    /**
     * Starts two ad SDKs, resets the shared flags, stores a fresh random draw for each of eighteen
     * ad keys, and makes sure a versioned local settings snapshot exists. It throws
     * NumberFormatException unless 'lamb', or 'webdesign' when 'lamb' is missing, holds an
     * integer.
     */
    public static void initialize(Activity currentActivity) {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(currentActivity, new OnInitializationCompleteListener() {
            // Nothing waits on this callback; initialize goes on at once.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(currentActivity);
        defaultValue="";
        separator="-";
        SharedPreferences sharedPref =  currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        countDefault=sharedPref.getString("webdesign",defaultValue);
        // range is the upper bound for the per-key draws below. The same preference is parsed
        // again as installCount.
        int range=Integer.parseInt(sharedPref.getString("lamb",countDefault));
        installCount=Long.parseLong(sharedPref.getString("lamb",countDefault));
        // Cleared here so a loading flag still set earlier in the same process does not make the
        // next loadAd return at once.
        loading=false;
        // Stays on until applySavedConfig rolls against the snapshot's percentage.
        adsEnabled=true;
        impressionCounted=false;
        debugToasts=false;
        // The values of these eighteen preferences are ad keys, and each one gets its own draw
        // below.
        String key1= sharedPref.getString("inaugural",defaultValue);
        String key2= sharedPref.getString("lyrics",defaultValue);
        String key3= sharedPref.getString("vicinity",defaultValue);
        String key4= sharedPref.getString("gandira",defaultValue);
        String key5= sharedPref.getString("easton",defaultValue);
        String key6= sharedPref.getString("footnotes",defaultValue);
        String key7= sharedPref.getString("dhyanesh",defaultValue);
        String key8= sharedPref.getString("loyola",defaultValue);
        String key9= sharedPref.getString("commanders",defaultValue);
        String key10= sharedPref.getString("toilette",defaultValue);
        String key11= sharedPref.getString("sennheiser",defaultValue);
        String key12= sharedPref.getString("sleeping",defaultValue);
        String key13= sharedPref.getString("benton",defaultValue);
        String key14= sharedPref.getString("coverage",defaultValue);
        String key15= sharedPref.getString("malaysia",defaultValue);
        String key16= sharedPref.getString("premier",defaultValue);
        String key17= sharedPref.getString("critique",defaultValue);
        String key18= sharedPref.getString("emoticons",defaultValue);
        SharedPreferences.Editor editor = sharedPref.edit();
        // These three counters go back to zero on every initialize.
        editor.putLong("innings",0);
        editor.putLong("drank",0);
        editor.putLong("juan",0);
        // Draws from 1 to range inclusive. For example, range 5 gives nextInt(5) = 0..4, plus 1 =
        // 1..5. A range of 0 or less makes nextInt throw IllegalArgumentException.
        int Min = 1;
        int Max = range;
        int randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        // Keys are "chatham" plus a key read above. shouldSkipAd reads "chatham"+adKey and allows
        // a show only while that value is below the config's drawLimit.
        editor.putLong("chatham"+key16,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key10,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key15,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key9,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key13,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key6,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key11,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key4,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key8,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key14,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key3,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key2,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key1,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key5,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key7,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key17,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key18,randomNumber);
        randomNumber = new Random().nextInt((Max - Min) + 1) + Min;
        editor.putLong("chatham"+key12,randomNumber);
        // One apply writes the zeroed counters and all eighteen draws together. Reads from the
        // same SharedPreferences object see the new values at once, even before the disk write
        // ends.
        editor.apply();
        // With loadCount at zero, isAdReady reports nothing ready until loadAd runs again.
        loadCount=0;
        errorSuffix =sharedPref.getString("studs",defaultValue);
        countDefault=sharedPref.getString("webdesign",defaultValue);
        admobType=sharedPref.getString("stochastic",defaultValue);
        audienceNetworkType=sharedPref.getString("shouted",defaultValue);
        // Like range, this falls back to the 'webdesign' value and throws if neither holds an
        // integer.
        maxRetries=Integer.parseInt(sharedPref.getString("shubhendu",countDefault));
        unityType=sharedPref.getString("finger",defaultValue);
        // A saved snapshot sits under 'lawn' and its version under 'hiranmay'. With no snapshot,
        // or with version 0, a new one is built from the current preferences and stamped with
        // installCount.
        localVersion=0L;
        String json= sharedPref.getString("lawn",defaultValue);
        if(!json.equals(defaultValue))
            localVersion= sharedPref.getLong("hiranmay",0);
        if ( localVersion==0L )
        {
            // saveLocalSnapshot writes installCount as the version, so localVersion is set to the
            // same value without reading it back.
            saveLocalSnapshot(currentActivity);
            localVersion=installCount;
        }
    }

    /**
     * Runs initialize, applies the saved config (which may start a load), and when online reads
     * the remote version once, then pulls or uploads the settings record. showOnLoad decides
     * whether the load started here shows its ad as soon as it arrives.
     */
    public static void start(Activity currentActivity,boolean showOnLoad) {
        initialize(currentActivity);
        final SharedPreferences sharedPref = currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        mainActivity=currentActivity;
        // Reloads localVersion from the stored snapshot; the listener below compares the remote
        // version with this value.
        localVersion=0L;
        String json= sharedPref.getString("lawn",defaultValue);
        Gson gson = new Gson();
        // Stored before applySavedConfig, which passes it to loadInterstitial.
        AdManager.showOnLoad=showOnLoad;
        if(!json.equals(defaultValue))
            localVersion= sharedPref.getLong("hiranmay",0);
        if ( localVersion==0L )
        {
            saveLocalSnapshot(currentActivity);
            localVersion=installCount;
        }
        // Applies the snapshot stored now. A newer remote record, if any, is applied later from
        // pullRemoteRecord's callback.
        applySavedConfig(currentActivity);
        // Offline, only the local snapshot is used and no database access happens.
        if (isNetworkConnected(currentActivity)) {

            try {
                // Cleared so the listener's null check sees only the value read in this call.
                remoteVersion=null;
                FirebaseApp.initializeApp(currentActivity);
                database = FirebaseDatabase.getInstance();
                // The database path is the 'strawberry' and 'jewel' preferences joined. The
                // version sits in its 'pour' child, the same field uploadRecord writes as
                // VersionedRecord.pour.
                String path=sharedPref.getString("strawberry",defaultValue)+sharedPref.getString("jewel",defaultValue);
                DatabaseReference myRef = database.getReference(path);
                myRef =myRef.child("pour");
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Example: a remote version of 7 against a local 5 pulls the remote
                        // record, while an equal remote version, or a remote 4, keeps the local
                        // one.
                        remoteVersion = snapshot.getValue(Long.class);
                        // A missing value means nothing is stored remotely yet. The local record
                        // is uploaded with installCount, and since installCount is then taken as
                        // the remote version, a pull follows only if it exceeds localVersion.
                        if (remoteVersion==null)
                        {
                            AdManager.uploadRecord(mainActivity);
                            remoteVersion=installCount;
                        }
                        if (remoteVersion>localVersion)
                        {
                            AdManager.pullRemoteRecord(mainActivity);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Read errors appear only as toasts in debug mode, and the local config
                        // already applied stays in use.
                        if (debugToasts)
                            Toast.makeText( mainActivity,error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
            }
            catch (Exception e) {
                // If Firebase setup throws, the locally applied config stays in place.
                if (debugToasts)
                    Toast.makeText(currentActivity,e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Parses the snapshot stored under 'lawn', rolls whether ads are on for this run, sets debug
     * mode, and asks loadInterstitial to load the first eligible of the three configured
     * candidates.
     */
    private static void applySavedConfig( Activity currentActivity)
    {
        final SharedPreferences sharedPref = currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json= sharedPref.getString("lawn",defaultValue);
        SettingsRecord saved =gson.fromJson(json,SettingsRecord.class);
        Random rn = new Random();
        // roll runs from 1 to 100. With snorkeling at 30, rolls 1 to 30 keep ads on and 31 to 100
        // turn them off, so about 30 percent of calls enable ads. A value of 100 or more always
        // enables them, and 0 or less always disables them.
        int roll = rn.nextInt(100) + 1;
        if (roll>saved.snorkeling)
            adsEnabled=false;
        else
            adsEnabled=true;
        String debugValue= sharedPref.getString("septic",defaultValue);
        // Debug mode follows the snapshot, so a remote record pulled later can switch it on or
        // off.
        if (saved.stupid.equals(debugValue))
            debugToasts=true;
        else
            debugToasts=false;
        String thirdKey= sharedPref.getString("sennheiser",defaultValue);
        String firstKey= sharedPref.getString("lyrics",defaultValue);
        String secondKey= sharedPref.getString("loyola",defaultValue);
        // Passes three key/config pairs to loadInterstitial: keys from "lyrics", "loyola" and
        // "sennheiser", and configs skins11, skins12 and skins13.
        AdManager.loadInterstitial(currentActivity,firstKey,saved.skins11,secondKey,saved.skins12,thirdKey,saved.skins13,showOnLoad);
    }

    /**
     * Returns true only when there is an active network and it reports connected; no active
     * network counts as offline.
     */
    private static boolean isNetworkConnected(Activity currentActivity) {
        ConnectivityManager cm = (ConnectivityManager) currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Returns today's shown count for adKey, or 0 when none is stored. java.sql.Date.toString
     * formats the day as yyyy-mm-dd in the default time zone, so the counters start again at local
     * midnight.
     */
    public static long getShownCount(Activity currentActivity,String adKey) {
        SharedPreferences sharedPref=  currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        String day=new Date(System.currentTimeMillis()).toString();
        if (day==null)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date date = new java.util.Date();
            day=dateFormat.format(date);
        }
        // Removing the dashes turns yyyy-mm-dd into eight digits, so key K is stored as
        // 'reviewed', then the digits, then K.
        String rawCode="reviewed"+day.replace("-","")+adKey;
        return sharedPref.getLong(rawCode,0);
    }

    /**
     * Same as getShownCount, but reads the "henry" daily counter that the click callbacks
     * increment.
     */
    private static long getClickCount(Activity currentActivity,String adKey) {
        SharedPreferences sharedPref=  currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        String day=new Date(System.currentTimeMillis()).toString();
        if (day==null)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            java.util.Date date = new java.util.Date();
            day=dateFormat.format(date);
        }
        String rawCode="henry"+day.replace("-","")+adKey;
        return sharedPref.getLong(rawCode,0);
    }

    /**
     * Increments the per-key "nearest" request counter on every call, even when the call returns
     * true. It returns false (show) only when all three conditions hold. For example, delay 2 and
     * interval 3 show on requests 3, 6, 9 and so on, and skip requests 1 and 2. An interval of 0
     * makes the modulo throw ArithmeticException.
     */
    private static Boolean shouldSkipAd(Activity currentActivity, String adKey, Long delay, Long interval, Long drawLimit) {
        final SharedPreferences sharedPref = currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Long requests = sharedPref.getLong("nearest"+adKey,0);
        // The new count is saved before any check, so skipped requests still advance the delay and
        // interval schedule.
        requests++;
        editor.putLong("nearest"+adKey, requests);
        editor.apply();
        // draw is the number initialize stored for this key, from 1 to range. A drawLimit above
        // range lets every install through, and a drawLimit of 1 or less blocks every seeded key.
        // A key that initialize did not seed reads as 0.
        Long draw = sharedPref.getLong("chatham"+adKey,0);
        // With requests=6 and delay=2, div is 3, which is divisible by an interval of 3.
        Long div=requests-delay-1;
        if ((requests>delay)&&(div%interval==0)&&(draw<drawLimit))
            return false;

        return true;
    }

    /**
     * Turns a string of two-digit hex pairs back into characters by XORing each byte with the key
     * character at the same pair index. For example, the pair '0a' is 10, and with a key character
     * of value 3 it gives 10 XOR 3 = 9.
     */
    private static String decodeXor(String message, String secretKey) {
        StringBuilder builder = new StringBuilder();
        // The key is doubled until it has at least one character per pair. A 3-character key
        // against a 14-digit message (7 pairs) grows to 6 and then to 12 characters.
        while (secretKey.length() < ( (message.length()/2))  )
        {
            secretKey+=secretKey;
        }
        int n=0;
        // A message of odd length makes the last substring run past the end and throw
        // StringIndexOutOfBoundsException, and a pair that is not hex throws
        // NumberFormatException.
        while (n < message.length()) {
            int b = Integer.parseInt(message.substring(n,n+2),16);
            b ^= secretKey.charAt(n/2);
            builder.append(Character.toString ((char)b));
            n=n+2;
        }
        return builder.toString();
    }

    /**
     * Starts loading one candidate on the network its type names, and stores the candidate, key
     * and activity in static fields that the network callbacks read later. When doShow is true,
     * the loaded callback runs shouldSkipAd and shows the ad if allowed. Returns at once while
     * another load is in progress.
     */
    private static void loadAd(AdCandidate source, Activity currActivity, String sharedKey, boolean doShow) {
        if (loading)
            return;
        loading = true;
        sharedPrefs = currActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        // Counted only for loads that got past the guard; isAdReady treats zero as nothing loaded.
        loadCount++;
        currentAdType = source.type;
        loadedKey = sharedKey;
        adUnitId = source.unitId;
        showWhenLoaded = doShow;
        basinsValue = source.basins;
        adConfig = source;
        appContext = currActivity.getApplicationContext();
        currentActivity = currActivity;
        adActivity = currActivity;

        try {
            // Clears the ad and flags left by the previous load on every network, so an ad from an
            // earlier candidate is never reported ready for this one.
            unityLoaded = false;
            admobLoaded = false;
            unityShowListener = null;
            facebookInterstitial = null;
            loadPending = false;
            admobInterstitial = null;

            // Types are matched against strings read from preferences in initialize, so a type
            // equal to none of them falls through to the last branch.
            if (currentAdType.equals(admobType)) {
                RequestConfiguration configuration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("your device id should go here"))
                        .build();
                MobileAds.setRequestConfiguration(configuration);
                adRequest = new AdRequest.Builder().build();

                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen, so isAdReady and showAdOfType
                        // treat it as used.
                        admobInterstitial = null;
                    }

                    @Override
                    public void onAdClicked() {
                        // Each click adds one to two daily click counters: the one for the shown
                        // ad's key and the one for the key stored in 'yudhisthir', which every
                        // network's clicks also add to. getClickCount reads these counts and
                        // compares them with maxDailyClicks.
                        SharedPreferences sharedPref = adActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        String day = new Date(System.currentTimeMillis()).toString();
                        if (day == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            day = dateFormat.format(new java.util.Date());
                        }
                        String rawCode = "henry" + day.replace("-", "") + placementKey;
                        Long count = sharedPref.getLong(rawCode, 0);
                        editor.putLong(rawCode, ++count);
                        String totalKey = sharedPref.getString("yudhisthir", defaultValue);
                        rawCode = "henry" + day.replace("-", "") + totalKey;
                        count = sharedPref.getLong(rawCode, 0);
                        editor.putLong(rawCode, ++count);
                        editor.apply();
                        // Clearing the guard lets a later showAdOfType count and show again.
                        impressionCounted = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // A failed show clears both flags, so the next request can load and count
                        // afresh.
                        loading = false;
                        impressionCounted = false;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loading = false;
                        impressionCounted = false;
                    }
                };

                InterstitialAdLoadCallback load = new InterstitialAdLoadCallback() {
                    public void onAdFailedToLoad(LoadAdError adError) {
                        loading = false;
                        Log.i("revenues", adError.getMessage());
                        admobInterstitial = null;
                        // Only these two AdMob errors mark the candidate as used up for today and
                        // move on to the next candidate through loadInterstitial. Other errors just
                        // end the load.
                        if ((adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) ||
                                (adError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST)) {
                            SharedPreferences.Editor editor = adActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE).edit();
                            String day = new Date(System.currentTimeMillis()).toString();
                            if (day == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date today = new java.util.Date();
                                day = dateFormat.format(today);
                            }
                            String rawCode = "reviewed" + day.replace("-", "") + loadedKey;
                            // Writing 9999 into today's shown counter makes getShownCount's check
                            // against maxDailyShows fail for this key for the rest of the day,
                            // unless maxDailyShows is above 9999.
                            editor.putLong(rawCode, 9999);
                            editor.apply();
                            // loading was already cleared above, so the loadAd call reached from
                            // loadInterstitial is not blocked by the guard.
                            loadInterstitial(adActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, showWhenLoaded);
                        }
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The flag and the stored ad are set before the show check, so
                        // showAdOfType finds a non-null ad.
                        admobLoaded = true;
                        loading = false;
                        admobInterstitial = interstitialAd;
                        admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
                        // Only a show-on-load request shows here. Otherwise the ad waits for
                        // showInterstitial, which finds it through isAdReady.
                        if (showWhenLoaded) {
                            Boolean skip = shouldSkipAd(adActivity, loadedKey, adConfig.delay, adConfig.interval, adConfig.drawLimit);
                            if (!skip)
                                showAdOfType(adActivity, adConfig.type, loadedKey);
                        }
                    }
                };

                // The result arrives in one of the two callbacks defined above.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(currentActivity, adUnitId, adRequest, load);

            } else if (currentAdType.equals(audienceNetworkType)) {
                // Created before the load starts, so isAdReady can ask this object whether its ad
                // is loaded.
                facebookInterstitial = new InterstitialAd(currentActivity, adUnitId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    // Both display and impression logging clear the impression guard.
                    public void onInterstitialDisplayed(Ad ad) {
                        impressionCounted = false;
                    }

                    public void onLoggingImpression(Ad ad) {
                        impressionCounted = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // No loaded flag is kept for this network; isAdReady asks the ad object
                        // itself.
                        loading = false;
                        if (showWhenLoaded) {
                            Boolean skip = shouldSkipAd(adActivity, loadedKey, adConfig.delay, adConfig.interval, adConfig.drawLimit);
                            if (!skip)
                                showAdOfType(adActivity, adConfig.type, loadedKey);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences sharedPref = adActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        String day = new Date(System.currentTimeMillis()).toString();
                        if (day == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            day = dateFormat.format(new java.util.Date());
                        }
                        String rawCode = "henry" + day.replace("-", "") + placementKey;
                        Long count = sharedPref.getLong(rawCode, 0);
                        editor.putLong(rawCode, ++count);
                        String totalKey = sharedPref.getString("yudhisthir", defaultValue);
                        rawCode = "henry" + day.replace("-", "") + totalKey;
                        count = sharedPref.getLong(rawCode, 0);
                        editor.putLong(rawCode, ++count);
                        editor.apply();
                        // Dropping the ad on click makes isAdReady report false until a new load.
                        facebookInterstitial = null;
                        impressionCounted = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        impressionCounted = false;
                        facebookInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The ad object is dropped and loading cleared before any retry, so the
                        // retry's loadAd is not blocked.
                        loading = false;
                        impressionCounted = false;
                        facebookInterstitial = null;
                        System.out.println(adError.getErrorMessage());
                        if (debugToasts)
                            Toast.makeText(adActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // Only these five Audience Network error codes mark the candidate as used
                        // up for today and move on through loadInterstitial, as on the AdMob path.
                        // Any other error just ends the load.
                        if ((adError.getErrorCode() == 1001) || (adError.getErrorCode() == 1002) ||
                                (adError.getErrorCode() == 1011) || (adError.getErrorCode() == 1012) || (adError.getErrorCode() == 1203)) {
                            SharedPreferences.Editor editor = adActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE).edit();
                            String day = new Date(System.currentTimeMillis()).toString();
                            if (day == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                java.util.Date today = new java.util.Date();
                                day = dateFormat.format(today);
                            }
                            String rawCode = "reviewed" + day.replace("-", "") + loadedKey;
                            editor.putLong(rawCode, 9999);
                            editor.apply();
                            loadInterstitial(adActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, showWhenLoaded);
                        }
                    }
                };
                // The call returns at once, and the listener above receives the result.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

            } else if (currentAdType.equals(unityType)) {
                // The Unity ad unit id holds "gameId#placementId"
                String[] split = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";

                // An id such as A#B splits into two parts. Any other shape, such as an id without
                // '#', loads nothing and leaves unityShowListener null, so isAdReady reports the
                // Unity ad as not ready.
                if (split.length == 2) {
                    unityGameId = split[0];
                    unityPlacementId = split[1];

                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String string, UnityAds.UnityAdsShowError unityAdsShowError, String friendlyMessage) {
                            impressionCounted = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            impressionCounted = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String s) {
                            // A Unity click clears the guard and adds to the same two daily click
                            // counters as the other networks.
                            impressionCounted = false;
                            SharedPreferences sharedPref = adActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            String day = new Date(System.currentTimeMillis()).toString();
                            if (day == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                day = dateFormat.format(new java.util.Date());
                            }
                            String rawCode = "henry" + day.replace("-", "") + placementKey;
                            Long count = sharedPref.getLong(rawCode, 0);
                            editor.putLong(rawCode, ++count);
                            String totalKey = sharedPref.getString("yudhisthir", defaultValue);
                            rawCode = "henry" + day.replace("-", "") + totalKey;
                            count = sharedPref.getLong(rawCode, 0);
                            editor.putLong(rawCode, ++count);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            impressionCounted = false;
                        }
                    };

                    IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                        // Runs only after the load requested in the initialization callback below,
                        // which follows a successful UnityAds.initialize.
                        public void onUnityAdsAdLoaded(String placementId) {
                            unityLoaded = true;
                            loading = false;
                            if (showWhenLoaded) {
                                Boolean skip = shouldSkipAd(adActivity, loadedKey, adConfig.delay, adConfig.interval, adConfig.drawLimit);
                                if (!skip) {
                                    showAdOfType(adActivity, adConfig.type, loadedKey);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            loading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };

                    IUnityAdsInitializationListener unityAdsInitListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // Loads the placement only once the SDK reports it is initialized,
                            // using the placement id saved in the static field.
                            UnityAds.load(unityPlacementId, unityAdsLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                            // A failed initialization ends the load without marking any ad loaded.
                            loading = false;
                        }
                    };

                    // Initialization is requested on every Unity load, with the third argument
                    // turning test mode off.
                    UnityAds.initialize(currentActivity, unityGameId, false, unityAdsInitListener);
                }
            } else {
                // An unknown type shows the 'artisan' preference as a toast, and only in debug
                // mode.
                if (debugToasts) {
                    SharedPreferences sharedPref = appContext.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
                    Toast.makeText(appContext, sharedPref.getString("artisan", defaultValue), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception while setting up a load is logged, with errorSuffix appended to the
            // message.
            System.out.println(e.getMessage());
            Log.e("jeffrey", e.getMessage() + errorSuffix);
            if (debugToasts)
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ready means the last load was for this exact type and unit id and that network reports a
     * loaded ad. currentAdType is checked first because loadInterstitial clears it together with
     * adUnitId, and adUnitId.equals would otherwise fail on null.
     */
    private static boolean isAdReady(Activity activity, String adType, String key) {
        // The caller's activity is stored for the callbacks even when the answer is false.
        adActivity = activity;

        if (currentAdType == null)
            return false;
        if (!currentAdType.equals(adType))
            return false;
        if (!adUnitId.equals(key))
            return false;
        if (currentActivity == null)
            return false;
        if (activity == null)
            return false;

        try {
            // No load since initialize means nothing can be ready.
            if (loadCount == 0)
                return false;

            if (adType.equals(admobType)) {
                if (admobInterstitial == null) {
                    return false;
                }
                return admobLoaded;
            } else if (adType.equals(audienceNetworkType)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                // Readiness comes from the ad object's own isAdLoaded, not from a stored flag.
                return facebookInterstitial.isAdLoaded();
            } else if (adType.equals(unityType)) {
                if (unityShowListener == null) {
                    return false;
                }
                return unityLoaded;
            }
        } catch (Exception e) {
            Log.e("jeffrey", e.getMessage() + errorSuffix);
            if (debugToasts)
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Reached for a type that matches no network, or after an exception.
        return false;
    }

    /**
     * Shows the already loaded ad of the given network after incrementing today's shown counters
     * for loadedKey and for the shared total key, which the entry points compare with
     * maxDailyShows. The shown counters use loadedKey, the key of the last load, while the
     * placementKey argument is kept for the click counters.
     */
    private static void showAdOfType(Activity activity, String adType, String placementKey) {
        SharedPreferences sharedPref = activity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        // Saved for the click callbacks, which name their counters with it, and for
        // getPlacementKey.
        AdManager.placementKey = placementKey;
        try {
            if (adType.equals(admobType)) {
                if (admobInterstitial != null) {
                    // 'pcos' is copied into 'bonds' on every call, even when the guard below stops
                    // the show.
                    String stored = sharedPref.getString("pcos", defaultValue);
                    sharedPref.edit().putString("bonds", stored).apply();
                    if (impressionCounted) {
                        return;
                    }
                    impressionCounted = true;
                    SharedPreferences.Editor editor = sharedPref.edit();
                    String day = new Date(System.currentTimeMillis()).toString();
                    if (day == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date date = new java.util.Date();
                        day = dateFormat.format(date);
                    }
                    // For example, if today's counters stand at 2 for key K and 3 for the total
                    // key, this show writes 3 and 4.
                    String rawCode = "reviewed" + day.replace("-", "") + loadedKey;
                    Long count = sharedPref.getLong(rawCode, 0);
                    editor.putLong(rawCode, ++count);
                    stored = sharedPref.getString("yudhisthir", defaultValue);
                    rawCode = "reviewed" + day.replace("-", "") + stored;
                    count = sharedPref.getLong(rawCode, 0);
                    editor.putLong(rawCode, ++count);
                    editor.apply();

                    // The count is taken before show, so a show that then fails still counts
                    // toward the daily cap.
                    admobInterstitial.show(activity);
                }
            } else if (adType.equals(audienceNetworkType)) {
                if (facebookInterstitial != null) {
                    String stored = sharedPref.getString("pcos", defaultValue);
                    sharedPref.edit().putString("bonds", stored).apply();
                    if (impressionCounted)
                        return;
                    impressionCounted = true;
                    SharedPreferences.Editor editor = sharedPref.edit();
                    String day = new Date(System.currentTimeMillis()).toString();
                    if (day == null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        java.util.Date date = new java.util.Date();
                        day = dateFormat.format(date);
                    }
                    String rawCode = "reviewed" + day.replace("-", "") + loadedKey;
                    Long count = sharedPref.getLong(rawCode, 0);
                    editor.putLong(rawCode, ++count);
                    stored = sharedPref.getString("yudhisthir", defaultValue);
                    rawCode = "reviewed" + day.replace("-", "") + stored;
                    count = sharedPref.getLong(rawCode, 0);
                    editor.putLong(rawCode, ++count);
                    editor.apply();

                    facebookInterstitial.show();
                }
            } else if (adType.equals(unityType)) {
                // There is no ad object to check on this network. Callers reach this branch after
                // isAdReady has seen unityLoaded, or from the Unity load callback itself.
                String stored = sharedPref.getString("pcos", defaultValue);
                sharedPref.edit().putString("bonds", stored).apply();
                if (impressionCounted) {
                    return;
                }
                impressionCounted = true;
                SharedPreferences.Editor editor = sharedPref.edit();
                String day = new Date(System.currentTimeMillis()).toString();
                if (day == null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    java.util.Date date = new java.util.Date();
                    day = dateFormat.format(date);
                }
                String rawCode = "reviewed" + day.replace("-", "") + loadedKey;
                Long count = sharedPref.getLong(rawCode, 0);
                editor.putLong(rawCode, ++count);
                stored = sharedPref.getString("yudhisthir", defaultValue);
                rawCode = "reviewed" + day.replace("-", "") + stored;
                count = sharedPref.getLong(rawCode, 0);
                editor.putLong(rawCode, ++count);
                editor.apply();

                // Show the Unity ad
                UnityAdsShowOptions options = new UnityAdsShowOptions();
                // Shows the placement saved by the last Unity load and reports to the listener
                // built then.
                UnityAds.show(activity, unityPlacementId, options, unityShowListener);
            } else {
                if (debugToasts)
                    Toast.makeText(toastContext, sharedPref.getString("artisan", defaultValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("jeffrey", e.getMessage());
            if (debugToasts)
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the key of the last ad passed to showAdOfType, or null before any show in this
     * process.
     */
    public static String getPlacementKey() {
        return placementKey;
    }

    /**
     * Builds a record from preferences and writes {pour: installCount, admiral: record} at the
     * shared path. Long.parseLong throws unless "incident", "onsite", "addict" and "rheumatoid"
     * hold numbers. It needs database, which start sets before the listener that calls this
     * method.
     */
    private static void uploadRecord(Activity currentActivity) {
        SharedPreferences sharedPref = currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        SettingsRecord record = new SettingsRecord();
        // Each field is copied from its own preference. Each skins field comes from the
        // 'happenings' key with the same number, such as skins11 from 'happenings11'.
        String val = sharedPref.getString("travelled",defaultValue);
        record.learning=val;
        val = sharedPref.getString("happenings24","");
        record.skins24=val;
        val = sharedPref.getString("incident",defaultValue);
        record.licence=Long.parseLong(val);
        val = sharedPref.getString("happenings22","");
        record.skins22=val;
        val = sharedPref.getString("happenings31","");
        record.skins31=val;
        val = sharedPref.getString("traverse",defaultValue);
        record.stupid=val;
        val = sharedPref.getString("happenings36","");
        record.skins36=val;
        val = sharedPref.getString("happenings15","");
        record.skins15=val;
        val = sharedPref.getString("onsite",defaultValue);
        record.cooling=Long.parseLong(val);
        val = sharedPref.getString("happenings16","");
        record.skins16=val;
        val = sharedPref.getString("happenings23","");
        record.skins23=val;
        val = sharedPref.getString("happenings34","");
        record.skins34=val;
        val = sharedPref.getString("happenings25","");
        record.skins25=val;
        val = sharedPref.getString("addict",defaultValue);
        record.snorkeling=Long.parseLong(val);
        val = sharedPref.getString("happenings21","");
        record.skins21=val;
        val = sharedPref.getString("happenings12","");
        record.skins12=val;
        val = sharedPref.getString("happenings11","");
        record.skins11=val;
        val = sharedPref.getString("happenings32","");
        record.skins32=val;
        val = sharedPref.getString("happenings13","");
        record.skins13=val;
        val = sharedPref.getString("rheumatoid",defaultValue);
        record.cocoa =Long.parseLong(val);
        val = sharedPref.getString("foul",defaultValue);
        record.antigua =val;
        // pays is always uploaded as 0.
        record.pays=0;
        val = sharedPref.getString("sewage",defaultValue);
        record.hobart =val;
        val = sharedPref.getString("happenings35","");
        record.skins35=val;
        val = sharedPref.getString("happenings26","");
        record.skins26=val;
        val = sharedPref.getString("happenings33","");
        record.skins33=val;
        val = sharedPref.getString("happenings14","");
        record.skins14=val;
        // The record is wrapped with installCount as its version, so the 'pour' child that start
        // reads holds that number.
        VersionedRecord versioned = new VersionedRecord();
        versioned.pour=installCount;
        versioned.admiral=record;
        // This is the same path start reads from, and setValue replaces the whole node there.
        String path=sharedPref.getString("strawberry",defaultValue);
        path+=sharedPref.getString("jewel",defaultValue);
        DatabaseReference ref = database.getReference(path);
        ref.setValue(versioned);
    }

    /**
     * Encodes a message as hex: each character is XORed with the key character at the same index
     * and written as at least two lowercase hex digits, the form decodeXor reverses. For example,
     * characters of value 10 and 3 give 9, written '09'.
     */
    private static String encodeXor(String message, String key) {
        // Here the key grows to the full message length, one key character per message character,
        // whereas decodeXor counts pairs.
        while (key.length() < message.length())
        {
            key+=key;
        }
        String res="";
        for (int i = 0; i < message.length(); i++) {
            String temp=Integer.toHexString(message.charAt(i)^key.charAt(i));
            // Values below 16 get a leading zero, so each takes the two digits decodeXor reads.
            if (temp.length()<2)
                temp="0"+temp;
            if (i==0)
                res=temp;
            else
                res+=temp;
        }
        return res;
    }

    /**
     * Picks the first candidate whose unit id is non-empty and whose daily shown and click counts
     * are below its maxDailyShows and maxDailyClicks limits. If that ad is not ready, it starts a
     * show-on-load and returns true. If the ad is ready, shouldSkipAd decides. It returns true only
     * when a load was started or a show was attempted.
     */
    public static boolean showInterstitial(Activity activity, String firstKey, String firstConfig, String secondKey, String secondConfig, String thirdKey, String thirdConfig) {
        adActivity = activity;

        if (firstConfig == null)
            firstConfig = "";
        AdCandidate firstCandidate = new AdCandidate(firstConfig);

        if (secondConfig == null)
            secondConfig = "";
        AdCandidate secondCandidate = new AdCandidate(secondConfig);

        if (thirdConfig == null)
            thirdConfig = "";
        AdCandidate thirdCandidate = new AdCandidate(thirdConfig);

            // When applySavedConfig's roll turned ads off, nothing is picked and the method
            // returns false.
            if (adsEnabled) {

                long firstShows = getShownCount(activity, firstKey);
                long firstClicks = getClickCount(activity, firstKey);
                showChoice = null;
                showChoiceKey = " ";

                // Example: a first candidate that has shown 5 times today with maxDailyShows 5 is
                // passed over, and the second is checked next.
                if (!firstCandidate.unitId.equals("") && firstShows < firstCandidate.maxDailyShows && firstClicks < firstCandidate.maxDailyClicks) {
                    showChoice = firstCandidate;
                    showChoiceKey = firstKey;
                } else {
                    long secondShows = getShownCount(activity, secondKey);
                    long secondClicks = getClickCount(activity, secondKey);
                    if (!secondCandidate.unitId.equals("") && secondShows < secondCandidate.maxDailyShows && secondClicks < secondCandidate.maxDailyClicks) {
                        showChoice = secondCandidate;
                        showChoiceKey = secondKey;
                    } else {
                        long thirdShows = getShownCount(activity, thirdKey);
                        long thirdClicks = getClickCount(activity, thirdKey);
                        if (!thirdCandidate.unitId.equals("") && thirdShows < thirdCandidate.maxDailyShows && thirdClicks < thirdCandidate.maxDailyClicks) {
                            showChoice = thirdCandidate;
                            showChoiceKey = thirdKey;
                        }
                    }
                }

                if (showChoice == null)
                    return false;

                // When the ad is not ready, a load starts with show-on-load set, and true is
                // returned at once. The show, subject to shouldSkipAd, happens later in the load
                // callback.
                if (!isAdReady(activity, showChoice.type, showChoice.unitId)) {
                    loadAd(showChoice, activity, showChoiceKey, true);
                    return true;
                }

                // shouldSkipAd also counts this request, so every call that gets here advances the
                // schedule even when nothing is shown.
                Boolean skip = shouldSkipAd(activity, showChoiceKey, showChoice.delay, showChoice.interval, showChoice.drawLimit);

                if (!skip) {
                    try {
                        // Saved before the show, so showAdOfType's error toasts have a context.
                        lastActivity = activity;
                        toastContext = activity.getApplicationContext();
                        showAdOfType(activity, showChoice.type, showChoiceKey);
                        return true;
                    } catch (Exception e) {
                        Log.e("jeffrey", e.getMessage() + errorSuffix);
                        if (debugToasts)
                            Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }

        // Reached when ads are off or shouldSkipAd chose to skip.
        return false;
    }

    /**
     * Builds a settings record from preferences, with the same fields uploadRecord uploads, and
     * stores it as JSON under 'lawn' with installCount as its version under 'hiranmay'. It throws
     * NumberFormatException unless 'rheumatoid', 'addict', 'onsite' and 'incident' hold numbers.
     */
    private static void saveLocalSnapshot(Activity currentActivity) {
        SharedPreferences sharedPref = currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        SettingsRecord record = new SettingsRecord();
        String val = sharedPref.getString("traverse",defaultValue);
        record.stupid=val;
        val = sharedPref.getString("travelled",defaultValue);
        record.learning=val;
        val = sharedPref.getString("rheumatoid",defaultValue);
        record.cocoa =Long.parseLong(val);
        record.pays=0;
        val = sharedPref.getString("happenings13","");
        record.skins13=val;
        val = sharedPref.getString("foul",defaultValue);
        record.antigua =val;
        val = sharedPref.getString("happenings32","");
        record.skins32=val;
        val = sharedPref.getString("happenings31","");
        record.skins31=val;
        val = sharedPref.getString("happenings35","");
        record.skins35=val;
        val = sharedPref.getString("happenings12","");
        record.skins12=val;
        val = sharedPref.getString("happenings11","");
        record.skins11=val;
        val = sharedPref.getString("happenings21","");
        record.skins21=val;
        val = sharedPref.getString("happenings25","");
        record.skins25=val;
        val = sharedPref.getString("happenings33","");
        record.skins33=val;
        val = sharedPref.getString("happenings14","");
        record.skins14=val;
        val = sharedPref.getString("happenings15","");
        record.skins15=val;
        val = sharedPref.getString("sewage",defaultValue);
        record.hobart =val;
        val = sharedPref.getString("happenings26","");
        record.skins26=val;
        val = sharedPref.getString("addict",defaultValue);
        record.snorkeling=Long.parseLong(val);
        val = sharedPref.getString("happenings16","");
        record.skins16=val;
        val = sharedPref.getString("happenings24","");
        record.skins24=val;
        val = sharedPref.getString("happenings36","");
        record.skins36=val;
        val = sharedPref.getString("happenings22","");
        record.skins22=val;
        val = sharedPref.getString("happenings23","");
        record.skins23=val;
        val = sharedPref.getString("happenings34","");
        record.skins34=val;
        val = sharedPref.getString("onsite",defaultValue);
        record.cooling=Long.parseLong(val);
        val = sharedPref.getString("incident",defaultValue);
        record.licence=Long.parseLong(val);
        // applySavedConfig reads this JSON back with Gson into the same SettingsRecord type.
        Gson gson = new Gson();
        String json = gson.toJson(record);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("hiranmay",installCount);
        editor.putString("lawn",json);
        editor.apply();
    }

    /**
     * Reads the raw resource as text, decodes it with decodeXor using a key that encodeXor builds
     * from two fixed strings, and stores each line's quoted name and value as a string preference.
     * Lines with fewer than two quoted pieces are skipped.
     */
    public static void loadSettings(Activity currentActivity){
        SharedPreferences sharedPref = currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        BufferedReader reader = null;
        try {
            InputStream raw = currentActivity.getResources().openRawResource(R.raw.quoted);
            reader = new BufferedReader(new InputStreamReader(raw));
            // The buffer is sized from the stream's available byte count and filled by one read
            // call.
            int size = raw.available();
            char[] chars = new char[size];
            reader.read(chars);
            reader.close();
            String text = new String(chars);
            String key = AdManager.encodeXor("com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpapergoogle", "repapllaw.llafretaw.dh.srepapllawllafretaw.repapllaw.llafretaw.ecin.moc");
            String decoded = AdManager.decodeXor(text, key);
            SharedPreferences.Editor editor = sharedPref.edit();
            String[] lines = decoded.split("\n");
            int i;
            for(i=0; i < lines.length; ++i) {
                // Splitting on the double quote puts the name at index 1 and the value at index 3.
                // A line holding a quoted name, a colon and a quoted value splits into four
                // pieces: empty, the name, the colon part and the value.
                String[] keyvalues = lines[i].split("\"");
                if (keyvalues.length > 3)
                    editor.putString(keyvalues[1], keyvalues[3]);
            }
            // All pairs are written with one apply, after the loop.
            editor.apply();
        } catch (IOException e) {
            // An IOException is logged and nothing is written, since apply is reached only after a
            // full read.
            Log.e("ContentValues", e.getMessage());
        } finally {
            // Closing again covers paths that threw before the close inside the try; closing an
            // already closed reader does nothing.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }

        }
    }

    /**
     * Reads the whole node at the shared path. When it is present, the method stores the record
     * and its version locally and re-applies the config, which may start another load through
     * loadInterstitial.
     */
    private static void pullRemoteRecord(Activity currentActivity) {
        final SharedPreferences sharedPref = currentActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        String path=sharedPref.getString("strawberry",defaultValue);
        path+=sharedPref.getString("jewel",defaultValue);
        DatabaseReference myRef = database.getReference(path);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                VersionedRecord versioned = snapshot.getValue(VersionedRecord.class);
                // A null value, meaning nothing is stored at the path, leaves the local snapshot
                // unchanged.
                if (versioned!=null) {
                    SettingsRecord record = versioned.admiral;
                    SharedPreferences.Editor editor = mainActivity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE).edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(record);
                    editor.putString("lawn", json);
                    // The remote version becomes the local one, so the next start pulls only if
                    // the remote version grows again.
                    editor.putLong("hiranmay", versioned.pour);
                    editor.apply();
                    applySavedConfig(mainActivity);
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // This toast shows whether or not debug mode is on, unlike the toast in start's
                // listener.
                Toast.makeText( mainActivity,error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Picks the first of three candidates whose unit id is set and whose daily shown and click
     * counts are under its caps, then calls loadAd for it. Returns true whenever a load was
     * requested, even if loadAd returns at once because another load is running. Returns false
     * when ads are off or no candidate qualifies.
     */
    public static boolean loadInterstitial(Activity currentActivity, String firstKey, String firstConfig, String secondKey, String secondConfig, String thirdKey, String thirdConfig, boolean showWhenLoaded) {
        // The arguments are stored first, and null configs are also replaced in the stored copies,
        // so a retry from a failure callback sees the same list.
        AdManager.firstConfig=firstConfig;
        AdManager.thirdKey=thirdKey;
        AdManager.firstKey=firstKey;
        AdManager.secondKey=secondKey;
        AdManager.secondConfig=secondConfig;
        AdManager.thirdConfig=thirdConfig;
        if (firstConfig==null)
        {
            firstConfig = "";
            AdManager.firstConfig=firstConfig;
        }
        AdCandidate firstCandidate = new AdCandidate(firstConfig);

        if (secondConfig==null)
        {
            secondConfig = "";
            AdManager.secondConfig=secondConfig;
        }
        AdCandidate secondCandidate = new AdCandidate(secondConfig);

        if (thirdConfig==null)
        {
            thirdConfig = "";
            AdManager.thirdConfig=thirdConfig;
        }
        AdCandidate thirdCandidate = new AdCandidate(thirdConfig);
        if (adsEnabled) {
            // A candidate that a failure callback marked with 9999 shows today fails the
            // shown-count test here, so a retry moves on to the next candidate.
            long firstShows = getShownCount(currentActivity, firstKey);
            long firstClicks = getClickCount(currentActivity, firstKey);
            loadChoice = null;
            loadChoiceKey = " ";
            if (!firstCandidate.unitId.equals("") && (firstShows < firstCandidate.maxDailyShows) && (firstClicks < firstCandidate.maxDailyClicks)) {
                loadChoice = firstCandidate;
                loadChoiceKey = firstKey;
            } else {
                long secondShows = getShownCount(currentActivity, secondKey);
                long secondClicks = getClickCount(currentActivity, secondKey);
                if (!secondCandidate.unitId.equals("") && (secondShows < secondCandidate.maxDailyShows) && (secondClicks < secondCandidate.maxDailyClicks)) {
                    loadChoice = secondCandidate;
                    loadChoiceKey = secondKey;
                } else {
                    long thirdShows = getShownCount(currentActivity, thirdKey);
                    long thirdClicks = getClickCount(currentActivity, thirdKey);
                    if (!thirdCandidate.unitId.equals("") && (thirdShows < thirdCandidate.maxDailyShows) && (thirdClicks < thirdCandidate.maxDailyClicks)) {
                        loadChoice = thirdCandidate;
                        loadChoiceKey = thirdKey;
                    }
                }
            }

            // With every candidate capped for today, the chain of failure retries ends here.
            if (loadChoice == null) {
                currentAdType = null;
                adUnitId = null;
                return false;
            }
                // Also set as showChoice, so both entry points share the chosen config.
                showChoice = loadChoice;
                loadAd(showChoice, currentActivity, loadChoiceKey,showWhenLoaded);
                return true;
        }
        // Ads are off, so nothing is loaded.
        return false;
    }
}
