/*
 * Pairs a total count with one WallpaperRecord, both public and unchecked.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

public class WallpaperSummary {
    public long total;
    public WallpaperRecord record;
}
