/*
 * Shared test helpers built around the "robinson" preferences: typed writes, today's counter keys,
 * a reflective reset of AdManager's static fields, and a resolver entry that lets one store link
 * open in a given package.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings and state shared by the tests. Robolectric keeps AdManager's static state between
 * tests, so each test clears what makes init read the settings again and the ad slots load anew.
 */
final class TestSupport {
    /**
     * Package used both in the stored "seamless" setting and in the resolve info that
     * installStoreApp builds.
     */
    static final String STORE_APP = "com.example.store";

    private TestSupport() {
    }

    static SharedPreferences robinson() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("robinson", Context.MODE_PRIVATE);
    }

    /** Stores key, value pairs; values are strings, longs or booleans. */
    static void store(Object... pairs) {
        SharedPreferences.Editor editor = robinson().edit();
        // Pairs must be even in number; an Integer value such as 1 instead of 1L falls to the
        // string branch and throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Long)
                editor.putLong(key, (Long) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else
                editor.putString(key, (String) value);
        }
        // commit writes before returning, so an activity built next reads the values.
        editor.commit();
    }

    static String dayKey(String counter, String placement) {
        // Date uses the default time zone and Locale.US keeps the digits ASCII, giving for example
        // "listener", then the eight-digit day, then "home".
        return counter + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + placement;
    }

    static void resetAdManager() throws Exception {
        // Each name must exist as a static reference field of AdManager, or getDeclaredField
        // throws and every setUp fails.
        for (String name : new String[] {"facebookType", "adType", "currentActivity", "adMobInterstitial",
                "adMobInterstitialPreloaded", "facebookAd", "facebookAdPreloaded", "appContext"}) {
            Field field = AdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null receiver works here because the fields are static.
            field.set(null, null);
        }
        // These two are reset to empty strings rather than null, and they are reachable without
        // reflection.
        AdManager.unityPlacement = "";
        AdManager.unityPlacementPreloaded = "";
    }

    /** Makes the store app handle the link. */
    static void installStoreApp(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Names the activity and package that the resolver returns, so the started intent's
        // component carries STORE_APP.
        info.activityInfo.name = STORE_APP + ".Details";
        info.activityInfo.packageName = STORE_APP;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = STORE_APP;
        // Registered for this exact ACTION_VIEW URI only, so other links still resolve to nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }
}
