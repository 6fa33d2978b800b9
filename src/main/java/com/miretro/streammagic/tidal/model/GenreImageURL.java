package com.miretro.streammagic.tidal.model;

/**
 * Convenience class to get the url of genre images
 */
public class GenreImageURL extends BaseImageURL {


    /**
     * Builds the url of a genre image
     *
     * @param genreCover
     * @param genreImageSize
     * @return
     */
    public static String get(String genreCover, GenreImageSize genreImageSize) {

        // A null cover id returns null instead of throwing.
        if (genreCover == null)
            return null;

        // Example: "ab-cd" at SQUARE_320 gives ".../ab/cd/320x320.jpg".
        return String.format("%s%s/%dx%d%s", BASE_URL, genreCover.replace('-', '/'), genreImageSize.getWidth(), genreImageSize.getHeight(), EXTENSION);
    }


    public static String get(String genreCover) {
        return get(genreCover, GenreImageSize.SQUARE_320);
    }


}
