package com.miretro.streammagic.tidal.model;

/**
 * Convenience class to get the url of artist images
 */
public class ArtistImageURL extends BaseImageURL {


    /**
     * Builds the url of an artist image
     *
     * @param artistPicture
     * @param artistImageSize
     * @return
     */
    public static String get(String artistPicture, ArtistImageSize artistImageSize) {

        // A null picture id gives null instead of throwing in replace.
        if (artistPicture == null)
            return null;

        // Same layout as album urls, e.g. "ab-cd" at SQUARE_750x750 gives ".../ab/cd/750x750.jpg".
        return String.format("%s%s/%dx%d%s", BASE_URL, artistPicture.replace('-', '/'), artistImageSize.getWidth(), artistImageSize.getHeight(), EXTENSION);
    }


    /**
     * Defaults to the largest square artist size.
     */
    public static String get(String artistPicture) {
        return get(artistPicture, ArtistImageSize.SQUARE_750x750);
    }


}
