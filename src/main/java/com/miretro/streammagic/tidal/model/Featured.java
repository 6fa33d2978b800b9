/*
 * A category whose full path prepends "featured/" to the lowercased path; for example, a path of
 * "NEW" gives "featured/new".
 */
package com.miretro.streammagic.tidal.model;

public class Featured extends Category {
    private static final String PATH_PREFIX = "featured";

    @Override
    public String getFullPath() {
        return String.format("%s/%s", PATH_PREFIX, path.toLowerCase());
    }
}
