/*
 * Language entry read from JSON and offered as a RadioFilter. The title and id come straight from
 * fields, and the station count comes from the nested has object. The iso array keeps the codes
 * exactly as they were sent.
 */
package com.miretro.streammagic.radio.model.data;

import com.miretro.streammagic.radio.model.RadioFilter;
import com.google.gson.annotations.SerializedName;

public class Language implements RadioFilter
{
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("has")
    public Has has;

    @SerializedName("iso")
    public String[] iso;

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

    /**
     * Always reports zero, because the languages count block has no children entry to read.
     */
    @Override
    public Integer getNumberOfChildren()
    {
        return 0;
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

        @SerializedName("networks")
        public Integer networks;

        @SerializedName("feeds")
        public Integer feeds;
    }
}
