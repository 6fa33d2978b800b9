package com.miretro.streammagic.tidal.model;

/**
 *
 * Convenience class to get the url of a playlist picture
 */
public class PlaylistImageURL extends BaseImageURL {


    /**
     * Builds the url of a playlist image
     *
     * @param playlistImage
     * @param playlistImageSize
     * @return
     */
    public static String get(String playlistImage, PlaylistImageSize playlistImageSize) {

        // A null image id returns null instead of throwing.
        if (playlistImage == null)
            return null;

        // Example: "ab-cd" at XXL gives ".../ab/cd/1080x720.jpg".
        return String.format("%s%s/%dx%d%s", BASE_URL, playlistImage.replace('-', '/'), playlistImageSize.getWidth(), playlistImageSize.getHeight(), EXTENSION);
    }


    public static String get(String playlistImage) {
        return get(playlistImage, PlaylistImageSize.XXL);
    }

    /**
     * Pair this with Playlist.getSquareImage, since the square size may not exist for the
     * rectangular image id.
     */
    public static String getSquare(String playlistImage) {
        return get(playlistImage, PlaylistImageSize.SQUARE_XXL);
    }


}
