// Written for the missing tidal.model.AlbumImageSize: the album cover sizes AlbumImageURL can ask
// for.
package com.miretro.streammagic.tidal.model;

/**
 * Tidal album image sizes
 */
public enum AlbumImageSize {
    /**
     * Width and height are written into the image url as "WxH".
     */
    XXL(1280, 1280),
    /**
     * The lone semicolon ends the constant list, so sizes can be added above it without editing
     * another line.
     */
    ;

    private final int width;
    private final int height;

    AlbumImageSize(int width, int height) {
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
