/*
 * Holds one device input as Gson reads it from JSON, with keys taken from the SerializedName
 * annotations, and lets it pass between Android components as a Parcelable. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them. Identity rests on the id
 * alone: equals, hashCode and toString all use it, so two sources with the same id but different
 * names count as the same input.
 */
package com.miretro.streammagic.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretro.streammagic.smoip.model.HomeTheatreBypass;
import com.miretro.streammagic.smoip.model.Normalisation;
import com.miretro.streammagic.smoip.model.PowerControl;
import com.miretro.streammagic.smoip.model.TvOptimised;
import com.google.gson.annotations.SerializedName;

/**
 * An input source of the device.
 */
public class InputSource implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("nameable")
    private Boolean nameable;
    @SerializedName("ui_selectable")
    private Boolean uiSelectable;
    @SerializedName("trim")
    private Trim trim;
    @SerializedName("class")
    private String inputClass;
    @SerializedName("description")
    private String description;
    @SerializedName("description_locale")
    private String descriptionLocalised;
    @SerializedName("default_name")
    private String defaultName;

    /**
     * These four options are public and, unlike the fields above, travel through the Parcel by
     * Java serialization.
     */
    @SerializedName("tv_optimised")
    public TvOptimised tvOptimised;

    @SerializedName("power_control")
    public PowerControl powerControl;

    @SerializedName("home_theatre_bypass")
    public HomeTheatreBypass homeTheatreBypass;

    @SerializedName("normalisation")
    public Normalisation normalisation;

    /**
     * Reads in the order writeToParcel writes: id, name, the two flag bytes, trim, four strings,
     * then the four serialized options. A change to either side must be made to both.
     */
    protected InputSource(Parcel in) {
        id = in.readString();
        name = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte nameableByte = in.readByte();
        // Decoding by comparison means any byte other than 0 or 1 also reads as false; a null flag
        // survives the round trip instead of turning into false.
        nameable = nameableByte == 0 ? null : nameableByte == 1;
        byte uiSelectableByte = in.readByte();
        uiSelectable = uiSelectableByte == 0 ? null : uiSelectableByte == 1;
        trim = in.readParcelable(Trim.class.getClassLoader());
        inputClass = in.readString();
        description = in.readString();
        descriptionLocalised = in.readString();
        defaultName = in.readString();
        tvOptimised = (TvOptimised) in.readSerializable();
        powerControl = (PowerControl) in.readSerializable();
        homeTheatreBypass = (HomeTheatreBypass) in.readSerializable();
        normalisation = (Normalisation) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Each flag takes one byte because a Boolean may be null, which a two-state write could
        // not carry.
        dest.writeByte((byte) (nameable == null ? 0 : nameable ? 1 : 2));
        dest.writeByte((byte) (uiSelectable == null ? 0 : uiSelectable ? 1 : 2));
        dest.writeParcelable(trim, flags);
        dest.writeString(inputClass);
        dest.writeString(description);
        dest.writeString(descriptionLocalised);
        dest.writeString(defaultName);
        dest.writeSerializable(tvOptimised);
        dest.writeSerializable(powerControl);
        dest.writeSerializable(homeTheatreBypass);
        dest.writeSerializable(normalisation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray lets the platform allocate typed
     * arrays of them.
     */
    public static final Creator<InputSource> CREATOR = new Creator<InputSource>() {
        @Override
        public InputSource createFromParcel(Parcel in) {
            return new InputSource(in);
        }

        @Override
        public InputSource[] newArray(int size) {
            return new InputSource[size];
        }
    };

    public Trim getTrim() {
        return trim;
    }

    public void setTrim(Trim trim) {
        this.trim = trim;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null when the JSON had no ui_selectable key, so callers that unbox it must check
     * first.
     */
    public Boolean isUiSelectable() {
        return uiSelectable;
    }

    public void setUiSelectable(Boolean uiSelectable) {
        this.uiSelectable = uiSelectable;
    }

    public Boolean isNamable() {
        return nameable;
    }

    public void setNameable(Boolean nameable) {
        this.nameable = nameable;
    }

    public InputSource() {
    }

    public InputSource(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the id, which is null for a source built with the no-argument constructor.
        return getId();
    }

    /**
     * Two sources are equal when their ids match, two null ids included. hashCode is based on the
     * id to match.
     */
    @Override
    public boolean equals(Object object) {
        // For another InputSource only the ids are compared; for any other type Object's equals
        // applies, which gives false because the objects differ.
        if (object instanceof InputSource) {
            String otherId = ((InputSource)object).getId();
            return otherId == null ? this.getId() == null : otherId.equals(this.getId());
        }

        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionLocalised() {
        return descriptionLocalised;
    }

    public void setDescriptionLocalised(String descriptionLocalised) {
        this.descriptionLocalised = descriptionLocalised;
    }

    public String getInputClass() {
        return inputClass;
    }

    public void setInputClass(String inputClass) {
        this.inputClass = inputClass;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }
}
