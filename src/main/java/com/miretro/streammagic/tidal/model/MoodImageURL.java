package com.miretro.streammagic.tidal.model;

/**
 *
 * Convenience class to get the url of mood images
 */
public class MoodImageURL extends BaseImageURL {


    /**
     * Builds the url of a mood image
     *
     * @param moodImage
     * @param moodImageSize
     * @return
     */
    public static String get(String moodImage, MoodImageSize moodImageSize) {

        // A null image id returns null instead of throwing.
        if (moodImage == null)
            return null;

        // Example: "ab-cd" at SQUARE_684 gives ".../ab/cd/684x684.jpg".
        return String.format("%s%s/%dx%d%s", BASE_URL, moodImage.replace('-', '/'), moodImageSize.getWidth(), moodImageSize.getHeight(), EXTENSION);
    }


    public static String get(String moodImage) {
        return get(moodImage, MoodImageSize.SQUARE_684);
    }


}
