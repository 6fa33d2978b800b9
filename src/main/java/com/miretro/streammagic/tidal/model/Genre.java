package com.miretro.streammagic.tidal.model;

/**
 * A category whose full path prepends "genres/" to the lowercased path; for example, a path of
 * "Pop" gives "genres/pop".
 */
public class Genre extends Category {

    private static final String PATH_PREFIX = "genres";

    @Override
    public String getFullPath() {
        return String.format("%s/%s", PATH_PREFIX, path.toLowerCase());
    }
}
