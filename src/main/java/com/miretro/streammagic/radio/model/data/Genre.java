/*
 * Genre entry read from JSON by Gson and offered as a RadioFilter, so callers read its title, id
 * and counts without knowing the concrete type. The station and child counts come from the nested
 * has object, which must be present before those getters are called. The counts are boxed, so a
 * missing key reads as null.
 */
package com.miretro.streammagic.radio.model.data;

import com.miretro.streammagic.radio.model.RadioFilter;
import com.google.gson.annotations.SerializedName;

public class Genre implements RadioFilter
{
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    /**
     * Count block: radios and children back the two count getters, while feeds has no getter here.
     */
    @SerializedName("has")
    public Has has;

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public Integer getNumberOfStations()
    {
        return has.radios;
    }

    @Override
    public Integer getNumberOfChildren()
    {
        return has.children;
    }

    @Override
    public String getId()
    {
        return id;
    }

    public class Has
    {
        @SerializedName("radios")
        public Integer radios;

        @SerializedName("children")
        public Integer children;

        @SerializedName("feeds")
        public Integer feeds;
    }
}
