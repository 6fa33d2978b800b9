package com.miretro.streammagic.tidal.model;

/**
 * A category whose full path prepends "moods/" to the lowercased path; for example, a path of
 * "Relax" gives "moods/relax".
 */
public class Mood extends Category {

    private static final String PATH_PREFIX = "moods";

    @Override
    public String getFullPath() {
        return String.format("%s/%s", PATH_PREFIX, path.toLowerCase());
    }
}
