/*
 * Shows a one-screen prompt that offers a rating, a store offer or the cloning screen, chosen from
 * a stored open counter and a stored rating-click counter. onCreate bumps the counter, picks a
 * mode, fills the texts from the "diecasteconpapers" preferences and preloads an interstitial
 * through AdManager, using keys plus a SettingsRecord decoded from "lawn". The "bonds" preference
 * acts as a shared marker. This screen writes promptMarker there, the action button writes
 * storeMarker, and cloning writes moreAppsMarker. Every resume after the first finishes the screen
 * when "bonds" matches one of the three markers onResume checks, and otherwise reloads the
 * interstitial.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;

public class hayden extends AppCompatActivity {
	/**
	 * Counts onResume calls since onCreate. The first one is the initial display, and later ones
	 * are returns from other screens.
	 */
	long resumeCount;
	Activity activity;
	/**
	 * Snapshot of "laser" taken at onCreate. Clicks made on this screen update only the
	 * preference, never this field.
	 */
	long ratingClicks;
	String promptMarker;
	boolean showOffer;
	String moreAppsMarker;
	boolean showMoreApps;
	boolean showRating;
	SharedPreferences prefs;
	/**
	 * Key passed to AdManager.getShownCount to decide the rotation.
	 */
	String totalKey;
	String thirdKey;
	String firstKey;
	/**
	 * Value of "pcos". It is one of the three markers that make onResume finish the screen.
	 */
	String adMarker;
	long openCount;
	String storeMarker;
	String secondKey;

	/**
	 * Set by the rating click. After that, the secondary button closes the screen instead of
	 * trying the interstitial.
	 */
	boolean rated = false;



	// Opens the link in the preferred app if it is installed, otherwise via the fallback URL prefix.
	public void openLink( final Context context, String id) {



		// Reads the prefixes on each call, so it works even before onCreate has cached anything.
		SharedPreferences sharedPref = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

		String preferredPackage = sharedPref.getString("womens", "");
		String webPrefix = sharedPref.getString("zoloft", "");
		String appPrefix = sharedPref.getString("disregard", "");


		Intent intentData = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(appPrefix + id));

		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> handlers = packageManager.queryIntentActivities(intentData, 0);

		boolean opened = false;

		for (ResolveInfo handler : handlers) {

			if (handler.activityInfo.applicationInfo.packageName.equals(preferredPackage)) {

				ActivityInfo info = handler.activityInfo;

				ComponentName component = new ComponentName(info.applicationInfo.packageName, info.name);

				intentData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentData.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intentData.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intentData.setComponent(component);
				context.startActivity(intentData);

				opened = true;
				break;


			}

		}


		if (opened == false) {

			Intent intentS = new
					Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(webPrefix + id));

			try {
				context.startActivity(intentS);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

		}



	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		activity = this;

		prefs = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);


		ratingClicks = prefs.getLong("laser",0);



		totalKey = prefs.getString("yudhisthir", "");

		promptMarker = prefs.getString("volt", "");


		thirdKey = prefs.getString("critique", "");
		firstKey = prefs.getString("benton", "");
		adMarker = prefs.getString("pcos", "");
		storeMarker = prefs.getString("ish", "");


		long storedCount = prefs.getLong("set_or_save_count", 0);
		moreAppsMarker = prefs.getString("soon", "");
		secondKey = prefs.getString("dhyanesh", "");


		// Every onCreate bumps the stored counter, e.g. a stored 4 gives openCount 5, which is also
		// saved.
		openCount = storedCount + 1;
		// Stores the bumped counter at once, so the next onCreate continues from here even if the
		// screen is killed.
		prefs.edit().putLong("set_or_save_count", openCount).apply();


		// Starts with promptMarker in "bonds". Unless it equals one of the markers checked in
		// onResume, a later resume reloads the interstitial instead of finishing.
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", promptMarker).apply();
		setContentView(R.layout.robertson);


		Button secondaryButton = findViewById(R.id.spices);
		final RatingBar ratingBar = findViewById(R.id.witch);


		// Hidden by default and shown only in rating mode below.
		ratingBar.setVisibility(View.GONE);





		((TextView)findViewById(R.id.niramay)).setText(prefs.getString("accused", ""));
		((TextView)findViewById(R.id.vibhore)).setText(prefs.getString("slovak",""));


		// With a positive openCount, exactly one of the three flags ends up true after the blocks
		// below, so the message and action handlers each run a single branch.
		showOffer = false;
		showMoreApps = false;
		showRating = false;





		// Choose which prompt to show based on how often this screen has been opened
		if( AdManager.getShownCount(hayden.this, totalKey) < 4 &&  ratingClicks == 0) {
			// Cycles with period 3: openCount 1 shows the rating prompt, 2 the store offer, 3 more
			// apps, and 4 starts over.
			if (openCount%3 == 1) {
				showRating = true;
			}
			if (openCount%3 == 2) {
				showOffer = true;
			}

			if (openCount%3 == 0) {
				showMoreApps = true;
			}
		}
		else {
			// Alternates instead: odd counts show the store offer, even counts more apps.
			if (openCount%2 == 1) {
				showOffer = true;
			}

			else {
				// E.g. openCount 6 lands here because 6 % 2 is 0.
				showMoreApps = true;
			}
		}



		// Overrides the rotation. While no rating click has been recorded ("laser" is 0) and
		// AdManager.adsEnabled is false, only the rating prompt is shown, with no skip button.
		if (AdManager.adsEnabled == false && ratingClicks == 0 ) {


			showOffer = false;
			showMoreApps = false;
			showRating = true;
			secondaryButton.setVisibility(View.GONE);

		}


		if(showRating == true) {

			ratingBar.setVisibility(View.VISIBLE);
			// In the rotation, rating falls on openCount 1, 4, 7 and so on. Only the first of
			// these keeps the skip button; from 4 onward it is hidden.
			if(openCount> 3) {
			secondaryButton.setVisibility(View.GONE);
			}
		}



		final TextView message = findViewById(R.id.total);

		if(showOffer == true) {
			message.setText(prefs.getString("didnt",""));
		}

		if(showMoreApps == true) {
			message.setText(prefs.getString("locale", ""));
		}


		if(showRating == true) {
			message.setText(prefs.getString("treat", ""));
		}



		Gson gson = new Gson();

		String json = prefs.getString("lawn","");
		// "lawn" must hold JSON for SettingsRecord. Gson returns null for an empty string, so the field
		// reads below would fail.
		SettingsRecord saved = gson.fromJson(json, SettingsRecord.class);

		// Preloaded now so the secondary button can show it without waiting.
		AdManager.loadInterstitial(activity, firstKey,saved.skins21,secondKey,saved.skins22,thirdKey,saved.skins23,false);




		Button closeButton = findViewById(R.id.binary);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});


		secondaryButton.setText(prefs.getString("chose", ""));

		secondaryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// rated is set after a rating click. From then on, this button only closes the
				// screen.
				if(rated == true) {

					activity.finish();

				}


				else {

					SharedPreferences sharedPref = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

					Gson gson = new Gson();

					String json = sharedPref.getString("lawn","");
					// Decoded again at click time, so it uses whatever "lawn" holds then.
					SettingsRecord saved = gson.fromJson(json, SettingsRecord.class);

					// The screen stays open when AdManager.showInterstitial returns true.
					if(AdManager.showInterstitial(activity,firstKey, saved.skins21,secondKey,saved.skins22,thirdKey,saved.skins23) == false) {
						activity.finish();
					}
				}

			}
		});


		Button actionButton = findViewById(R.id.reluctant);

		actionButton.setText(prefs.getString("widescreen", ""));
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				if (showOffer == true) {


					// Marks "bonds" before leaving, so the resume after the store returns finishes
					// this screen.
					getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", storeMarker).apply();
					String offerId = prefs.getString("foul", "");
					openStore(offerId);
				}

				if (showMoreApps == true) {

					// cloning writes moreAppsMarker to "bonds", so returning from it also finishes
					// this screen.
					activity.startActivity(new Intent(activity, cloning.class));
				}


				if (showRating == true) {


					getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", storeMarker).apply();

					// Increments the stored count, not the field. The next onCreate reads a
					// non-zero "laser", which disables both the three-way rotation and the forced
					// rating prompt.
					getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putLong("laser",ratingClicks + 1).apply();


					String packageName = getPackageName();

					// The in-app review flow is used from API 21. Older devices open this app's
					// package name through openLink instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						requestReview(packageName);
					} else {
						openLink(activity, packageName);
					}





					// Turns the dialog into a single back button. rated makes that button finish.
					secondaryButton.setVisibility(View.VISIBLE);
					// Fixed text, not read from the preferences like the other labels.
					secondaryButton.setText("BACK");
					secondaryButton.setBackgroundResource(R.drawable.aggression);



					ratingBar.setVisibility(View.GONE);
					message.setVisibility(View.GONE);
					actionButton.setVisibility(View.GONE);

					rated = true;



				}
			}
		});


	}

	// Shows the in-app review flow, falling back to the store page on failure
	private void requestReview(final String packageName) {
		// The review request is asynchronous; its result arrives in the listener below, on the
		// task's callback.
		final ReviewManager manager = ReviewManagerFactory.create(activity);
		Task<ReviewInfo> request = manager.requestReviewFlow();

		request.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {

				ReviewInfo reviewInfo = task.getResult();
				Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
				// The flow's outcome is ignored: the review UI reports no result, so nothing
				// follows on completion.
				flow.addOnCompleteListener(task1 -> {
				});

			} else {
				// Falls back to opening this app's own link via openLink.
				Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
				openLink(activity, packageName);
			}
		});




	}

	@Override
	protected void onResume() {
		super.onResume();

		resumeCount = resumeCount + 1;

		// Skips the resume that directly follows onCreate, so only returns from other screens are
		// checked.
		if (resumeCount > 1) {

			SharedPreferences sharedPref = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

			String marker = sharedPref.getString("bonds","");

			// E.g. after the store offer, "bonds" holds storeMarker, so this is false and the
			// screen finishes.
			boolean unknownMarker = !(marker.equals(moreAppsMarker) || marker.equals(adMarker) || marker.equals(storeMarker));

			if(unknownMarker == true) {
				Gson gson = new Gson();

				String json = sharedPref.getString("lawn","");
				SettingsRecord saved = gson.fromJson(json, SettingsRecord.class);

				// Reloads the interstitial for returns that are not one of the marked exits, e.g.
				// back from the ad or the review flow.
				AdManager.loadInterstitial(activity, firstKey, saved.skins21, secondKey, saved.skins22, thirdKey,saved.skins23,false);
			}

			if(unknownMarker == false) {

				finish();

			}



		}


	}

	@Override
	protected void onDestroy() {
		// Restores promptMarker as this screen closes, in the same way it was set in onCreate.
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", promptMarker).apply();
		super.onDestroy();

	}



	private void openStore(String id) {

		SharedPreferences sharedPref = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

		String link;

		// An id of digits only, e.g. "12345", is joined to the "vodka" prefix; anything else, e.g.
		// "app.name", is joined to the "tender" prefix.
		if (TextUtils.isDigitsOnly(id)) {

			link = sharedPref.getString("vodka", "") + id;
		} else {
			link = sharedPref.getString("tender", "") + id;



		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

		try {
			// With no activity for the link, the exception message is shown as a toast and the
			// screen stays open.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}
}
