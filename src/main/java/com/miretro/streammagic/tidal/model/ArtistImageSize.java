/*
 * Lists the fixed image sizes that can be requested for an artist picture; each constant carries
 * the width and height that are written as "WxH" into the image path.
 */
package com.miretro.streammagic.tidal.model;

/**
 * Tidal image sizes
 */
public enum ArtistImageSize {
    /**
     * Square sizes come first, then rectangular ones; for example RECT_640x428 yields "640x428".
     */
    SQUARE_160x160(160, 160),
    SQUARE_320x320(320, 320),
    SQUARE_480x480(480, 480),
    SQUARE_750x750(750, 750),
    RECT_160x107(160, 107),
    RECT_320x214(320, 214),
    RECT_640x428(640, 428),
    RECT_750x500(750, 500),
    RECT_1024x256(1024, 256),
    RECT_1080x720(1080, 720),
    ;

    private final int width;
    private final int height;

    ArtistImageSize(int width, int height) {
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
