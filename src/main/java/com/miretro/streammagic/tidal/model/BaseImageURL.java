/*
 * Holds the URL prefix and file extension shared by the image URL builders that extend it.
 */
package com.miretro.streammagic.tidal.model;

public class BaseImageURL {

    protected static final String BASE_URL = "https://resources.tidal.com/images/";
    protected static final String EXTENSION = ".jpg";

}
