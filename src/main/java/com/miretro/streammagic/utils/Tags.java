/*
 * Holds a constant key name for reading and writing shared preferences.
 */
package com.miretro.streammagic.utils;

public class Tags {

    //shared preferences
    public static final String SP_OPEN_FIRST_TIME = "firstTime";
}
