/*
 * Plain data holder with public, mutable fields for one record: id, start and end times, count,
 * size, title, description, category, url and eight text slots. It has no logic or checks.
 */
package com.valremex.awesome.land.wallpaper.hd.wallpapers;

public class WallpaperRecord {
    public long id;
    public long startTime;
    public long endTime;
    public String title;
    public String description;
    public String category;
    public String url;
    public long count;
    public long size;
    public String text11;
    public String text12;
    public String text21;
    public String text22;
    public String text31;
    public String text32;
    public String text41;
    public String text42;
}
