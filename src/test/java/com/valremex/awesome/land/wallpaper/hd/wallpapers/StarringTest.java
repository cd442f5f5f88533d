/*
 * Exercises the starring activity. Its eight entries take their names, labels and store ids from
 * the shared settings, and each image opens a store link. The share menu sends this app's web
 * link, and starting the activity is expected to load and show the configured ad placement. Most
 * tests build vacancies first through launch; one builds starring alone to show that it opens
 * without those settings.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.dayKey;
import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.robinson;
import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarringTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAdManager();
    }

    /** Reached from vacancies, which ships the settings first. */
    private static starring launch() {
        Robolectric.buildActivity(vacancies.class).setup();
        return Robolectric.buildActivity(starring.class).setup().get();
    }

    @Test
    public void opensWithoutStoredConfigAndExitButtonCloses() {
        store("ares", "1");
        // Built without vacancies first and with only "ares" stored, so no other settings exist.
        starring activity = Robolectric.buildActivity(starring.class).setup().get();

        activity.findViewById(R.id.polling).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void labelsComeFromSettingsAndEachImageOpensItsOwnStoreId() {
        // Five parallel arrays indexed 0 to 7 hold the image, its store-id key, the name view, the
        // name key and the label view; their order must line up.
        int[] images = {R.id.hyper, R.id.jyestha, R.id.atheist, R.id.pointing, R.id.majesty, R.id.hariom, R.id.worship, R.id.stripes};
        String[] idKeys = {"griffith", "thyroid", "charters", "presently", "unsecured", "conducting", "ishrat", "watchdog"};
        int[] names = {R.id.subrata, R.id.pests, R.id.dakshesh, R.id.sexually, R.id.giclee, R.id.userpic, R.id.locking, R.id.freshmen};
        String[] nameKeys = {"additive", "deep", "loknath", "asitashit", "october", "chapters", "insight", "diazepam"};
        int[] spoken = {R.id.nuclei, R.id.stills, R.id.sadhan, R.id.hopper, R.id.newark, R.id.limp, R.id.idaspati, R.id.northeast};
        // "careful" and "imposed" hold the market and web link prefixes, "seamless" the store
        // app's package, "gerald" the heading and "spoken" each entry's label.
        store("careful", "market://details?id=", "imposed", "https://store.example/details?id=",
                "seamless", TestSupport.STORE_APP, "gerald", "More apps", "spoken", "Free");
        for (int i = 0; i < 8; i++)
            store(idKeys[i], "app.no" + i, nameKeys[i], "App " + i);
        // Only app.no3's market link resolves, so entry 3 alone opens in the store app and the
        // others fall back to the web prefix.
        TestSupport.installStoreApp("market://details?id=app.no3");
        starring activity = launch();

        assertEquals("More apps", ((TextView) activity.findViewById(R.id.rest)).getText().toString());
        for (int i = 0; i < 8; i++) {
            assertEquals("App " + i, ((TextView) activity.findViewById(names[i])).getText().toString());
            assertEquals("Free", ((TextView) activity.findViewById(spoken[i])).getText().toString());
            activity.findViewById(images[i]).performClick();
            // Read straight after each click, because the queue of started activities is consumed
            // in order.
            Intent link = shadowOf(activity).getNextStartedActivity();
            if (i == 3) {
                assertEquals("market://details?id=app.no3", link.getDataString());
                assertEquals(TestSupport.STORE_APP, link.getComponent().getPackageName());
            } else {
                assertEquals("https://store.example/details?id=app.no" + i, link.getDataString());
            }
        }
    }

    @Test
    public void shareSendsThisAppsLink() {
        // The share text is the "imposed" prefix plus this package name, sent with the type stored
        // under "denies".
        store("imposed", "https://store.example/details?id=", "denies", "text/plain");
        starring activity = launch();

        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://store.example/details?id=" + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void placementLoadsAdAndShowsItFromTheLoadCallback() {
        // Under text41 the config is: counts 5 and 5, no sleep, skip 0, interval 1, limit 1,
        // admob, ad id ca-more; "sitakanta" holds the placement name.
        store("lantern", "admob", "ares", "7", "latvian", true, "sitakanta", "moreAd", "enhanced", "adShown",
                "integral", "{\"title\":\"\",\"category\":\"\",\"text41\":\"5,5,0,0,1,1,admob,ca-more\"}");

        // Loading and showing both finish during setup, because the admob load calls back before
        // returning.
        launch();

        assertEquals("moreAd", AdManager.lastAdPlacement);
        assertEquals(1L, robinson().getLong(dayKey("listener", "moreAd"), 0));
        // "claw" is expected to equal the value stored under "enhanced".
        assertEquals("adShown", robinson().getString("claw", ""));
    }
}
