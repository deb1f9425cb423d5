/*
 * Shows a list of link rows whose texts and link ids all come from the "diecasteconpapers"
 * preferences. onCreate caches the URL prefixes and package name, fills each row's text views and
 * wires each row's click to openLink with the id stored under that row's key. openLink first tries
 * appPrefix plus the id in the preferred app, then falls back to webPrefix plus the id. The "soon"
 * value is written to "bonds" on create and on destroy; hayden.onResume finishes itself when
 * "bonds" equals its own "soon" value, so returning from here also closes that screen.
 */
package com.quaronia.waterfall.wallpaper.waterfallwallpapers.hd.waterfall.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class cloning extends AppCompatActivity {
	/**
	 * Prefix joined to a link id to build the URI that is offered to preferredPackage.
	 */
	String appPrefix;
	String emptyString;
	/**
	 * Fallback prefix used when no activity of preferredPackage can view the first URI.
	 */
	String webPrefix;
	SharedPreferences prefs;
	String preferredPackage ;
	/**
	 * Value of "soon", written to "bonds" as this screen's marker.
	 */
	String moreAppsMarker;




	/**
	 * Public and taking a View, so it can be bound as an XML onClick handler. It closes the screen
	 * in the same way as the growers click handler.
	 */
	public void exits(View view) {
		finish();

	}

	@Override
	protected void onDestroy() {
		// Writes the marker again as the screen closes, so the activity resumed next reads this
		// screen's value from "bonds".
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", moreAppsMarker).apply();
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tokyo);


		findViewById(R.id.growers).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});



		prefs = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

		// Default for every preference read on this screen, so a missing key shows empty text or
		// builds a link with an empty id.
		emptyString = "";
		// The link prefixes and package name are cached here. openLink reads these fields, so it
		// must not run before onCreate has set them.
		appPrefix = prefs.getString("disregard", emptyString);
		webPrefix = prefs.getString("zoloft", emptyString);
		preferredPackage = prefs.getString("womens", emptyString);
		moreAppsMarker = prefs.getString("soon", emptyString);
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", moreAppsMarker).apply();
		((TextView)findViewById(R.id.attraction)).setText(prefs.getString("expandable", emptyString));
		((TextView)findViewById(R.id.debbie)).setText(prefs.getString("sorts", emptyString));
		((TextView)findViewById(R.id.wages)).setText(prefs.getString("jonas", emptyString));
		// Each row pairs a title key with the shared "jonas" text and opens the id stored under
		// its own key, e.g. this row uses "expandable", "sorts" and "icelandic".
		findViewById(R.id.common).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("icelandic", emptyString));
			}
		});

		((TextView)findViewById(R.id.marc)).setText(prefs.getString("daiwik", emptyString));
		((TextView)findViewById(R.id.matthew)).setText(prefs.getString("jonas", emptyString));
		findViewById(R.id.protector).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("advocate", emptyString));
			}
		});

		((TextView)findViewById(R.id.issuer)).setText(prefs.getString("kilometres", emptyString));
		((TextView)findViewById(R.id.bosch)).setText(prefs.getString("jonas", emptyString));
		findViewById(R.id.nadin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("optimized", emptyString));
			}
		});

		((TextView)findViewById(R.id.genital)).setText(prefs.getString("repeat", emptyString));
		((TextView)findViewById(R.id.programme)).setText(prefs.getString("jonas", emptyString));
		findViewById(R.id.kanad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("knights", emptyString));
			}
		});

		((TextView)findViewById(R.id.mckenzie)).setText(prefs.getString("disable", emptyString));
		((TextView)findViewById(R.id.mahish)).setText(prefs.getString("jonas", emptyString));
		findViewById(R.id.gandharva).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("formatting", emptyString));
			}
		});

		((TextView)findViewById(R.id.jennifer)).setText(prefs.getString("lock", emptyString));
		((TextView)findViewById(R.id.spears)).setText(prefs.getString("jonas", emptyString));
		findViewById(R.id.wimbledon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("vagina", emptyString));
			}
		});

		((TextView)findViewById(R.id.governor)).setText(prefs.getString("sandeepan", emptyString));
		((TextView)findViewById(R.id.odessa)).setText(prefs.getString("jonas", emptyString));
		findViewById(R.id.awareness).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("revocation", emptyString));
			}
		});

		((TextView)findViewById(R.id.latch)).setText(prefs.getString("lawson", emptyString));
		((TextView)findViewById(R.id.colonel)).setText(prefs.getString("jonas", emptyString));
		findViewById(R.id.vrajamohan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(cloning.this, prefs.getString("footwear", emptyString));
			}
		});



		// The background is forced to black in code, whatever the layout sets.
		findViewById(R.id.mainLL).setBackgroundColor(Color.rgb(0,0,0));


	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	// Opens the link in the preferred app if it is installed, otherwise via the fallback URL prefix.
	public void openLink(Context context, String id) {


		// The URI is appPrefix followed directly by the id, with no separator, e.g. prefix "x/"
		// and id "42" give "x/42".
		Intent intentData = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(appPrefix + id));

		PackageManager packageManager = context.getPackageManager();
		// Flags 0 lists every activity that can view the URI. The loop launches the first one that
		// belongs to preferredPackage.
		List<ResolveInfo> handlers = packageManager.queryIntentActivities(intentData, 0);

		boolean opened = false;

		for (ResolveInfo handler : handlers) {

			if (handler.activityInfo.applicationInfo.packageName.equals(preferredPackage)) {

				ActivityInfo info = handler.activityInfo;

				ComponentName component = new ComponentName(info.applicationInfo.packageName, info.name);

				// Starts the target in its own task and, if that task already exists, resets it
				// and clears activities above the target.
				intentData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentData.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intentData.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// An explicit component sends the intent straight to the matched activity, without
				// a chooser.
				intentData.setComponent(component);
				context.startActivity(intentData);

				opened = true;
				break;


			}


		}


		// Used when no matching handler exists. If nothing can handle the "zoloft" link either, a
		// toast shows the error instead.
		if (opened == false) {
			// Built with webPrefix instead, and no package is set, so any app that can view it may
			// handle it.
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



}
