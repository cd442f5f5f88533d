package com.valremex.awesome.land.wallpaper.hd.wallpapers;

public class ItemConfig {
    long first;
    long second;
    long third;
    long fourth;
    long interval;
    long limit;
    String category;
    String tag;

    public ItemConfig(String config) {
        // A null config throws here; split also drops trailing empty fields, so "1,2,3,4,5,6,7,"
        // yields only 7.
        String lines[] = config.split(",");

        // At least 8 fields (indices 0–7) are needed; fewer leaves everything zero or empty.
        if (lines.length <= 7) {
            this.first = 0;
            this.second = 0;
            this.third = 0;
            this.fourth = 0;
            this.interval = 0;
            this.limit = 0;
            this.category = "";
            this.tag = "";
            return;
        }

        // Fields 0–5 must all be numbers; otherwise everything stays zero or empty.
        if (isNumeric(lines[0].replace(" ", ""))
                && isNumeric(lines[1].replace(" ", ""))
                && isNumeric(lines[2].replace(" ", ""))
                && isNumeric(lines[3].replace(" ", ""))
                && isNumeric(lines[4].replace(" ", ""))
                && isNumeric(lines[5].replace(" ", ""))) {
            this.first = Long.parseLong(lines[0].replace(" ", ""));
            this.second = Long.parseLong(lines[1].replace(" ", ""));
            this.third = Long.parseLong(lines[2].replace(" ", ""));
            this.fourth = Long.parseLong(lines[3].replace(" ", ""));
            this.interval = Long.parseLong(lines[4].replace(" ", ""));
            // Floors the interval at 1, e.g. 0 or -5 becomes 1.
            if (this.interval < 1) this.interval = 1;
            this.limit = Long.parseLong(lines[5].replace(" ", ""));
            // Only spaces are removed, so " Hill Top " becomes "hilltop".
            this.category = lines[6].replace(" ", "").toLowerCase();
            this.tag = lines[7].replace(" ", "");
        } else {
            this.first = 0;
            this.second = 0;
            this.third = 0;
            this.fourth = 0;
            this.interval = 0;
            this.limit = 0;
            this.category = "";
            this.tag = "";
        }
    }

    /**
     * True for any signed long, e.g. "-5"; false for "1.5" or values beyond the long range.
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
