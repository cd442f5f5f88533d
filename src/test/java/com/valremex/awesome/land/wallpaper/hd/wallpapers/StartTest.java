/*
 * Checks that the manifest exposes exactly one launcher activity, which opens and closes with
 * empty settings, and that building vacancies keeps settings already stored while filling in
 * "ares".
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.robinson;
import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAdManager();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensOnEmptySettingsAndExitCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is found through the package manager rather than named, so the test follows
        // whichever activity holds the launcher filter.
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);

        // Nothing is stored beforehand; clicking helpful must finish the activity.
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        activity.findViewById(R.id.helpful).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void shippedSettingsKeepStoredValues() {
        store("laguna", "268435456", "integral", "{\"title\":\"Stored\",\"category\":\"\"}");

        // Only the activity's creation matters here; the activity itself is not used.
        Robolectric.buildActivity(vacancies.class).setup();

        assertEquals("268435456", robinson().getString("laguna", ""));
        assertEquals("{\"title\":\"Stored\",\"category\":\"\"}", robinson().getString("integral", ""));
        // "ares" was never stored, so this value is written by vacancies during setup.
        assertEquals("1", robinson().getString("ares", ""));
    }
}
