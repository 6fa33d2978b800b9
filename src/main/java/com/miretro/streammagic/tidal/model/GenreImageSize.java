/*
 * Lists the image sizes that can be requested for a genre picture. Each constant stores a width
 * and height that are written as "WxH" into the image path, for example RECT_640x426 becomes
 * "640x426". Only one square size is offered.
 */
package com.miretro.streammagic.tidal.model;

/**
 * Tidal image sizes
 */
public enum GenreImageSize {
    SQUARE_320(320, 320),

    /**
     * Rectangular sizes are ordered by ascending width, and two constants can share a width, such
     * as 640x215 and 640x426.
     */
    RECT_220x146(220, 146),
    RECT_400x266(400, 266),
    RECT_460x306(460, 306),
    RECT_533x355(533, 355),
    RECT_540x360(540, 360),
    RECT_640x215(640, 215),
    RECT_640x426(640, 426),
    RECT_1024x256(1024, 256),
    RECT_1080x270(1080, 270),
    RECT_1080x540(1080, 540),
    RECT_1080x590(1080, 590),
    RECT_1200x600(1200, 600),
    RECT_1496x502(1496, 502),
    RECT_1536x687(1536, 687),
    RECT_1600x800(1600, 800),
    RECT_1920x375(1920, 375),
    RECT_2008x502(2008, 502),
    RECT_2048x512(2048, 512),
    RECT_2048x687(2048, 687),
    RECT_2560x500(2560, 500),
    ;

    private final int width;
    private final int height;

    GenreImageSize(int width, int height) {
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
