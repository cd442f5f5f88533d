/*
 * Shows a screen of eight titled image links, whose captions, link targets and store addresses all
 * come from the "robinson" preferences, and may load an interstitial ad when it opens. onCreate
 * reads the link prefixes and package name into fields before wiring the clicks, because the click
 * handlers, unfinished and the share item build their links from those fields. Each image click
 * reads a stored id and hands it to unfinished. unfinished opens the store link in an activity of
 * the package named by "seamless" when one resolves, and otherwise opens the web form of the link.
 * Results from other activities go back through AdManager.onAdActivityResult.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import android.app.Activity;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class starring extends Activity
{

	/**
	 * Value of "nest", copied into "claw" during onCreate.
	 */
	String nest;
	/**
	 * Prefix that unfinished joins with an app id to form the link it tries first.
	 */
	String marketPrefix;
	/**
	 * Prefix for the fallback link in unfinished and for the share text.
	 */
	String webPrefix;
	String springs;
	String norwich;
	String empty;
	/**
	 * The "robinson" store, opened in onCreate; click handlers read it again at click time, so it
	 * must be set before any click.
	 */
	SharedPreferences futures;
	SharedPreferences.Editor editor;
	/**
	 * Package whose activity unfinished must find among the resolvers before it takes the store
	 * path.
	 */
	String packageName;
	/**
	 * Type set on the share intent.
	 */
	String mimeType;
	String canal;
	String placement;

	/**
	 * Closes the screen, the same effect as the button wired to R.id.polling in onCreate.
	 */
	public void exits(View view)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.sequences);

		final Button exit = (Button) this.findViewById(R.id.polling);
		exit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.finish();
			}
		});

		// Every getString below falls back to the empty string when its key is absent.
		futures = this.getSharedPreferences("robinson", Context.MODE_PRIVATE);
		empty = "";
		nest = futures.getString("nest", empty);
		placement = futures.getString("sitakanta", empty);
		marketPrefix = futures.getString("careful", empty);
		webPrefix = futures.getString("imposed", empty);
		springs = futures.getString("springs", empty);
		norwich = futures.getString("norwich", empty);
		packageName = futures.getString("seamless", empty);
		mimeType = futures.getString("denies", empty);
		canal = futures.getString("canal", empty);

		// vacancies.onResume compares "claw" with its own keys, so this write decides whether that
		// screen stays open when the user returns to it.
		this.getSharedPreferences("robinson", Context.MODE_PRIVATE).edit().putString("claw", nest).apply();
		final TextView txt = (TextView) findViewById(R.id.rest);
		txt.setText(futures.getString("gerald", empty));

		// Each of the eight blocks pairs a title label, an image and a caption; every caption
		// reads "spoken", and only the title key and the target key differ.
		TextView word1 = (TextView) findViewById(R.id.subrata);
		word1.setText(futures.getString("additive", empty));

		ImageView ivFb = (ImageView) findViewById(R.id.hyper);
		TextView wordfb = (TextView) findViewById(R.id.nuclei);
		wordfb.setText(futures.getString("spoken", empty));
		ivFb.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The id is read when the user clicks, not in onCreate, so a change to "griffith"
				// made after the screen opened is still used.
				starring.this.unfinished(starring.this, starring.this.futures.getString("griffith", empty));
			}
		});
		TextView word2 = (TextView) findViewById(R.id.pests);
		word2.setText(futures.getString("deep", empty));

		ImageView ivTwr = (ImageView) findViewById(R.id.jyestha);
		TextView wordtwr = (TextView) findViewById(R.id.stills);
		wordtwr.setText(futures.getString("spoken", empty));
		ivTwr.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.unfinished(starring.this, starring.this.futures.getString("thyroid", empty));
			}
		});
		TextView word3 = (TextView) findViewById(R.id.dakshesh);
		word3.setText(futures.getString("loknath", empty));

		ImageView ivGoo = (ImageView) findViewById(R.id.atheist);
		TextView wordgoo = (TextView) findViewById(R.id.sadhan);
		wordgoo.setText(futures.getString("spoken", empty));
		ivGoo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.unfinished(starring.this, starring.this.futures.getString("charters", empty));
			}
		});

		TextView word4 = (TextView) findViewById(R.id.sexually);
		word4.setText(futures.getString("asitashit", empty));

		ImageView ivInst = (ImageView) findViewById(R.id.pointing);
		TextView wordinst = (TextView) findViewById(R.id.hopper);
		wordinst.setText(futures.getString("spoken", empty));
		ivInst.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.unfinished(starring.this, starring.this.futures.getString("presently", empty));
			}
		});
		TextView word5 = (TextView) findViewById(R.id.giclee);
		word5.setText(futures.getString("october", empty));

		ImageView ivPint = (ImageView) findViewById(R.id.majesty);
		TextView wordpint = (TextView) findViewById(R.id.newark);
		wordpint.setText(futures.getString("spoken", empty));
		ivPint.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.unfinished(starring.this, starring.this.futures.getString("unsecured", empty));
			}
		});
		TextView word6 = (TextView) findViewById(R.id.userpic);
		word6.setText(futures.getString("chapters", empty));

		ImageView ivKook = (ImageView) findViewById(R.id.hariom);
		TextView wordkook = (TextView) findViewById(R.id.limp);
		wordkook.setText(futures.getString("spoken", empty));
		ivKook.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.unfinished(starring.this, starring.this.futures.getString("conducting", empty));
			}
		});
		TextView word7 = (TextView) findViewById(R.id.locking);
		word7.setText(futures.getString("insight", empty));

		ImageView ivWap = (ImageView) findViewById(R.id.worship);
		TextView wordwap = (TextView) findViewById(R.id.idaspati);
		wordwap.setText(futures.getString("spoken", empty));
		ivWap.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.unfinished(starring.this, starring.this.futures.getString("ishrat", empty));
			}
		});
		TextView word8 = (TextView) findViewById(R.id.freshmen);
		word8.setText(futures.getString("diazepam", empty));

		ImageView ivVod = (ImageView) findViewById(R.id.stripes);
		TextView wordvod = (TextView) findViewById(R.id.northeast);
		wordvod.setText(futures.getString("spoken", empty));
		ivVod.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				starring.this.unfinished(starring.this, starring.this.futures.getString("watchdog", empty));
			}
		});

		((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0, 0, 0));

		Gson gson = new Gson();
		String json = futures.getString("integral", empty);
		// Expects "integral" to hold a JSON object for WallpaperRecord.
		WallpaperRecord obj = gson.fromJson(json, WallpaperRecord.class);
		// Gson gives null for an absent (empty) "integral".
		if (obj == null)
		{
			obj = new WallpaperRecord();
		}
		// ItemConfig is always given a non-null string.
		if (obj.text41 == null)
		{
			obj.text41 = empty;
		}
		AdManager.init(starring.this);
		// interstitialConfig supplies the limits, pacing values, ad type and ad id used by the
		// gate below.
		ItemConfig interstitialConfig = new ItemConfig(obj.text41);
		// All four must hold. && short-circuits, so getExpandableCount is called only after getListenerCount passes.
		// "scream" must still be 0, and "latvian" counts as off when absent.
		if (AdManager.getListenerCount(starring.this, placement) < interstitialConfig.maxListenerCount && AdManager.getExpandableCount(starring.this, placement) < interstitialConfig.maxExpandableCount && futures.getLong("scream", 0) < 1 && futures.getBoolean("latvian", false))
		{
			// shouldShowAd is given the placement with the skip, interval and limit values, and
			// decides whether this opening is one that may show an ad.
			if (AdManager.shouldShowAd(starring.this, placement, interstitialConfig.skip, interstitialConfig.interval, interstitialConfig.limit))
			{
				// setAdType runs before loadInterstitial; both run only when shouldShowAd returns true.
				AdManager.setAdType(interstitialConfig.adType);
				AdManager.loadInterstitial(interstitialConfig.adId, starring.this, interstitialConfig.minSleepMillis, placement);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflates the menu that holds action_share.
		getMenuInflater().inflate(com.valremex.awesome.land.wallpaper.hd.wallpapers.R.menu.induced, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == com.valremex.awesome.land.wallpaper.hd.wallpapers.R.id.action_share)
		{
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			// The share text is webPrefix followed directly by this app's package name.
			share.putExtra(Intent.EXTRA_TEXT, webPrefix + this.getPackageName());
			share.setType(mimeType);
			startActivity(share);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	// Opens the id in the preferred store app when it handles the link, otherwise in any viewer.
	public void unfinished(Context context, String appId)
	{
		boolean isappinstalled = false;
		Intent myintent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + appId));
		PackageManager manager = context.getPackageManager();
		// Lists every activity that can view the store link; the loop looks for the one in
		// packageName.
		List<ResolveInfo> infos = manager.queryIntentActivities(myintent, 0);
		for (ResolveInfo info : infos)
		{
			if (info.activityInfo.applicationInfo.packageName.equals(packageName))
			{
				isappinstalled = true;
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				// Starts the match in a new task, resets that task if needed and clears any
				// activities above an existing instance.
				myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				myintent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Setting the component sends the intent straight to the matched activity instead
				// of letting the system choose.
				myintent.setComponent(name);
				context.startActivity(myintent);
				// Only the first matching resolver is launched.
				break;
			}
		}
		// When no resolver matched, the same appId is opened with webPrefix instead, and the
		// system picks a viewer.
		if (!isappinstalled)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + appId));
			context.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int caughtInt, int result, Intent fromOtherAct)
	{
		// Every result is handed to AdManager.onAdActivityResult, without calling super.
		AdManager.onAdActivityResult(caughtInt, result, fromOtherAct);
	}

}
