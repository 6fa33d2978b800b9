/*
 * Holds the parameters for starting a radio stream: a preset number, Airable radio and stream ids,
 * a URL and a name, added to ZoneRequest. Each field is boxed or a String, so any left unset stays
 * null and is dropped from Gson's default output. This lets a caller send only the fields for one
 * way of choosing a station.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

public class StreamRadioRequest extends ZoneRequest {

    @SerializedName("preset")
    private Integer preset;
    /**
     * The Airable ids are Long, wider than the Integer preset.
     */
    @SerializedName("airable_radio_id")
    private Long airableRadioId;
    @SerializedName("airable_stream_id")
    private Long airableStreamId;
    @SerializedName("url")
    private String url;
    @SerializedName("name")
    private String name;

    public Integer getPreset() {
        return preset;
    }

    public void setPreset(Integer preset) {
        this.preset = preset;
    }

    public Long getAirableRadioId() {
        return airableRadioId;
    }

    public void setAirableRadioId(Long airableRadioId) {
        this.airableRadioId = airableRadioId;
    }

    public Long getAirableStreamId() {
        return airableStreamId;
    }

    public void setAirableStreamId(Long airableStreamId) {
        this.airableStreamId = airableStreamId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
