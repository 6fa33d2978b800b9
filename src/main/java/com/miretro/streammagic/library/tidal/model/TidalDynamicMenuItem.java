/*
 * Holds one menu entry: a TidalDynamicMenuId, int resource ids for its title and icon, and a path,
 * all set once in the constructor and exposed through getters only.
 */
package com.miretro.streammagic.library.tidal.model;

public class TidalDynamicMenuItem
{
    private TidalDynamicMenuId id;
    private int titleResId;
    private int iconResId;
    private String path;

    public TidalDynamicMenuItem(TidalDynamicMenuId id, int titleResId, int iconResId, String path)
    {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.path = path;
    }

    /**
     * Returns the id's lowercase name, e.g. tracks; a null id throws NullPointerException.
     */
    @Override
    public String toString()
    {
        return id.toString();
    }

    public TidalDynamicMenuId getId()
    {
        return id;
    }

    public int getTitleResId()
    {
        return titleResId;
    }

    public int getIconResId()
    {
        return iconResId;
    }

    public String getPath()
    {
        return path;
    }
}
