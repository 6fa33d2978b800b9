/*
 * Tree node of the Tidal menu filled by Gson: an id and a list of child nodes. Gson leaves the
 * list null when the JSON has no items.
 */
package com.miretro.streammagic.library.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TidalMenuItem implements Serializable
{
    @SerializedName("id")
    private TidalMenuId id;

    @SerializedName("items")
    private List<TidalMenuItem> items;

    @Override
    public String toString()
    {
        // Throws NullPointerException when id is null, as it is for an unrecognised menu id
        // string.
        return id.toString();
    }

    public TidalMenuId getId()
    {
        return id;
    }

    public List<TidalMenuItem> getItems()
    {
        return items;
    }
}
