/*
 * Loads and shows full-screen interstitial ads from one of three networks, Google AdMob, Facebook
 * Audience Network or Unity Ads, picked by comparing adType with network names that init reads
 * from shared preferences. There are two paths. loadInterstitial fills the plain slots and shows
 * from the load callback, mostly through showAdFromCallback. loadAd fills the preloaded slots,
 * which isAdReady checks and showAd later displays. Both show methods add to per-day "listener"
 * counters, and with a nonzero delay they go through TimedMessageActivity and onAdActivityResult
 * before showPendingAd. Clicks, app exits and Unity finishes add to per-day "expandable" counters.
 * All state is static and shared: call init first and setAdType before any load, since the
 * compared strings stay null until then.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

	/**
	 * Lowercased network name from setAdType; every branch below compares it with facebookType,
	 * adMobType or unityType, and a null value throws inside the try blocks.
	 */
	private static String adType;
	/**
	 * Network names read once in init; when two of them are equal the first matching branch wins,
	 * and AdMob is tested first everywhere except destroyAds' order, which is the same.
	 */
	private static String facebookType;
	private static String adMobType;
	private static String unityType;
	/**
	 * Removed from the date text to build day keys, so java.sql.Date's yyyy-mm-dd form becomes
	 * yyyymmdd.
	 */
	private static String dash;
	/**
	 * Default for every preference lookup; it is assigned inside init, so lookups before init pass
	 * null.
	 */
	private static String emptyString;
	private static AdRequest adRequest;
	private static Activity currentActivity;
	/**
	 * Appended to logged load errors.
	 */
	private static String errorSuffix;
	/**
	 * Request code for TimedMessageActivity; onAdActivityResult ignores results carrying any other
	 * code.
	 */
	private static int requestCode;
	/**
	 * Activity that called showAd; its class name must match currentActivity's for the ad to be
	 * shown.
	 */
	private static Activity launchActivity;
    /**
     * Context for the toasts of the load paths and for the intent built in showAdFromCallback.
     */
    private static Context toastContext;
    /**
     * Application context taken in showAd; showPendingAd toasts with it, so it stays null until
     * showAd has run once.
     */
    private static Context appContext;

    /**
     * Non-preloaded Facebook ad from loadInterstitial, shown directly from its own onAdLoaded.
     */
    private static InterstitialAd facebookAd;

    /**
     * Placement of the last loadInterstitial call; the click and exit counters read it when the
     * callback fires, not when the load started.
     */
    public static String placementName;
    /**
     * Placement of the last loadAd call, read by that path's counters in the same way.
     */
    public static String placementNamePreloaded;
    public static String lastAdPlacement;
    public static String lastPlacementName;
    /**
     * Number of load calls from either path; isAdReady reports false while it is zero.
     */
    private static int loadCount;

    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private static InterstitialAd facebookAdPreloaded;
    /**
     * Unity ids for the plain path, taken from a "gameId#placementId" ad id; isAdReady clears
     * both.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Unity ids for the preloaded path; isAdReady and showPendingAd read the placement.
     */
    public static String unityGameIdPreloaded = "";
    public static String unityPlacementPreloaded = "";
    // True when the pending ad was loaded through loadInterstitial and shown from its load callback
    private static boolean fromCallback;

	/**
	 * Shared preferences handle, reassigned at each entry point and after each counter write;
	 * showPendingAd uses whichever handle was set last.
	 */
	private static SharedPreferences prefs;

    /**
     * Preloaded AdMob ad from loadAd; showAd displays it once isAdReady reports it loaded.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialPreloaded;

    /**
     * Throws NullPointerException on a null type; lowercasing means the names stored in
     * preferences must already be lowercase to match.
     */
    public static void setAdType(String adType) {
        AdManager.adType = adType.toLowerCase();
    }

	/**
	 * Runs its body only once: after a successful first run facebookType holds a non-null string,
	 * because getString is given a non-null default.
	 */
	public static void init(Activity activity) {
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
            loadCount = 0;
            // emptyString is assigned inside this call, so it is already "" for every lookup after
            // this one.
            facebookType = prefs.getString("tourism", emptyString = "");
            adMobType = prefs.getString("lantern", emptyString);
            unityType = prefs.getString("weighing", emptyString);
            errorSuffix = prefs.getString("xvid", emptyString);
            // Reads "ares", falling back to "downtown" and then to ""; an empty or non-numeric
            // value makes parseInt throw out of init, and because facebookType is already set, a
            // later call does not retry and dash stays null.
            requestCode = Integer.parseInt(prefs.getString("ares", prefs.getString("downtown", emptyString)));
            // Set last, so it is only present when everything above succeeded.
            dash = "-";
        }
	}

	/**
	 * Returns today's show-request count for loc, the value showAd and showAdFromCallback add to;
	 * for loc "home" the key is "listener" followed by yyyymmdd and then "home", so the count
	 * starts again at zero each local day.
	 */
	public static long getListenerCount(Activity activity, String loc) {
		Date date = new Date(System.currentTimeMillis());
		String dateString = date.toString();
		String key = "listener" + dateString.replace(dash, emptyString) + loc;
		prefs = activity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}

	/**
	 * Returns today's count for loc from the "expandable" keys that the click, leave-application
	 * and Unity finish callbacks add to; missing keys read as 0.
	 */
	public static long getExpandableCount(Activity activity, String loc) {
		Date date = new Date(System.currentTimeMillis());
		String dateString = date.toString();
		String key = "expandable" + dateString.replace(dash, emptyString) + loc;
		prefs = activity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
		return prefs.getLong(key, 0);
	}

	// Counts a request for the placement; true once past the skip count, every frequency-th time, while under the limit
	public static Boolean shouldShowAd(Activity activity, String loc, Long skip, Long frequency, Long limit) {
		prefs = activity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The per-placement pivot is incremented and saved before the decision, so each call is
		// counted even when it returns false.
		String key = "pivot" + loc;
		Long pivot = prefs.getLong(key, 0);
		pivot = pivot + 1;
		editor.putLong(key, pivot);
		editor.apply();
		prefs = activity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
		// Compared with limit, so once this stored value reaches limit the result is false
		// whatever pivot is.
		Long count = prefs.getLong("economist" + loc, 0);
		// With skip 2 and frequency 3, pivots 1 and 2 fail the pivot > skip test; pivot 3 gives
		// temp 0 and true, pivots 4 and 5 give temp 1 and 2 and false, and pivot 6 gives temp 3
		// and true again. A frequency of 0 makes the modulo throw ArithmeticException, and null
		// arguments throw on unboxing.
		Long temp = pivot - skip - 1;

		if (pivot > skip && temp % frequency == 0 && count < limit)
			return true;
		else
			return false;
	}

	/**
	 * Loads an ad into the plain slots and shows it as soon as it is ready. minSleepMillis is used
	 * only on the AdMob path, where it reaches showAdFromCallback. Every failure inside is caught,
	 * printed and, when "diagram" is set, shown as a toast.
	 */
	public static void loadInterstitial(String adId, Activity cActivity, Long minSleepMillis, String loc) {
        prefs = cActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
        try {
            // Recorded so that isAdReady and showAd can compare activity class names, and so that
            // the callbacks have an activity for Unity calls and for launching.
            AdManager.currentActivity = cActivity;
            toastContext = cActivity;
            placementName = loc;
            lastPlacementName = loc;
            // Counted before the type is checked, so even a load with an unknown type makes
            // loadCount nonzero.
            loadCount++;
            if (adType.equals(adMobType)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(cActivity);
                adMobInterstitial.setAdUnitId(adId);
                // adRequest is a shared static, replaced by each AdMob load on either path.
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    // Shows as soon as the ad loads and passes minSleepMillis through as the delay,
                    // so a nonzero value opens TimedMessageActivity first.
                    public void onAdLoaded() {
                        if (adMobInterstitial != null)
                            showAdFromCallback(currentActivity, minSleepMillis, loc);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Load errors are always printed; the "diagram" flag below only controls
                        // whether a toast is shown as well.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("diagram", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Adds one to two daily "expandable" counters, one keyed by the current
                    // placementName and one keyed by the "litres" preference string; a single
                    // apply writes both.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String dateString = date.toString();
                        String plakey = "expandable" + dateString.replace(dash, emptyString) + placementName;
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        plakey = "expandable"
                                + dateString.replace(dash, emptyString)
                                + prefs.getString("litres", emptyString);
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        editor.apply();
                        // Reloads the handle from currentActivity, which may be a later activity
                        // than the one that started this load.
                        prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                facebookAd = new InterstitialAd(cActivity, adId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("diagram", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown directly, not through showAdFromCallback, so no "listener" count
                        // is added and no delay screen is used on the Facebook plain path.
                        if (facebookAd != null)
                            facebookAd.show();
                    }

                    // Same two-counter update as the AdMob leave-application callback, triggered
                    // here by a click.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String dateString = date.toString();
                        String plakey = "expandable" + dateString.replace(dash, emptyString) + placementName;
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        plakey = "expandable"
                                + dateString.replace(dash, emptyString)
                                + prefs.getString("litres", emptyString);
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookAd.loadAd();
            } else if (adType.equals(unityType)) {
                // Unity ad ids come as "gameId#placementId"
                String[] arr = adId.split("#");
                // Cleared before parsing, so an ad id that is not in the "gameId#placementId" form
                // leaves both empty.
                unityGameId = "";
                unityPlacement = "";
                // Any other part count, such as an id with no '#' or with two of them, skips Unity
                // and shows the "thighs" toast when "diagram" is set.
                if (arr.length == 2) {
                    unityGameId = arr[0];
                    unityPlacement = arr[1];
                    // Initialization and its listener are only set up when the placement is not
                    // ready yet. The ready callback then shows the matching placement at once; a
                    // placement that is already ready is shown straight away.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The "diagram" flag doubles as the debug flag passed to initialize.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Compares with unityPlacement as it stands when the callback
                                // fires, so a later load or an isAdReady call that changes it also
                                // changes which placement gets shown.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the two "expandable" counters,
                                // while SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String dateString = date.toString();
                                    String plakey = "expandable" + dateString.replace(dash, emptyString) + placementName;
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    plakey = "expandable"
                                            + dateString.replace(dash, emptyString)
                                            + prefs.getString("litres", emptyString);
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String dateString = date.toString();
                                    String plakey = "expandable" + dateString.replace(dash, emptyString) + placementName;
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    plakey = "expandable"
                                            + dateString.replace(dash, emptyString)
                                            + prefs.getString("litres", emptyString);
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("diagram", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("diagram", false));
                    } else {
                        // Shows at once with no "listener" count and no delay screen, as in the
                        // Facebook plain path.
                        UnityAds.show(currentActivity, unityPlacement);
                    }
                } else {
                    if (prefs.getBoolean("diagram", false))
                        Toast.makeText(toastContext, prefs.getString("thighs", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Catches the NullPointerException from a null adType as well, so an unset type ends
            // in a printed message and an optional toast rather than a crash.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("diagram", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }


	}
	/**
	 * Preloads an ad into the preloaded slots without showing it; showAd displays it later, after
	 * isAdReady has confirmed it. Errors are logged under "marks" with errorSuffix and optionally
	 * shown as toasts.
	 */
	public static void loadAd(String adId, Activity cActivity, String loc) {
        prefs = cActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
        try {
            AdManager.currentActivity = cActivity;
            toastContext = cActivity;
            // Separate from placementName, so a preload and a plain load can be pending at the
            // same time with their own click counters.
            placementNamePreloaded = loc;
            lastPlacementName = loc;
            loadCount++;
            if (adType.equals(adMobType)) {
                adMobInterstitialPreloaded = new com.google.android.gms.ads.InterstitialAd(cActivity);
                adMobInterstitialPreloaded.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialPreloaded.setAdListener(new AdListener() {
                    // Left empty on purpose for this path: a loaded ad waits for showAd.
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("marks", errorCode + errorSuffix);
                        if (prefs.getBoolean("diagram", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String dateString = date.toString();
                        // Same two-counter update as the plain path, but keyed by the preloaded
                        // placement.
                        String plakey = "expandable" + dateString.replace(dash, emptyString) + placementNamePreloaded;
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        plakey = "expandable"
                                + dateString.replace(dash, emptyString)
                                + prefs.getString("litres", emptyString);
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                adMobInterstitialPreloaded.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                facebookAdPreloaded = new InterstitialAd(cActivity, adId);
                facebookAdPreloaded.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("marks", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("diagram", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Empty, so the loaded Facebook ad waits for showAd.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String dateString = date.toString();
                        String plakey = "expandable" + dateString.replace(dash, emptyString) + placementNamePreloaded;
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        plakey = "expandable"
                                + dateString.replace(dash, emptyString)
                                + prefs.getString("litres", emptyString);
                        editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookAdPreloaded.loadAd();
            } else if (adType.equals(unityType )) {
                // Unity ad ids come as "gameId#placementId"
                String[] arr = adId.split("#");
                // A malformed id leaves both empty and, unlike in loadInterstitial, shows no
                // toast, because the else below belongs to the network check.
                unityGameIdPreloaded = "";
                unityPlacementPreloaded = "";
                if (arr.length == 2) {
                    unityGameIdPreloaded = arr[0];
                    unityPlacementPreloaded = arr[1];
                    // If the placement is already ready nothing more is needed, since isAdReady
                    // will report it and showPendingAd will show it.
                    if (!UnityAds.isReady(unityPlacementPreloaded)) {
                        UnityAds.initialize(currentActivity, unityGameIdPreloaded, new IUnityAdsListener() {
                            // Readiness is only recorded by Unity itself here; nothing is shown
                            // from this path.
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Counted as in the plain path, but under placementNamePreloaded.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String dateString = date.toString();
                                    String plakey = "expandable" + dateString.replace(dash, emptyString) + placementNamePreloaded;
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    plakey = "expandable"
                                            + dateString.replace(dash, emptyString)
                                            + prefs.getString("litres", emptyString);
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date date = new Date(System.currentTimeMillis());
                                    String dateString = date.toString();
                                    String plakey = "expandable" + dateString.replace(dash, emptyString) + placementNamePreloaded;
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    plakey = "expandable"
                                            + dateString.replace(dash, emptyString)
                                            + prefs.getString("litres", emptyString);
                                    editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("diagram", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("diagram", false));
                    }
                }
            } else {
                // Reached only when adType matches none of the three network names.
                if (prefs.getBoolean("diagram", false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("robinson", Context.MODE_PRIVATE)
                            .getString("thighs", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("marks", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("diagram", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

	}
    /**
     * Tells whether the preloaded ad can be shown in cActivity; every failing check and every
     * exception returns false.
     */
    public static boolean isAdReady(Activity cActivity) {
        if (currentActivity == null)
            return false;
        if (cActivity == null)
            return false;
        prefs = cActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
        // The ad counts as ready only in an activity of the same class as the one that last
        // loaded, because the ad objects were built with that activity.
        if (!currentActivity.getLocalClassName().equals(cActivity.getLocalClassName()))
            return false;
        try {
            if (loadCount == 0)
                return false;
            if (adType.equals(adMobType)) {
                if (adMobInterstitialPreloaded == null)
                    return false;
                else return adMobInterstitialPreloaded.isLoaded();
            } else if (adType.equals(facebookType)) {
                if (facebookAdPreloaded == null)
                    return false;
                else return facebookAdPreloaded.isAdLoaded();
            } else if (adType.equals(unityType)) {
                // As a side effect this clears the plain-path Unity ids, so a later showPendingAd
                // with fromCallback set would pass an empty placement to UnityAds.show.
                unityGameId = "";
                unityPlacement = "";
                // Unity readiness is asked of the SDK by placement id rather than read from a
                // stored object.
                return UnityAds.isReady(unityPlacementPreloaded);
            } else {
                // Unknown network type: the "thighs" toast is shown when "diagram" is set.
                if (prefs.getBoolean("diagram", false))
                    Toast.makeText(cActivity, prefs.getString("thighs", emptyString), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            Log.e("marks", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("diagram", false))
                Toast.makeText(cActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows the preloaded ad in cActivity, after TimedMessageActivity when minSleepMillis is
     * nonzero. It expects loadAd and isAdReady to have run in an activity of the same class.
     */
    public static void showAd(Activity cActivity, long minSleepMillis, String loc) {
		prefs = cActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
		// Cleared first so that showPendingAd picks the preloaded slots.
		fromCallback = false;
		try {
			launchActivity = cActivity;
			appContext = cActivity.getApplicationContext();
			// A null currentActivity throws here and lands in the catch; an activity of another
			// class gets the "promising" toast and returns before anything is counted.
			if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
				if (prefs.getBoolean("diagram", false))
					Toast.makeText(appContext, prefs.getString("promising", emptyString), Toast.LENGTH_LONG).show();
				return;
			}
			lastAdPlacement = loc;
			SharedPreferences.Editor editor = prefs.edit();
			Date date = new Date(System.currentTimeMillis());
			String dateString = date.toString();
			// Adds one to today's "listener" counts for loc and for the "litres" key;
			// getListenerCount reads the first one back.
			String plakey = "listener" + dateString.replace(dash, emptyString) + loc;
			editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
			plakey = "listener"
					+ dateString.replace(dash, emptyString)
					+ prefs.getString("litres", emptyString);
			editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
			editor.apply();
			prefs = cActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
			// A nonzero delay opens TimedMessageActivity first. The ad then shows from onAdActivityResult, which
			// the launching activity must call from its onActivityResult.
			if (minSleepMillis != 0) {
				Intent intent = new Intent(appContext, TimedMessageActivity.class);
				// "sticker" carries the delay and "oscar" carries a string from preferences to the
				// delay screen.
				intent.putExtra("sticker", minSleepMillis);
				intent.putExtra("oscar", prefs.getString("oscar", emptyString));
				// Started for a result, so the ad appears only when the activity forwards the
				// result to onAdActivityResult and it is RESULT_OK.
				launchActivity.startActivityForResult(intent, requestCode);
			} else {
				showPendingAd();
			}
		} catch (Exception e) {
			Log.e("marks", e.getMessage() + errorSuffix);
			if (prefs.getBoolean("diagram", false))
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
    /**
     * Counterpart of showAd for the plain path, called from the AdMob load callback. It counts the
     * request like showAd but makes no activity-class check, and it uses currentActivity and
     * toastContext instead of the caller's activity.
     */
    public static void showAdFromCallback(Activity cActivity, long minSleepMillis, String loc) {
        prefs = cActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
        // Set so that showPendingAd uses the plain slots; a later showAd call resets it.
        fromCallback = true;
        try {
            lastAdPlacement = loc;
            SharedPreferences.Editor editor = prefs.edit();
            Date date = new Date(System.currentTimeMillis());
            String dateString = date.toString();
            String plakey = "listener" + dateString.replace(dash, emptyString) + loc;
            editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
            plakey = "listener"
                    + dateString.replace(dash, emptyString)
                    + prefs.getString("litres", emptyString);
            editor.putLong(plakey, prefs.getLong(plakey, 0) + 1);
            editor.apply();
            prefs = cActivity.getSharedPreferences("robinson", Context.MODE_PRIVATE);
            if (minSleepMillis != 0) {
                // Stores the "snowboard" value under "claw" before the delay screen starts;
                // showPendingAd overwrites "claw" with the "enhanced" value when it shows the ad.
                prefs.edit().putString("claw", prefs.getString("snowboard", emptyString)).apply();
                Intent intent = new Intent(toastContext, TimedMessageActivity.class);
                intent.putExtra("sticker", minSleepMillis);
                intent.putExtra("oscar", prefs.getString("oscar", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showPendingAd();
            }
        } catch (Exception e) {
            // Failures are only shown as a toast when "diagram" is set; nothing is logged.
            if (prefs.getBoolean("diagram", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
	/**
	 * Releases ads for the current network. AdMob references are only dropped to null, Facebook
	 * ads are destroyed but their fields keep the objects, Unity needs nothing, and an unset
	 * adType does nothing at all.
	 */
	public static void destroyAds(Activity cActivity) {
		try {
			if (adType != null)
				if (adType.equals(adMobType)) {
					if (adMobInterstitialPreloaded != null) {
						adMobInterstitialPreloaded = null;
					}
					if (adMobInterstitial != null) {
						adMobInterstitial = null;
					}
				} else if (adType.equals(facebookType)) {
					if (facebookAdPreloaded != null) {
						facebookAdPreloaded.destroy();
					}
					if (facebookAd != null) {
						facebookAd.destroy();
					}
				}
				else if(!adType.equals(unityType)) {
					if(prefs.getBoolean("diagram", false))
						Toast.makeText(cActivity, prefs.getString("thighs", emptyString), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Log.e("marks", e.getMessage());
			if (prefs.getBoolean("diagram", false))
				Toast.makeText(cActivity, e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Must be called from the launching activity's onActivityResult. Only a result with
	 * AdManager's request code and RESULT_OK shows the ad, so the screen closing any other way
	 * skips it.
	 */
	static void onAdActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AdManager.requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				showPendingAd();
			}
		}
	}

	/**
	 * Shows the ad the last show call pointed at: the plain slot when fromCallback is set, the
	 * preloaded slot otherwise. It writes the "enhanced" value under "claw" before each show.
	 */
	static void showPendingAd() {
        try {
            String adPlacement = prefs.getString("enhanced", emptyString);
            // The braces are left out, but each inner fromCallback if already has its own else, so
            // the following else-if binds to this network check.
            if (adType.equals(adMobType))
                if (fromCallback) {
                    // A missing AdMob or Facebook ad is skipped silently, with no toast.
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("claw", adPlacement).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialPreloaded != null) {
                        prefs.edit().putString("claw", adPlacement).apply();
                        adMobInterstitialPreloaded.show();
                    }
                }
            else if (adType.equals(facebookType))
                if (fromCallback) {
                    if (facebookAd != null) {
                        prefs.edit().putString("claw", adPlacement).apply();
                        facebookAd.show();
                    }
                } else {
                    if (facebookAdPreloaded != null) {
                        prefs.edit().putString("claw", adPlacement).apply();
                        facebookAdPreloaded.show();
                    }
                }
            else if (adType.equals(unityType)) {
                // Unity is shown without a readiness check; the SDK call receives whichever
                // placement string is currently stored, possibly an empty one.
                if (fromCallback) {
                    prefs.edit().putString("claw", adPlacement).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("claw", adPlacement).apply();
                    UnityAds.show(currentActivity, unityPlacementPreloaded);
                }
            } else {
                // Unknown type: the toast uses appContext, which is set only by showAd.
                if (prefs.getBoolean("diagram", false))
                    Toast.makeText(appContext, prefs.getString("thighs", emptyString), Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            Log.e("marks", e.getMessage());
            if (prefs.getBoolean("diagram", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}
}
