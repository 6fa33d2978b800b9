package com.miretro.streammagic.tidal.model;

/**
 * Convenience class to get the url of album images
 */
public class AlbumImageURL extends BaseImageURL {


    /**
     * Builds the url of an album image
     *
     * @param albumCover
     * @param albumImageSize
     * @return
     */
    public static String get(String albumCover, AlbumImageSize albumImageSize) {

        // A missing cover gives a null url instead of a NullPointerException inside replace.
        if (albumCover == null)
            return null;

        // Dashes in the id become path separators, e.g. "ab-cd" with XXL gives BASE_URL + "ab/cd/"
        // + width + "x" + height + ".jpg".
        return String.format("%s%s/%dx%d%s", BASE_URL, albumCover.replace('-', '/'), albumImageSize.getWidth(), albumImageSize.getHeight(), EXTENSION);
    }


    /**
     * Defaults to the XXL album size.
     */
    public static String get(String albumCover) {
        return get(albumCover, AlbumImageSize.XXL);
    }


}
