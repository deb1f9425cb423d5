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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Screen of eight promoted entries. All texts and link ids come from the "diecasteconpapers"
 * preferences, so an unset key shows as empty text.
 */
public class cloning extends AppCompatActivity {
	String requires;
	String unveiled;
	String devanand;
	SharedPreferences fiberglass;
	String naomi ;
	String sudhi;




	/**
	 * Referenced by name, so its signature must stay public void with a single View parameter.
	 */
	public void exits(View view) {
		finish();

	}

	@Override
	protected void onDestroy() {
		// Writes "bonds" again on exit so the previous screen's onResume still sees the "soon"
		// value and closes itself.
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", sudhi).apply();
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


		((Button)findViewById(R.id.growers)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});



		fiberglass = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

		unveiled = "";
		// The link prefixes and package name are cached here. attending reads these fields, so it
		// must not run before onCreate has set them.
		requires = fiberglass.getString("disregard", unveiled);
		devanand = fiberglass.getString("zoloft", unveiled);
		naomi = fiberglass.getString("womens", unveiled);
		sudhi = fiberglass.getString("soon", unveiled);
		// "bonds" holds the "soon" value while this screen is open. hayden finishes on its next
		// resume when "bonds" equals its own copy of "soon".
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", sudhi).apply();
		((TextView)findViewById(R.id.attraction)).setText(fiberglass.getString("expandable", unveiled));
		((TextView)findViewById(R.id.debbie)).setText(fiberglass.getString("sorts", unveiled));
		((TextView)findViewById(R.id.wages)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.common)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("icelandic", unveiled));
			}
		});

		((TextView)findViewById(R.id.marc)).setText(fiberglass.getString("daiwik", unveiled));
		((TextView)findViewById(R.id.matthew)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.protector)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("advocate", unveiled));
			}
		});

		((TextView)findViewById(R.id.issuer)).setText(fiberglass.getString("kilometres", unveiled));
		((TextView)findViewById(R.id.bosch)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.nadin)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("optimized", unveiled));
			}
		});

		((TextView)findViewById(R.id.genital)).setText(fiberglass.getString("repeat", unveiled));
		((TextView)findViewById(R.id.programme)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.kanad)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("knights", unveiled));
			}
		});

		((TextView)findViewById(R.id.mckenzie)).setText(fiberglass.getString("disable", unveiled));
		((TextView)findViewById(R.id.mahish)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.gandharva)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("formatting", unveiled));
			}
		});

		((TextView)findViewById(R.id.jennifer)).setText(fiberglass.getString("lock", unveiled));
		((TextView)findViewById(R.id.spears)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.wimbledon)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("vagina", unveiled));
			}
		});

		((TextView)findViewById(R.id.governor)).setText(fiberglass.getString("sandeepan", unveiled));
		((TextView)findViewById(R.id.odessa)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.awareness)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("revocation", unveiled));
			}
		});

		((TextView)findViewById(R.id.latch)).setText(fiberglass.getString("lawson", unveiled));
		((TextView)findViewById(R.id.colonel)).setText(fiberglass.getString("jonas", unveiled));
		((ImageView)findViewById(R.id.vrajamohan)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attending(cloning.this, fiberglass.getString("footwear", unveiled));
			}
		});



		((RelativeLayout)findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0,0,0));


	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	// Opens the link in the preferred app if it is installed, otherwise via the fallback URL prefix.
	public void attending(Context aditi, String adamsons) {


		// The preferred link is the "disregard" prefix plus the entry id. Only handlers of this
		// exact URI are searched.
		Intent intentData = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(requires + adamsons));

		PackageManager pygmalion = aditi.getPackageManager();
		List<ResolveInfo> magon = pygmalion.queryIntentActivities(intentData, 0);

		boolean obligated = false;

		for (ResolveInfo tryout : magon) {

			// Only a handler from the package stored under "womens" is targeted. The first match
			// wins and the loop stops.
			if (tryout.activityInfo.applicationInfo.packageName.equals(naomi)) {

				ActivityInfo blouse = tryout.activityInfo;

				ComponentName breather = new ComponentName(blouse.applicationInfo.packageName, blouse.name);

				// These flags open the target in its own task and bring an existing instance to
				// the front instead of stacking a copy.
				intentData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentData.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intentData.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intentData.setComponent(breather);
				aditi.startActivity(intentData);

				obligated = true;
				break;


			}


		}


		// Used when no matching handler exists. If nothing can handle the "zoloft" link either, a
		// toast shows the error instead.
		if (obligated == false) {
			Intent intentS = new
					Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(devanand + adamsons));


			try {
				aditi.startActivity(intentS);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(aditi, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

		}


	}



}
