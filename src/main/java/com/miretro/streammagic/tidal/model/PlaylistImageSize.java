/*
 * Lists the image sizes that can be requested for a playlist picture. The plain letter sizes are
 * landscape, from 160x107 up to 1080x720, and each has a SQUARE_ counterpart of the same width.
 */
package com.miretro.streammagic.tidal.model;

/**
 * Playlist image sizes
 */
public enum PlaylistImageSize {
    XS(160, 107),
    S(320, 214),
    M(480, 320),
    L(640, 428),
    XL(750, 500),
    XXL(1080, 720),
    /**
     * Square variants reuse the widths of the letter sizes, so SQUARE_M is 480x480 where M is
     * 480x320.
     */
    SQUARE_XS(160, 160),
    SQUARE_S(320, 320),
    SQUARE_M(480, 480),
    SQUARE_L(640, 640),
    SQUARE_XL(750, 750),
    SQUARE_XXL(1080, 1080),
    ;

    private final int width;
    private final int height;

    PlaylistImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
