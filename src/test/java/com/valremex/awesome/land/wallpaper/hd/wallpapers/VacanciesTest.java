/*
 * Tests the vacancies activity, whose texts and buttons depend on stored usage values. The first
 * button opens a rating page, or after rating either a configured page or starring. The second
 * button either closes the activity or shows the exit ad by way of TimedMessageActivity and its
 * result. exitAd writes the settings that make "exitAd" an admob placement. The last test checks
 * how pausing and resuming either reloads the ad or closes, depending on "claw".
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.dayKey;
import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.robinson;
import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VacanciesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAdManager();
    }

    private static vacancies launch() {
        return Robolectric.buildActivity(vacancies.class).setup().get();
    }

    /**
     * The exit placement "exitAd" served by AdMob with the given config,
     * "maxListenerCount,maxExpandableCount,minSleepMillis,skip,interval,limit,adType,adId".
     */
    private static void exitAd(String config) {
        // "decreasing" names the placement, the config goes into "integral" under text32, and the
        // "ares" value of 7 matches the request code asserted later.
        store("lantern", "admob", "ares", "7", "latvian", true, "decreasing", "exitAd", "enhanced", "adShown",
                "integral", "{\"title\":\"\",\"category\":\"\",\"text32\":\"" + config + "\"}");
    }

    @Test
    public void createShowsRateTextOrHarmlessText() {
        // Until "scream" is set, the "tricky" text shows with ammunition visible; once it is set,
        // the "harmless" text replaces it and ammunition is gone.
        store("tricky", "Rate us", "harmless", "Goodbye");
        vacancies rate = launch();
        assertEquals("Rate us", ((TextView) rate.findViewById(R.id.choices)).getText().toString());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.ammunition).getVisibility());

        // 1 here is the state a rating click leaves behind, as the next test shows.
        store("scream", 1L);
        vacancies rated = launch();
        assertEquals("Goodbye", ((TextView) rated.findViewById(R.id.choices)).getText().toString());
        assertEquals(View.GONE, rated.findViewById(R.id.ammunition).getVisibility());
    }

    @Test
    public void usageRuleHidesSecondButtonCentresFirstAndCountsSoda() {
        // With these four stored values the test expects the second button hidden, the first
        // centred, and "soda" raised from 0 to 1.
        store("reformed", 10L, "invested", 6L, "oxygen", 1L, "crafted", 1L);

        vacancies activity = launch();

        assertEquals(View.GONE, activity.findViewById(R.id.jovi).getVisibility());
        // getRules is indexed by verb: 0 means the rule is absent, and RelativeLayout.TRUE means
        // it is set.
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.tahoma).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1L, robinson().getLong("soda", 0));
    }

    @Test
    public void firstButtonOpensThisAppsStorePageAndCountsScream() {
        store("careful", "market://details?id=", "imposed", "https://store.example/details?id=",
                "seamless", TestSupport.STORE_APP);
        vacancies activity = launch();
        String pkg = activity.getPackageName();

        // No store app resolves the market link yet, so the web prefix is used; the click records
        // 1 under "scream".
        activity.findViewById(R.id.tahoma).performClick();
        assertEquals("https://store.example/details?id=" + pkg, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1L, robinson().getLong("scream", 0));

        // Reset so that the next activity takes the unrated branch again.
        store("scream", 0L);
        TestSupport.installStoreApp("market://details?id=" + pkg);
        vacancies again = launch();
        again.findViewById(R.id.tahoma).performClick();
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals("market://details?id=" + pkg, store.getDataString());
        assertEquals(TestSupport.STORE_APP, store.getComponent().getPackageName());
    }

    @Test
    public void firstButtonAfterRatingOpensConfiguredPageOrMoreApps() {
        // Rated, so the button opens "springs" plus "baby" when the category "Pages" matches
        // "whole", which differs only in case, and records the "subsidies" value in "claw".
        store("scream", 1L, "whole", "pages", "springs", "https://pages.example/", "baby", "wallpapers",
                "subsidies", "web", "integral", "{\"title\":\"\",\"category\":\"Pages\"}");
        vacancies activity = launch();
        activity.findViewById(R.id.tahoma).performClick();
        assertEquals("https://pages.example/wallpapers", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("web", robinson().getString("claw", ""));

        // Any other category sends the button to starring instead.
        store("integral", "{\"title\":\"\",\"category\":\"Other\"}");
        vacancies other = launch();
        other.findViewById(R.id.tahoma).performClick();
        assertEquals(starring.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondButtonShowsAdAfterTimedMessage() {
        // A 2000 ms minimum sleep, no skip, interval 1 and limit 1.
        exitAd("5,5,2000,0,1,1,admob,ca-exit");
        store("oscar", "One moment");
        vacancies activity = launch();

        activity.findViewById(R.id.jovi).performClick();
        // The click starts the timed message for a result with code 7 and already counts one
        // listener event for "exitAd".
        IntentForResult timed = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TimedMessageActivity.class.getName(), timed.intent.getComponent().getClassName());
        assertEquals(7, timed.requestCode);
        assertEquals(1L, robinson().getLong(dayKey("listener", "exitAd"), 0));

        // Built from the intent the click sent; its content view's first child is a layout whose
        // own first child shows the "oscar" text.
        TimedMessageActivity message = Robolectric.buildActivity(TimedMessageActivity.class, timed.intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) message.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("One moment", ((TextView) layout.getChildAt(0)).getText().toString());
        // Advancing the main looper by the configured 2000 ms is what lets the message finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(message.isFinishing());

        // Robolectric does not pass the result back by itself; handing it to vacancies is what
        // shows the ad and sets "claw".
        shadowOf(activity).receiveResult(timed.intent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        assertEquals("adShown", robinson().getString("claw", ""));
    }

    @Test
    public void secondButtonClosesWhenTheLimitIsReached() {
        // With a limit of 0, the click is expected to close the activity at once.
        exitAd("5,5,2000,0,1,0,admob,ca-exit");
        vacancies activity = launch();

        activity.findViewById(R.id.jovi).performClick();

        assertTrue(activity.isFinishing());
        // Nothing is started for a result, so the timed message is skipped.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void returnKeepsAndReloadsOrClosesByClaw() {
        exitAd("5,5,0,0,1,1,admob,ca-exit");
        // With no sleep configured, the ad is loaded during setup.
        ActivityController<vacancies> kept = Robolectric.buildActivity(vacancies.class).setup();
        // A different last placement is planted so the test can see resume put "exitAd" back and
        // load it again.
        AdManager.lastPlacementName = "moreAd";
        kept.pause().resume();
        assertFalse(kept.get().isFinishing());
        assertEquals("exitAd", AdManager.lastPlacementName);
        assertTrue(AdManager.isAdReady(kept.get()));

        ActivityController<vacancies> closed = Robolectric.buildActivity(vacancies.class).setup();
        // Stored after setup but before resume, so resume sees "web" in "claw" and closes.
        store("claw", "web");
        closed.pause().resume();
        assertTrue(closed.get().isFinishing());
    }
}
