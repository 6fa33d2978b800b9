/*
 * Lists the image sizes that can be requested for a mood picture. Each constant stores a width and
 * height that are written as "WxH" into the image path. Square sizes come first and are followed
 * by wide banner shapes.
 */
package com.miretro.streammagic.tidal.model;

/**
 * Mood image sizes
 */
public enum MoodImageSize {
    SQUARE_320(320, 320),
    SQUARE_342(342, 342),
    SQUARE_426(426, 426),
    SQUARE_540(540, 540),
    SQUARE_684(684, 684),

    RECT_640x103(640, 103),

    RECT_1024x165(1024, 165),
    RECT_1080x375(1080, 375),
    RECT_1080x420(1080, 420),

    /**
     * These are not strictly sorted, since 1200x420 precedes 1200x416; the order only affects
     * values() and ordinal().
     */
    RECT_1200x420(1200, 420),
    RECT_1200x416(1200, 416),
    RECT_1536x400(1536, 400),
    RECT_1600x555(1600, 555),
    RECT_1920x375(1920, 375),

    RECT_2048x330(2048, 330),
    RECT_2048x400(2048, 400),
    RECT_2560x500(2560, 500),
    ;

    private final int width;
    private final int height;

    MoodImageSize(int width, int height) {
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
