/*
 * Drives AdManager's static calls against a vacancies activity, which Robolectric builds after the
 * shared settings are written. The tests check when an ad is allowed, how an item config string is
 * parsed, which daily counters are read, how the stored provider name picks the ad library, and
 * what a failed load reports. Every test starts from cleared AdManager statics, so counters and
 * loaded slots from one test can't leak into the next. The ad libraries' load calls report their
 * result before returning, so readiness and counters can be asserted on the very next line.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.dayKey;
import static com.valremex.awesome.land.wallpaper.hd.wallpapers.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Activity passed as context and host to every AdManager call; it is rebuilt for each test
     * once the settings exist.
     */
    private vacancies host;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAdManager();
        // The toast texts asserted later come from here: "No such provider" for an unknown type,
        // and " (load failed)" appended after the error code.
        store("lantern", "admob", "tourism", "audience", "weighing", "unity", "ares", "7", "diagram", true,
                "thighs", "No such provider", "xvid", " (load failed)", "litres", "all", "enhanced", "adShown");
        // Built after the settings are stored so that its creation already sees them.
        host = Robolectric.buildActivity(vacancies.class).setup().get();
    }

    @Test
    public void shouldShowAdSkipsThenShowsEveryFrequencyUnderTheLimit() {
        StringBuilder shown = new StringBuilder();
        // With the arguments 2, 3 and 1, the first two calls are refused and then every third call
        // passes, so calls 1 to 9 give "369".
        for (int i = 1; i <= 9; i++)
            if (AdManager.shouldShowAd(host, "rule", 2L, 3L, 1L))
                shown.append(i);
        assertEquals("369", shown.toString());

        // A count of 1 already stored under "economist" plus the placement name is expected to
        // refuse the ad, even with a first argument of 0.
        store("economistcapped", 1L);
        assertFalse(AdManager.shouldShowAd(host, "capped", 0L, 1L, 1L));
    }

    @Test
    public void itemConfigParsesEightFieldsOrNothing() {
        // Fields are trimmed, the type is lowercased with its inner space dropped, and the fifth
        // field's 0 comes back as interval 1.
        ItemConfig full = new ItemConfig(" 3, 2, 1500, 4, 0, 6, Ad Mob , ca-app ");
        assertEquals(3, full.maxListenerCount);
        assertEquals(2, full.maxExpandableCount);
        assertEquals(1500, full.minSleepMillis);
        assertEquals(4, full.skip);
        assertEquals(1, full.interval);
        assertEquals(6, full.limit);
        assertEquals("admob", full.adType);
        assertEquals("ca-app", full.adId);

        // Seven fields, a non-numeric count, an empty limit and a non-numeric skip: each one
        // leaves the whole config at its defaults rather than half filled.
        for (String config : new String[] {"3,2,1500,4,5,6,admob", "x,2,1500,4,5,6,admob,ca-app",
                "3,2,1500,4,5,,admob,ca-app", "3,2,1500,x,5,6,admob,ca-app"}) {
            ItemConfig none = new ItemConfig(config);
            assertEquals(0, none.maxListenerCount + none.maxExpandableCount + none.minSleepMillis + none.skip + none.interval + none.limit);
            // The concatenation gives "" only if both fields are empty strings, since a null field
            // would add "null".
            assertEquals("", none.adType + none.adId);
        }
    }

    @Test
    public void dailyCountersReadTodaysKeys() {
        // Today's keys are the counter name, then the yyyyMMdd date, then the placement; the
        // "away" key carries a past day, so its count reads 0.
        store(dayKey("listener", "home"), 4L, dayKey("expandable", "home"), 2L, "listener20000101away", 9L);

        assertEquals(4, AdManager.getListenerCount(host, "home"));
        assertEquals(2, AdManager.getExpandableCount(host, "home"));
        assertEquals(0, AdManager.getListenerCount(host, "away"));
    }

    @Test
    public void adTypePicksTheProviderByItsStoredName() {
        // "AdMob" in mixed case still selects the admob provider; the unity ids are two parts
        // joined by '#'.
        String[][] providers = {{"AdMob", "ca-1"}, {"audience", "fb-1"}, {"unity", "game#chosen"}};
        for (String[] provider : providers) {
            AdManager.setAdType(provider[0]);
            // Nothing is ready before a load, because setUp cleared the slots.
            assertFalse(AdManager.isAdReady(host));
            AdManager.loadAd(provider[1], host, "choice");
            assertTrue(provider[0], AdManager.isAdReady(host));
        }

        // An unknown type shows the stored toast and leaves nothing ready.
        AdManager.setAdType("other");
        AdManager.loadAd("x-1", host, "choice");
        assertEquals("No such provider", ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(host));
    }

    @Test
    public void eachProviderLoadsAndShowsWithCounters() {
        String[][] providers = {{"admob", "ca-1", "pa"}, {"audience", "fb-1", "pb"}, {"unity", "game#shown", "pu"}};
        for (String[] provider : providers) {
            AdManager.setAdType(provider[0]);
            AdManager.loadAd(provider[1], host, provider[2]);
            // Each show counts one listener event for its own placement.
            AdManager.showAd(host, 0, provider[2]);
            assertEquals(1, AdManager.getListenerCount(host, provider[2]));
        }
        // The "all" counter, whose name is also a value stored in setUp, sums the three
        // placements; only the unity placement is checked for an expandable count.
        assertEquals(3, AdManager.getListenerCount(host, "all"));
        assertEquals(1, AdManager.getExpandableCount(host, "pu"));

        AdManager.setAdType("unity");
        // Each loadInterstitial call counts one expandable event, even when the same id repeats,
        // so two calls give 2.
        AdManager.loadInterstitial("game#again", host, 0L, "again");
        AdManager.loadInterstitial("game#again", host, 0L, "again");
        assertEquals(2, AdManager.getExpandableCount(host, "again"));
    }

    @Test
    public void failedLoadReportsTheError() {
        AdManager.setAdType("admob");

        // An empty ad id makes the admob load fail with error code 1, which shows as "1 (load
        // failed)", and no listener event is counted.
        AdManager.loadInterstitial("", host, 0L, "broken");

        assertEquals("1 (load failed)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getListenerCount(host, "broken"));
    }
}
