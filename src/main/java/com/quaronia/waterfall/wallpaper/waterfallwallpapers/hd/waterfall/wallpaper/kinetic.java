/*
 * Shows a horizontal gallery of wallpaper thumbnails with a full-size preview of the selected
 * item, and lets the user set, save or share that wallpaper. onCreate reads settings from the
 * "diecasteconpapers" preferences, resolves thumbnail and full-size resource ids from two string
 * arrays, and wires the gallery and three buttons. Each selection starts a PreviewLoadTask that
 * decodes the full-size image off the main thread and replaces the previous preview bitmap. The
 * buttons decode the selected resource again and pass it to WallpaperManager, a share chooser or a
 * file in Downloads; setting and saving then record the action in the preferences and start the
 * hayden activity. AdManager interstitials are shown from the adapter's getView after a run of
 * thumbnail views, and reloaded on every resume after the first.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class kinetic extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Thumbnail and full-size ids are both indexed by gallery position, so entry i of each list
     * must refer to the same wallpaper; the gallery's item count comes from thumbnailIds alone.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    private Gallery gallery;
    private ImageView previewView;
    /**
     * The decode currently in flight, or null once its result has been shown; onItemSelected
     * cancels it before starting the next one.
     */
    private PreviewLoadTask previewTask;
    /**
     * The bitmap shown in previewView; it is recycled only when a newer preview replaces it.
     */
    private Bitmap currentBitmap;

    AppCompatActivity activity;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Values read from preferences in onCreate; firstKey, secondKey and thirdKey are passed to
     * AdManager, and resourceType is the resource type used to resolve names in loadResourceIds.
     */
    String adMarker, secondKey, thirdKey, promptMarker, firstKey, appName, appNameNoSpaces, emptyString, resourceType, webDesign, mainMarker;
    /**
     * quality is the JPEG quality used for both sharing and saving; viewCount counts getView calls
     * since the last interstitial or resume.
     */
    int quality, viewCount = 0;
    Activity activeActivity;
    boolean previewDisabled;
    /**
     * adShownCount picks the interstitial threshold in getView, and resumeCount lets onResume skip
     * the resume that directly follows onCreate.
     */
    long adShownCount = 0, resumeCount = 0;

    /**
     * Each name in the two arrays is looked up as a resource of type resourceType in this package,
     * and names that resolve to 0 are dropped. Because of this the lists can end up shorter than
     * the arrays, which would shift later positions away from the names array that onClick indexes
     * by the same position.
     */
    private void loadResourceIds(Resources resources, String packageName, int galleryRes, int previewRes) {
        final String[] galleryNames = resources.getStringArray(galleryRes);
        for (String name : galleryNames) {
            int id = resources.getIdentifier(name, resourceType, packageName);
            if (id != 0)
                wallpaperIds.add(id);
        }

        final String[] previewNames = resources.getStringArray(previewRes);
        for (String name : previewNames) {
            int id = resources.getIdentifier(name, resourceType, packageName);
            if (id != 0)
                thumbnailIds.add(id);
        }
    }

    /**
     * Creates an empty MediaStore image entry, writes the bitmap into it as JPEG at the configured
     * quality, and then offers the entry's content URI to a share chooser.
     */
    private void shareBitmap(Bitmap bitmap) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A failed write is only printed to stderr, and the chooser is still opened with the URI.
        try {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Decodes the full-size resource at the gallery's current selection. This setBitmap overload
     * and its FLAG_SYSTEM and FLAG_LOCK need API 24, which is why onClick only reaches here on N
     * and later.
     */
    private void applyWallpaper(String where) {
        WallpaperManager manager = WallpaperManager.getInstance(this);

        int position = gallery.getSelectedItemPosition();
        Bitmap img = decodeWallpaper(wallpaperIds.get(position));
        try {
            // setBitmap throws IOException before buy() can run, so the action is counted and
            // hayden is started only after the wallpaper was actually applied; an unrecognised
            // target string does nothing.
            switch (where) {
                case "home":
                    manager.setBitmap(img, null, false, WallpaperManager.FLAG_SYSTEM);
                    buy();
                    break;
                case "lock":
                    manager.setBitmap(img, null, false, WallpaperManager.FLAG_LOCK);
                    buy();
                    break;
                case "home_and_lock":
                    // Setting both screens takes two calls with the same decoded bitmap, one per
                    // flag.
                    manager.setBitmap(img, null, false, WallpaperManager.FLAG_SYSTEM);
                    manager.setBitmap(img, null, false, WallpaperManager.FLAG_LOCK);
                    buy();
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Decodes the full-size raw resource id and closes its stream. */
    private Bitmap decodeWallpaper(int id) {
        InputStream raw = getResources().openRawResource(id);
        Bitmap img = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
        } catch (IOException e) {
            Log.e("friendship", e.getMessage());
        }
        return img;
    }

    /**
     * Counts one applied wallpaper: "drank" and "laundering" are each incremented, "slovak"
     * receives the value of "spying", and then the hayden activity is started. The pre-N branch of
     * onClick repeats the same updates inline.
     */
    private void buy() {
        editor = prefs.edit();
        editor.putLong("drank", prefs.getLong("drank", 0) + 1);
        editor.putString("slovak", prefs.getString("spying", emptyString));
        editor.putLong("laundering", prefs.getLong("laundering", 0) + 1);
        editor.apply();
        // The preference handle is fetched again after apply so later reads in this activity use
        // the current store.
        prefs = getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        startActivity(new Intent(this, hayden.class));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adShownCount = 0;
        activity = this;
        resumeCount = 0;
        final Resources resources;
        final String packageName;

        // AdManager gets its settings before it is initialised and started, in that order.
        AdManager.loadSettings(this);
        AdManager.initialize(this);
        AdManager.start(this, false);

        prefs = getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
        editor = prefs.edit();

        emptyString = "";
        webDesign = prefs.getString("webdesign", "");
        // "lamb", falling back to the "webdesign" value, must hold a decimal integer, because
        // parseInt throws on anything else during creation.
        quality = Integer.parseInt(prefs.getString("lamb", webDesign));
        mainMarker = prefs.getString("cover", emptyString);
        secondKey = prefs.getString("loyola", emptyString);
        resourceType = prefs.getString("neer", emptyString);
        viewCount = 0;
        adMarker = prefs.getString("pcos", emptyString);
        appName = prefs.getString("kong", emptyString);
        appNameNoSpaces = appName.replace(" ", "");
        promptMarker = prefs.getString("volt", emptyString);
        firstKey = prefs.getString("lyrics", emptyString);
        thirdKey = prefs.getString("sennheiser", emptyString);

        editor = prefs.edit();
        editor.putString("bonds", mainMarker);
        // "showcase" goes up by one on every creation of this activity.
        editor.putLong("showcase", prefs.getLong("showcase", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);

        // Both lists start with room for 24 entries; they still grow if the arrays hold more
        // names.
        thumbnailIds = new ArrayList<>(24);
        wallpaperIds = new ArrayList<>(24);

        // The layout has to be set before any findViewById call below.
        setContentView(R.layout.parallel);
        resources = getResources();
        packageName = getApplication().getPackageName();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The ids must be filled before the adapter is attached, since getCount reads
        // thumbnailIds.
        loadResourceIds(resources, packageName, R.array.transport,
                R.array.resistant);
        gallery = findViewById(R.id.absorbing);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Without selection callbacks during a fling, onItemSelected fires only once the gallery
        // settles, so the thumbnails passed over do not each start a full-size decode.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.corruption).setOnClickListener(this);
        findViewById(R.id.sweeney).setOnClickListener(this);
        findViewById(R.id.supports).setOnClickListener(this);

        previewView = findViewById(R.id.other);
    }

    /**
     * Writes the bitmap as JPEG into the public Downloads directory, or into a subfolder of it
     * when folder is not blank. The save button passes "", so files land directly in Downloads. An
     * existing file with the same name is deleted first, and any failure is only printed.
     */
    private void saveBitmap(Bitmap bitmap, String name, String folder) {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if(folder!=null && !folder.equals("") && !folder.trim().equals("") )
            path = path+"/"+folder;

        File dir = new File(path);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Initialize a new file instance to save bitmap object
            File file = new File(dir, name);

            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Compress the bitmap and save in jpg format
            bitmap.compress(Bitmap.CompressFormat.JPEG,
                    quality,
                    fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A task that is still running is cancelled so it does not outlive the activity.
        PreviewLoadTask task = previewTask;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // cancelDecode asks BitmapFactory to abort the decode and also cancels the task, so a
        // stale image never replaces the newer selection.
        PreviewLoadTask task = previewTask;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }

        if (!previewDisabled) {
            previewTask = (PreviewLoadTask) new PreviewLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }


    /**
     * Offers home, lock or both as targets. Each button applies the wallpaper and dismisses the
     * dialog, and the close icon or a touch outside dismisses it without applying anything.
     */
    private void showWallpaperDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.grove);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the grove layout draw its own shape; WRAP_CONTENT
        // sizes the dialog to that layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button homescreen_and_lockscreen = dialog.findViewById(R.id.home_and_lock_screen);
        Button lockscreen = dialog.findViewById(R.id.lock_screen);
        Button homescreen = dialog.findViewById(R.id.home_screen);
        ImageView close = dialog.findViewById(R.id.close);

        lockscreen.setOnClickListener((View v) -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });

        homescreen_and_lockscreen.setOnClickListener((View v) -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });

        close.setOnClickListener((View v) -> dialog.dismiss());

        homescreen.setOnClickListener((View v) -> {
            applyWallpaper("home");
            dialog.dismiss();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // viewCount is reset here, so the interstitial threshold in getView counts only thumbnail
        // views since this resume.
        viewCount = 0;
        resumeCount++;

        if(resumeCount > 1) {

            // The first resume follows onCreate and is skipped. Later resumes expect "lawn" to
            // hold SettingsRecord JSON; an empty value makes fromJson return null, and the field
            // access then throws.
            SharedPreferences sharedPref = getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
            String json = sharedPref.getString("lawn", "");
            Gson gson = new Gson();
            SettingsRecord saved = gson.fromJson(json, SettingsRecord.class);
            AdManager.loadInterstitial(activity, firstKey, saved.skins11, secondKey, saved.skins12, thirdKey, saved.skins13, false);

        }
    }

    @Override
    public void onClick(View v) {
        // All three buttons act on the gallery's current selection and map it to wallpaperIds by
        // that same position.
        switch (v.getId()) {
            case R.id.supports:
                int pos = gallery.getSelectedItemPosition();

                int id = wallpaperIds.get(pos);
                // The bitmap is decoded before permissions are requested and captured by the
                // listener; if the user denies, it is simply dropped.
                Bitmap img = decodeWallpaper(id);

                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    shareBitmap(img);
                                }
                            }

                            // The request continues straight away and no rationale is shown.
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

                break;
            case R.id.sweeney:
                int pos_ = gallery.getSelectedItemPosition();

                // The file name is appNameNoSpaces + "prospectus" + the array name at this
                // position + "ranjiv". For example, "My App", "_", "falls3" and ".jpg" give
                // "MyApp_falls3.jpg".
                String fileSuffix = prefs.getString("ranjiv", emptyString);
                String filePrefix = prefs.getString("prospectus", emptyString);

                int id_ = wallpaperIds.get(pos_);
                Bitmap bitmap = decodeWallpaper(id_);

                String[] names = getResources().getStringArray(R.array.transport);
                String fileName = appNameNoSpaces + filePrefix + names[pos_] + fileSuffix;

                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    saveBitmap(bitmap, fileName, "");
                                    SharedPreferences prefs = activity.getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // "sanction" is read through the activity's prefs field, while
                                    // the write goes through a freshly fetched instance of the
                                    // same store.
                                    editor.putString("slovak", kinetic.this.prefs.getString("sanction", emptyString) + fileName);
                                    editor.apply();
                                    activity.startActivity(new Intent(activity, hayden.class));
                                }
                            }

                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

                break;
            case R.id.corruption:
                // Targeting the home or lock screen needs the N-only setBitmap overload used by
                // applyWallpaper; older versions set the wallpaper directly from the raw stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showWallpaperDialog();
                } else {
                    int position = gallery.getSelectedItemPosition();
                    // try-with-resources closes the raw stream even when setWallpaper throws.
                    try (InputStream raw = this.getResources().openRawResource(wallpaperIds.get(position))) {
                        setWallpaper(raw);
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("friendship", e.getMessage());
                    }
                    // These updates sit outside the try block, so they and the hayden launch run
                    // even if setWallpaper failed.
                    editor = prefs.edit();
                    editor.putLong("laundering", prefs.getLong("laundering", 0) + 1);
                    editor.putLong("drank", prefs.getLong("drank", 0) + 1);
                    editor.putString("slovak", prefs.getString("spying", emptyString));
                    editor.apply();
                    prefs = getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, hayden.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes one full-size wallpaper on a background thread for the preview. Its Options object
     * is shared with cancelDecode, which is what makes mid-decode cancellation possible.
     */
    class PreviewLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        kinetic activity;

        PreviewLoadTask(kinetic activity) {
            super();
            this.activity = activity;
        }

        /**
         * The instance initializer below runs while the task is constructed, so the options are
         * configured before execute is called.
         */
        BitmapFactory.Options options = new BitmapFactory.Options();
        {
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... params) {
            // A task that was cancelled before it started skips the decode.
            if (isCancelled())
                return null;

            Resources resources = activity.getResources();

            int wallpaperId = activity.wallpaperIds.get(params[0]);

            try {
                return BitmapFactory.decodeResource(resources, wallpaperId, options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap b) {
            if (b == null)
                return;

            // The result is shown only if neither the task nor the decode was cancelled; otherwise
            // the bitmap is recycled.
            if (!isCancelled() && !options.mCancel) {
                // The previous preview is recycled before it is replaced. This is safe only
                // because previewView stops referencing it on the next line, before it is drawn
                // again.
                if (activity.currentBitmap != null)
                    activity.currentBitmap.recycle();

                final ImageView imageView = activity.previewView;
                imageView.setImageBitmap(b);
                activity.currentBitmap = b;

                final Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                imageView.postInvalidate();
                // Clearing the reference marks that nothing is pending, so the next selection has
                // no task to cancel.
                activity.previewTask = null;
            } else {
                // cancelled, clean up
                b.recycle();
            }
        }
    }

    /**
     * Supplies one thumbnail ImageView per entry in thumbnailIds. Every getView call also advances
     * the counter that triggers interstitial ads.
     */
    private class ImageAdapter extends BaseAdapter {

        kinetic activity;

        ImageAdapter(kinetic activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        /**
         * Items and ids are simply their positions; callers map positions to resources through
         * thumbnailIds.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // viewCount and adShownCount belong to the enclosing activity, the same object that
            // activity refers to. The first interstitial fires on the 33rd view (count above 32)
            // and later ones on the 26th (count above 25), each counted from the last reset. Each
            // firing loads "lawn" as SettingsRecord JSON, so an empty value would make saved null.
            viewCount += 1;
            if((adShownCount == 0 && activity.viewCount > 32) || (adShownCount != 0 && activity.viewCount > 25)) {
                SharedPreferences sharedPref = getSharedPreferences("diecasteconpapers", Context.MODE_PRIVATE);
                String json = sharedPref.getString("lawn", "");
                Gson gson = new Gson();
                SettingsRecord saved = gson.fromJson(json, SettingsRecord.class);

                AdManager.showInterstitial(kinetic.this.activity, firstKey, saved.skins11, secondKey, saved.skins12, thirdKey, saved.skins13);
                adShownCount += 1;
                activity.viewCount = 0;
            }

            ImageView image;
            int resource = activity.thumbnailIds.get(position);

            // A view handed back by the Gallery is reused; otherwise a new ImageView is inflated
            // from the dispensing layout.
            if (convertView == null) { // inflate a new view unless one is being recycled
                image = (ImageView) inflater.inflate(R.layout.dispensing, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            image.setImageResource(resource);
            Drawable thumbDrawable = image.getDrawable();
            // A thumbnail that yields no drawable is logged with its resource id and position
            // instead of being dithered.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("must", String.format("praise", resource, Integer.valueOf(position)));
            }

            return image;
        }

        /**
         * Taken from the activity once in the constructor and reused for every inflated thumbnail.
         */
        private LayoutInflater inflater;
    }

}
