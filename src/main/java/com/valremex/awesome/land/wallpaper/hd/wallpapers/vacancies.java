/*
 * Runs an exit screen with two buttons, an exit button and a hidden rating bar, all labelled from
 * the "robinson" preferences, and loads interstitial and preloaded ads behind gates that check
 * AdManager counters and the "scream" and "latvian" settings. onCreate loads preference defaults
 * and reads keys into fields. It then shows either a rate prompt or the "harmless" text, and in
 * the rate case may hide the second button, counting each hide in "soda". The first button opens
 * this app's store page, which raises "scream", or else a web page or the starring screen. The
 * second button shows the preloaded ad or finishes. "claw" is rewritten on create, resume and
 * destroy, and onResume uses it to decide whether the screen stays open when the user comes back.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class vacancies extends Activity
{

	/**
	 * In-memory copy of "soda"; it rises with the stored value each time the second button is
	 * hidden, and the rate paths need it below 5.
	 */
	long sodaCount;
	String ethical;
	String snowboard;
	String totally;
	String whole;
	String limbs;
	String xvid;
	String toward;
	String freaks;
	String imposed;
	Button firstButton;
	long reformed;
	String subsidies;
	String outcomes;
	String sharang;
	Button secondButton;
	String decreasing;
	String seamless;
	/**
	 * In-memory copy of "scream"; onset raises it together with the stored value after opening the
	 * store page.
	 */
	long scream;
	long roommates;
	/**
	 * Counts onResume calls since onCreate.
	 */
	long resumeCount;
	String enhanced;
	String generic;
	String norwich;
	long crafted;
	String springs;
	String slideshow;
	long invested;
	String ulster;
	WallpaperRecord config;
	String sound;
	String litres;
	long oxygen;
	String careful;
	String empty;
	/**
	 * The "robinson" store; it is reassigned after some writes.
	 */
	SharedPreferences futures;
	SharedPreferences.Editor editor;
	/**
	 * Intent flags added to the web page intent in onset.
	 */
	int laguna;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		config = new WallpaperRecord();
		// Ships the settings parsed below; values already stored are kept.
		PreferenceManager.setDefaultValues(this, "robinson", Context.MODE_PRIVATE, R.xml.robinson, false);
		futures = this.getSharedPreferences("robinson", Context.MODE_PRIVATE);
		generic = futures.getString("generic", "");
		ulster = futures.getString("ulster", "");
		decreasing = futures.getString("decreasing", "");
		snowboard = futures.getString("snowboard", "");
		enhanced = futures.getString("enhanced", "");
		subsidies = futures.getString("subsidies", "");
		litres = futures.getString("litres", "");
		whole = futures.getString("whole", "");
		freaks = futures.getString("freaks", "");
		seamless = futures.getString("seamless", "");
		empty = "";
		xvid = futures.getString("xvid", empty);
		limbs = futures.getString("limbs", empty);
		ethical = futures.getString("ethical", empty);
		toward = futures.getString("toward", empty);
		slideshow = futures.getString("slideshow", empty);
		sound = futures.getString("sound", empty);
		sharang = futures.getString("sharang", empty);
		careful = futures.getString("careful", empty);
		imposed = futures.getString("imposed", empty);
		springs = futures.getString("springs", empty);
		norwich = futures.getString("norwich", empty);
		totally = futures.getString("totally", empty);
		outcomes = futures.getString("outcomes", empty);
		// "laguna" must hold a decimal integer; when it is absent, the value of "totally" is
		// parsed instead, and parseInt throws NumberFormatException if the string is not a number.
		laguna = Integer.parseInt(futures.getString("laguna", totally));
		// Writes generic into "claw", a value onResume treats as one that keeps the screen.
		this.getSharedPreferences("robinson", Context.MODE_PRIVATE).edit().putString("claw", generic).apply();

		Gson gson = new Gson();
		String json = futures.getString("integral", empty);
		WallpaperRecord obj = gson.fromJson(json, WallpaperRecord.class);

		// Each counter defaults to 0 when absent.
		oxygen = futures.getLong("oxygen", 0);
		crafted = futures.getLong("crafted", 0);
		reformed = futures.getLong("reformed", 0);
		invested = futures.getLong("invested", 0);
		roommates = futures.getLong("roommates", 0);
		scream = futures.getLong("scream", 0);
		sodaCount = futures.getLong("soda", 0);

		setContentView(R.layout.siddharth);

		firstButton = (Button) this.findViewById(R.id.tahoma);
		firstButton.setText(futures.getString("rebecca", ""));
		secondButton = (Button) this.findViewById(R.id.jovi);
		secondButton.setText(futures.getString("agree", ""));
		// Each listener receives this activity; onset also parses "integral" when it is
		// constructed here.
		firstButton.setOnClickListener(new onset(this));
		secondButton.setOnClickListener(new excuses(this));

		final Button exit = (Button) vacancies.this.findViewById(R.id.helpful);
		final RatingBar bar = (RatingBar) findViewById(R.id.ammunition);
		// The bar stays hidden unless the rate branch below shows it.
		bar.setVisibility(View.GONE);
		exit.setOnClickListener(new evening(this));

		if (obj.text31 == null)
		{
			obj.text31 = empty;
		}
		// Keeps the gate's result so that loading the interstitial waits until after the label
		// texts are set further down.
		boolean interstitialAllowed = false;
		AdManager.init(vacancies.this);
		ItemConfig interstitialConfig = new ItemConfig(obj.text31);
		if (AdManager.getListenerCount(vacancies.this, ulster) < interstitialConfig.maxListenerCount && AdManager.getExpandableCount(vacancies.this, ulster) < interstitialConfig.maxExpandableCount && futures.getLong("scream", 0) < 1 && futures.getBoolean("latvian", false))
		{
			if (AdManager.shouldShowAd(vacancies.this, ulster, interstitialConfig.skip, interstitialConfig.interval, interstitialConfig.limit))
			{
				interstitialAllowed = true;
			}
		}

		// Rate branch: getListenerCount for litres is 0, the gate failed, "scream" is 0 and "soda" is below
		// 5. After five hidings of the second button this branch is never taken.
		if (AdManager.getListenerCount(vacancies.this, litres) == 0 && interstitialAllowed == false && scream < 1 && sodaCount < 5)
		{
			TextView txt = (TextView) this.findViewById(R.id.choices);
			txt.setText(futures.getString("tricky", ""));
			bar.setVisibility(View.VISIBLE);

			// Re-parses "integral" into obj, so when this branch runs, the text32 used at the
			// preload below comes from this copy.
			gson = new Gson();
			json = futures.getString("integral", empty);
			obj = gson.fromJson(json, WallpaperRecord.class);
			if (obj.text32 == null)
			{
				obj.text32 = empty;
			}
			// && binds tighter than ||. Example: reformed 10 plus invested 6 is 16, more than 15,
			// and oxygen 1 plus crafted 1 is 2, more than 1. That hides the second button whatever
			// count and title hold.
			if (((!futures.getBoolean("latvian", false) || AdManager.getListenerCount(vacancies.this, litres) == 0) && (oxygen + crafted) > obj.count && obj.title.equals(outcomes)) || ((reformed + invested) > 15 && (oxygen + crafted) > 1))
			{
				Button b = (Button) this.findViewById(R.id.jovi);
				b.setVisibility(View.GONE);
				Button a = (Button) this.findViewById(R.id.tahoma);
				// Passing 0 clears ALIGN_PARENT_RIGHT, and CENTER_IN_PARENT then centres the first
				// button once the second is gone.
				RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) a.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				a.setLayoutParams(layoutParams);

				editor = futures.edit();
				// Increments the stored "soda" from its stored value, not from sodaCount, and then
				// mirrors the change in memory.
				editor.putLong("soda", futures.getLong("soda", 0) + 1);
				editor.apply();
				futures = this.getSharedPreferences("robinson", Context.MODE_PRIVATE);

				sodaCount++;
			}
		}
		else
		{
			// Outside the rate branch the "harmless" text is shown and the bar stays hidden.
			TextView txt = (TextView) this.findViewById(R.id.choices);
			txt.setText(futures.getString("harmless", ""));
		}
		TextView word1 = (TextView) findViewById(R.id.bible);
		word1.setText(futures.getString("inventory", ""));
		TextView word2 = (TextView) findViewById(R.id.ratan);
		word2.setText(futures.getString("pole", ""));

		if (interstitialAllowed)
		{
			AdManager.setAdType(interstitialConfig.adType);
			AdManager.loadInterstitial(interstitialConfig.adId, vacancies.this, interstitialConfig.minSleepMillis, ulster);
		}

		if (obj.text32 == null)
		{
			obj.text32 = empty;
		}
		// preloadConfig governs the ad for placement decreasing; loadAd here only prepares it, and
		// excuses shows it later.
		ItemConfig preloadConfig = new ItemConfig(obj.text32);
		if ((AdManager.getListenerCount(vacancies.this, decreasing) < preloadConfig.maxListenerCount) && (AdManager.getExpandableCount(vacancies.this, decreasing) < preloadConfig.maxExpandableCount) && (futures.getLong("scream", 0) < 1) && futures.getBoolean("latvian", false))
		{
			AdManager.setAdType(preloadConfig.adType);
			AdManager.loadAd(preloadConfig.adId, vacancies.this, decreasing);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Resets "claw" to generic as the screen is destroyed.
		this.getSharedPreferences("robinson", Context.MODE_PRIVATE).edit().putString("claw", generic).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The first onResume follows onCreate directly and leaves the count at 1, so it is
		// skipped; returning from another screen raises it to 2 and runs the check.
		resumeCount++;
		if (resumeCount > 1)
		{
			boolean state = false;
			if (resumeCount > 1)
			{
				// "claw" equal to snowboard or generic keeps the screen. Equal to enhanced keeps
				// it only when AdManager.lastAdPlacement equals ulster. Anything else finishes it.
				if (this.getSharedPreferences("robinson", Context.MODE_PRIVATE).getString("claw", "").equals(snowboard))
				{
					state = true;
				}
				else if (this.getSharedPreferences("robinson", Context.MODE_PRIVATE).getString("claw", "").equals(enhanced))
				{
					if (AdManager.lastAdPlacement.equals(ulster))
					{
						state = true;
					}
					if (AdManager.lastAdPlacement.equals(decreasing))
					{
					}
				}
				else if (this.getSharedPreferences("robinson", Context.MODE_PRIVATE).getString("claw", "").equals(generic))
				{
					state = true;
				}
			}
			if (state)
			{
				// When the screen stays, the preloaded ad for decreasing is kept ready under the
				// same four-part gate used in onCreate.
				Gson gson = new Gson();
				String json = futures.getString("integral", "");
				WallpaperRecord obj = gson.fromJson(json, WallpaperRecord.class);
				if (obj.text32 == null)
				{
					obj.text32 = empty;
				}
				ItemConfig preloadConfig = new ItemConfig(obj.text32);
				if ((AdManager.getListenerCount(vacancies.this, decreasing) < preloadConfig.maxListenerCount) && (AdManager.getExpandableCount(vacancies.this, decreasing) < preloadConfig.maxExpandableCount) && (futures.getLong("scream", 0) < 1) && futures.getBoolean("latvian", false))
				{
					if (AdManager.isAdReady(vacancies.this))
					{
						// When isAdReady is true, destroyAds, setAdType and loadAd run only if AdManager.lastPlacementName
						// differs from decreasing.
						if (!AdManager.lastPlacementName.equals(decreasing))
						{
							AdManager.destroyAds(vacancies.this);
							AdManager.setAdType(preloadConfig.adType);
							AdManager.loadAd(preloadConfig.adId, vacancies.this, decreasing);
						}
					}
					else
					{
						AdManager.setAdType(preloadConfig.adType);
						AdManager.loadAd(preloadConfig.adId, vacancies.this, decreasing);
					}
				}
			}
			// Both branches reset "claw" to generic. For example, onset writes subsidies before
			// opening a web page, so on return the screen finishes unless subsidies equals
			// snowboard, enhanced or generic.
			if (state == false)
			{
				this.getSharedPreferences("robinson", Context.MODE_PRIVATE).edit().putString("claw", generic).apply();
				this.finish();
			}
			else
			{
				this.getSharedPreferences("robinson", Context.MODE_PRIVATE).edit().putString("claw", generic).apply();
			}
		}
	}

	/**
	 * Second button: calls showAd only when the gate, shouldShowAd and isAdReady all pass; every other
	 * path finishes.
	 */
	class excuses implements OnClickListener
	{
		/**
		 * The host activity, which this listener shows the ad on or finishes.
		 */
		final vacancies safaris;

		excuses(vacancies puma)
		{
			this.safaris = puma;
		}

		@Override
		public void onClick(View v)
		{
			Gson gson = new Gson();
			// Reads the outer activity's futures at click time, so the current "integral" is used.
			String json = futures.getString("integral", "");
			WallpaperRecord obj = gson.fromJson(json, WallpaperRecord.class);
			if (obj.text32 == null)
			{
				obj.text32 = empty;
			}
			ItemConfig preloadConfig = new ItemConfig(obj.text32);
			if ((AdManager.getListenerCount(safaris, decreasing) < preloadConfig.maxListenerCount) && (AdManager.getExpandableCount(safaris, decreasing) < preloadConfig.maxExpandableCount) && (futures.getLong("scream", 0) < 1) && futures.getBoolean("latvian", false))
			{
				if (AdManager.shouldShowAd(safaris, decreasing, preloadConfig.skip, preloadConfig.interval, preloadConfig.limit))
				{
					if (AdManager.isAdReady(safaris))
					{
						// showAd gets the minimum delay from preloadConfig and the decreasing
						// placement.
						AdManager.showAd(safaris, preloadConfig.minSleepMillis, decreasing);
					}
					else
					{
						safaris.finish();
					}
				}
				else
				{
					safaris.finish();
				}
			}
			else
			{
				safaris.finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int caughtInt, int result, Intent fromOtherAct)
	{
		// Every result goes to AdManager.onAdActivityResult without calling super, as in starring.
		AdManager.onAdActivityResult(caughtInt, result, fromOtherAct);
	}

	/**
	 * Exit button listener; it only finishes the host activity.
	 */
	class evening implements OnClickListener
	{
		final vacancies safaris;

		evening(vacancies puma)
		{
			this.safaris = puma;
		}

		@Override
		public void onClick(View v)
		{
			safaris.finish();
		}
	}

	// Opens the id in the preferred store app when it handles the link, otherwise in any viewer.
	public void unfinished(Context context, String appId)
	{
		boolean isappinstalled = false;
		// Works like starring.unfinished, but uses this screen's careful, seamless and imposed
		// values as the store prefix, package and web prefix.
		Intent myintent = new Intent(Intent.ACTION_VIEW, Uri.parse(careful + appId));
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(myintent, 0);
		for (ResolveInfo info : infos)
		{
			if (info.activityInfo.applicationInfo.packageName.equals(seamless))
			{
				isappinstalled = true;
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				myintent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myintent.setComponent(name);
				context.startActivity(myintent);
				break;
			}
		}
		if (!isappinstalled)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imposed + appId));
			context.startActivity(intent);
		}
	}

	/**
	 * storedRecord is parsed when the listener is built in onCreate, so later changes to "integral"
	 * are not seen.
	 */
	class onset implements OnClickListener
	{
		WallpaperRecord storedRecord = new Gson().fromJson(futures.getString("integral", ""), WallpaperRecord.class);
		final vacancies puma;

		onset(vacancies puma)
		{
			this.puma = puma;
		}

		@Override
		public void onClick(View v)
		{
			// The rate path needs a litres listener count of 0, no store visit recorded in scream
			// and fewer than five hides counted in soda.
			if ((AdManager.getListenerCount(puma, litres) == 0) && (puma.scream < 1) && (puma.sodaCount < 5))
			{
				try
				{
					// Opens this app's own store page; if startActivity throws
					// ActivityNotFoundException, the screen finishes and scream is not raised.
					unfinished(puma, puma.getPackageName());

					puma.editor = puma.futures.edit();
					// Raises the stored "scream" from its stored value; once it is 1 or more,
					// every ad gate in this screen and in starring fails, and so does the rate
					// path.
					puma.editor.putLong("scream", 1 + puma.futures.getLong("scream", 0));
					puma.editor.apply();
					futures = vacancies.this.getSharedPreferences("robinson", Context.MODE_PRIVATE);
					puma.scream++;
				}
				catch (ActivityNotFoundException anfe)
				{
					puma.finish();
				}
			}
			else
			{
				// Parity of oxygen plus crafted; for example 3 + 1 = 4 gives 0. The test reads
				// (even and category equals whole) or category equals freaks.
				long parity = (oxygen + crafted) % 2;
				if ((parity == 0) && storedRecord.category.toLowerCase().equals(whole) || storedRecord.category.toLowerCase().equals(freaks))
				{
					Intent webpage = new Intent(Intent.ACTION_VIEW, Uri.parse(springs + puma.futures.getString("baby", "")));
					// laguna is added to the intent's flags.
					webpage.addFlags(laguna);
					try
					{
						// "claw" is set to subsidies before the launch so that onResume can decide
						// on return whether to keep the screen.
						vacancies.this.getSharedPreferences("robinson", Context.MODE_PRIVATE).edit().putString("claw", subsidies).apply();
						puma.startActivity(webpage);
					}
					catch (ActivityNotFoundException anfe)
					{
						puma.finish();
					}
				}
				else
				{
					// Otherwise opens the starring screen, which writes its own "nest" value into
					// "claw".
					puma.startActivity(new Intent(puma, starring.class));
				}
			}
		}
	}

}
