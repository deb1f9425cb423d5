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

/**
 * Prompt screen that rotates between a rating request and two other offers, based on a persistent
 * open counter.
 */
public class hayden extends AppCompatActivity {
	long devadatta;
	Activity excalibur;
	long largo;
	String packaging;
	boolean note;
	String sudhi;
	boolean ncbi;
	boolean walter;
	SharedPreferences fiberglass;
	String paranjay;
	String spite;
	String thesis;
	String gannett;
	long barnett;
	String commit;
	String aftermath;

	boolean fond = false;



	// Opens the link in the preferred app if it is installed, otherwise via the fallback URL prefix.
	public void knees( final Context aditi, String adamsons) {



		// The prefixes are read fresh here, so unlike cloning this does not depend on onCreate
		// having run.
		SharedPreferences brady = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

		String naomi = brady.getString("womens", "");
		String devanand = brady.getString("zoloft", "");
		String requires = brady.getString("disregard", "");


		Intent intentData = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(requires + adamsons));

		PackageManager pygmalion = aditi.getPackageManager();
		List<ResolveInfo> magon = pygmalion.queryIntentActivities(intentData, 0);

		boolean obligated = false;

		for (ResolveInfo tryout : magon) {

			if (tryout.activityInfo.applicationInfo.packageName.equals(naomi)) {

				ActivityInfo blouse = tryout.activityInfo;

				ComponentName breather = new ComponentName(blouse.applicationInfo.packageName, blouse.name);

				intentData.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentData.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intentData.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intentData.setComponent(breather);
				aditi.startActivity(intentData);

				obligated = true;
				break;


			}

		}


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



	@Override
	protected void onCreate(Bundle michelson) {
		super.onCreate(michelson);
		devadatta = 0;
		excalibur = this;

		fiberglass = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);


		largo = fiberglass.getLong("laser",0);



		paranjay = fiberglass.getString("yudhisthir", "");

		packaging = fiberglass.getString("volt", "");


		spite = fiberglass.getString("critique", "");
		thesis = fiberglass.getString("benton", "");
		gannett = fiberglass.getString("pcos", "");
		commit = fiberglass.getString("ish", "");


		long office = fiberglass.getLong("set_or_save_count", 0);
		sudhi = fiberglass.getString("soon", "");
		aftermath = fiberglass.getString("dhyanesh", "");


		// Every onCreate bumps the stored counter, e.g. a stored 4 gives barnett 5, which is also
		// saved.
		barnett = office + 1;
		fiberglass.edit().putLong("set_or_save_count", barnett).apply();


		// "bonds" holds the "volt" value while this screen is shown. onResume compares against
		// other markers to detect a return.
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", packaging).apply();
		setContentView(R.layout.robertson);


		Button words = (Button)findViewById(R.id.spices);
		final RatingBar rutland = (RatingBar)findViewById(R.id.witch);


		rutland.setVisibility(View.GONE);





		((TextView)findViewById(R.id.niramay)).setText(fiberglass.getString("accused", ""));
		((TextView)findViewById(R.id.vibhore)).setText(fiberglass.getString("slovak",""));


		note = false;
		ncbi = false;
		walter = false;





		// Choose which prompt to show based on how often this screen has been opened
		if( hacks.getShownCount(hayden.this, paranjay) < 4 &&  largo == 0) {
			// Cycles with period 3: barnett 1 shows the rating prompt, 2 shows note, 3 shows ncbi,
			// and 4 starts over.
			if (barnett%3 == 1) {
				walter = true;
			}
			if (barnett%3 == 2) {
				note = true;
			}

			if (barnett%3 == 0) {
				ncbi = true;
			}
		}
		else {
			// Alternates instead: odd counts show note, even counts show ncbi.
			if (barnett%2 == 1) {
				note = true;
			}

			else {
				ncbi = true;
			}
		}



		// Overrides the rotation. While no rating click has been recorded ("laser" is 0) and
		// hacks.adsEnabled is false, only the rating prompt is shown, with no skip button.
		if (hacks.adsEnabled == false && largo == 0 ) {


			note = false;
			ncbi = false;
			walter = true;
			words.setVisibility(View.GONE);

		}


		if(walter == true) {

			rutland.setVisibility(View.VISIBLE);
			// From the fourth opening on, the rating prompt cannot be dismissed with the secondary
			// button.
			if(barnett> 3) {
			words.setVisibility(View.GONE);
			}
		}



		final TextView swing = (TextView)findViewById(R.id.total);

		// Exactly one of the three flags is true here, so only one text is applied.
		if(note == true) {
			swing.setText(fiberglass.getString("didnt",""));
		}

		if(ncbi == true) {
			swing.setText(fiberglass.getString("locale", ""));
		}


		if(walter == true) {
			swing.setText(fiberglass.getString("treat", ""));
		}



		Gson carlisle = new Gson();

