/*
 * Parses a comma-separated configuration string into six long values and two strings, removing
 * every space from each field first. The numbers must come first and the two strings last. If the
 * input has seven or fewer fields, or any of the first six will not parse as a long, every number
 * stays zero and both strings stay empty.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

public class ItemConfig {
    long maxListenerCount;
    long maxExpandableCount;
    long minSleepMillis;
    long skip;
    long interval;
    long limit;
    String adType;
    String adId;

    public ItemConfig(String config) {
        String[] fields = config.split(",");

        // Fields 6 and 7 are read below, so at least eight fields are needed. String.split drops
        // trailing empty fields, so "1,2,3,4,5,6,a," counts as seven fields and is rejected.
        // Fields past the eighth are ignored.
        if (fields.length <= 7) {
            this.maxListenerCount = 0;
            this.maxExpandableCount = 0;
            this.minSleepMillis = 0;
            this.skip = 0;
            this.interval = 0;
            this.limit = 0;
            this.adType = "";
            this.adId = "";
            return;
        }

        // Fields 0–5 must all be numbers; otherwise everything stays zero or empty.
        if (isNumeric(fields[0].replace(" ", ""))
                && isNumeric(fields[1].replace(" ", ""))
                && isNumeric(fields[2].replace(" ", ""))
                && isNumeric(fields[3].replace(" ", ""))
                && isNumeric(fields[4].replace(" ", ""))
                && isNumeric(fields[5].replace(" ", ""))) {
            this.maxListenerCount = Long.parseLong(fields[0].replace(" ", ""));
            this.maxExpandableCount = Long.parseLong(fields[1].replace(" ", ""));
            this.minSleepMillis = Long.parseLong(fields[2].replace(" ", ""));
            this.skip = Long.parseLong(fields[3].replace(" ", ""));
            this.interval = Long.parseLong(fields[4].replace(" ", ""));
            // A parsed interval below 1 is raised to 1, so "0" or "-5" becomes 1. The fallback
            // branches still leave interval at 0.
            if (this.interval < 1) this.interval = 1;
            this.limit = Long.parseLong(fields[5].replace(" ", ""));
            // Lowercasing makes adType case-insensitive: "AB" and "ab" end up the same.
            this.adType = fields[6].replace(" ", "").toLowerCase();
            this.adId = fields[7].replace(" ", "");
        } else {
            this.maxListenerCount = 0;
            this.maxExpandableCount = 0;
            this.minSleepMillis = 0;
            this.skip = 0;
            this.interval = 0;
            this.limit = 0;
            this.adType = "";
            this.adId = "";
        }
    }

    /**
     * Returns true only when Long.parseLong accepts the whole string. An empty string, a decimal
     * such as "1.5", or a value beyond the long range returns false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
