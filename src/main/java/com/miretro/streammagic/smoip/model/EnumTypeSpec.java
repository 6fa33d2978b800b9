// Rebuilt SMoIP model class (missing from the tree), written from its callers: ZonePlayControlSpec,
// ZoneStateSpec, SystemPowerSpec and SmoipMappers (action.enumeration).
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Spec for a setting with a fixed set of string values, listed under the JSON key "enum".
 */
public class EnumTypeSpec extends TypeSpec {

    /**
     * Named enumeration because enum is a reserved word in Java; SerializedName maps it to the
     * key.
     */
    @SerializedName("enum")
    private List<String> enumeration;

    /**
     * Null when the spec has no list.
     */
    public List<String> getEnumeration() {
        return enumeration;
    }

    public void setEnumeration(List<String> enumeration) {
        this.enumeration = enumeration;
    }
}