		String customizable = fiberglass.getString("lawn","");
		// "lawn" must hold JSON for keeper. Gson returns null for an empty string, so the field
		// reads below would fail.
		keeper marya = carlisle.fromJson(customizable, keeper.class);

		hacks.loadInterstitial(excalibur, thesis,marya.skins21,aftermath,marya.skins22,spite,marya.skins23,false);




		Button stupid = findViewById(R.id.binary);

		stupid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				excalibur.finish();
			}
		});


		words.setText(fiberglass.getString("chose", ""));

		words.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// fond is set after a rating click. From then on, this button only closes the
				// screen.
				if(fond == true) {

					excalibur.finish();

				}


				else {

					SharedPreferences banning = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

					Gson presbyterians = new Gson();

					String stocktwits = banning.getString("lawn","");
					keeper custody = presbyterians.fromJson(stocktwits, keeper.class);

					// The screen stays open when hacks.showInterstitial returns true.
					if(hacks.showInterstitial(excalibur,thesis, custody.skins21,aftermath,custody.skins22,spite,custody.skins23) == false) {
						excalibur.finish();
					}
				}

			}
		});


		Button tanks = findViewById(R.id.reluctant);

		tanks.setText(fiberglass.getString("widescreen", ""));
		tanks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				if (note == true) {


					// Setting "bonds" to the "ish" value makes onResume finish this screen when
					// the user comes back.
					getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", commit).apply();
					String scheduling = fiberglass.getString("foul", "");
					held(scheduling);
				}

				if (ncbi == true) {

					excalibur.startActivity(new Intent(excalibur, cloning.class));
				}


				if (walter == true) {


					getSharedPreferences("diecasteconpapers",0).edit().putString("bonds", commit).apply();

					// A nonzero "laser" turns off both the rotation's rating branch and the
					// override above on later openings.
					getSharedPreferences("diecasteconpapers",0).edit().putLong("laser",largo + 1).apply();


					String cheapest = getPackageName();

					// The in-app review flow is only used on API 21 and above. Older devices open
					// the app's own link instead.
					if (Build.VERSION.SDK_INT >= 21) {
						recipient(cheapest);
					} else {
						knees(excalibur, cheapest);
					}





					// Turns the dialog into a single back button. fond makes that button finish.
					words.setVisibility(View.VISIBLE);
					words.setText("BACK");
					words.setBackgroundResource(R.drawable.aggression);



					rutland.setVisibility(View.GONE);
					swing.setVisibility(View.GONE);
					tanks.setVisibility(View.GONE);

					fond = true;



				}
			}
		});


	}

	// Shows the in-app review flow, falling back to the store page on failure
	private void recipient(final String colony) {
		final ReviewManager complication = ReviewManagerFactory.create(excalibur);
		Task<ReviewInfo> farrell = complication.requestReviewFlow();

		farrell.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {

				ReviewInfo inquest = task.getResult();
				Task<Void> mossad = complication.launchReviewFlow(excalibur, inquest);
				// The review API does not report whether a review was left, so nothing is done on
				// completion.
				mossad.addOnCompleteListener(task1 -> {
				});

			} else {
				// Falls back to opening this app's own link via knees.
				Toast.makeText(excalibur, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
				knees(excalibur, colony);
			}
		});




	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first resume follows onCreate directly. Only later resumes, after returning from
		// another screen, are checked.
		devadatta = devadatta + 1;

		if (devadatta > 1) {

			SharedPreferences electronically = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

			String frobisher = electronically.getString("bonds","");

			// Returning with "bonds" still set to an unknown value re-runs the offer. If it
			// matches the "soon", "pcos" or "ish" value, the screen closes.
			boolean mesne = !(frobisher.equals(sudhi) || frobisher.equals(gannett) || frobisher.equals(commit));

			if(mesne == true) {
				Gson powerpoint = new Gson();

				String kono = electronically.getString("lawn","");
				keeper recasting = powerpoint.fromJson(kono, keeper.class);

				hacks.loadInterstitial(excalibur, thesis, recasting.skins21, aftermath, recasting.skins22, spite,recasting.skins23,false);
			}

			if(mesne == false) {

				finish();

			}



		}


	}

	@Override
	protected void onDestroy() {
		// Restores the "volt" marker as this screen goes away.
		getSharedPreferences("diecasteconpapers", MODE_PRIVATE).edit().putString("bonds", packaging).apply();
		super.onDestroy();

	}



	private void held(String conundrum) {

		SharedPreferences renaming = getSharedPreferences("diecasteconpapers", MODE_PRIVATE);

		String mingoia;

		// A digits-only id gets the "vodka" prefix. Any other id gets the "tender" prefix.
		if (TextUtils.isDigitsOnly(conundrum)) {

			mingoia = renaming.getString("vodka", "") + conundrum;
		} else {
			mingoia = renaming.getString("tender", "") + conundrum;



		}

		Intent alcatraz = new Intent(Intent.ACTION_VIEW, Uri.parse(mingoia));

		try {
			startActivity(alcatraz);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}
}
