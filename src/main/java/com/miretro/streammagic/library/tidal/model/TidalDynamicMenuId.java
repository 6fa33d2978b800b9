/*
 * Three menu ids whose toString returns a lowercase name instead of the constant name, e.g.
 * TIDAL_DYNAMIC_ID_ALBUMS prints as albums.
 */
package com.miretro.streammagic.library.tidal.model;

public enum TidalDynamicMenuId
{
    TIDAL_DYNAMIC_ID_PLAYLISTS("playlists"),
    TIDAL_DYNAMIC_ID_ALBUMS("albums"),
    TIDAL_DYNAMIC_ID_TRACKS("tracks");

    private final String name;

    private TidalDynamicMenuId(String s) {
        name = s;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
