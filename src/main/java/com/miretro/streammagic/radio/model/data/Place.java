/*
 * Place entry read from JSON and offered as a RadioFilter. The title and id come straight from
 * fields, and the station and child counts come from the nested has object, which must be present
 * before those getters run. The type string is stored as sent, and no getter here consults it.
 */
package com.miretro.streammagic.radio.model.data;

import com.miretro.streammagic.radio.model.RadioFilter;
import com.google.gson.annotations.SerializedName;

public class Place implements RadioFilter
{
    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;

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

    /**
     * Besides the two counts read by the getters, networks and feeds are only reachable as fields.
     */
    public class Has
    {
        @SerializedName("radios")
        public Integer radios;

        @SerializedName("children")
        public Integer children;

        @SerializedName("networks")
        public Integer networks;

        @SerializedName("feeds")
        public Integer feeds;
    }
}
