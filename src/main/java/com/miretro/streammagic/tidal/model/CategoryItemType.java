/*
 * Plain int constants that tell mood, genre and featured category items apart, numbered 0 to 2.
 */
package com.miretro.streammagic.tidal.model;

/**
 * Types of category items
 */
public class CategoryItemType {
    public static final int MOOD = 0;
    public static final int GENRE = 1;
    public static final int FEATURED = 2;
}
