/*
 * Provides a Gson deserializer that builds every JSON value bound to the Unit type as an
 * SMoIPUnit, passing the field-by-field mapping back to Gson's own context.
 */
package com.miretro.streammagic.utils;

import com.miretro.streammagic.model.data.SMoIPUnit;
import com.miretro.streammagic.model.data.Unit;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Custom JSON deserializer for various SM units
 */
public class UnitJsonDeserializer implements JsonDeserializer<Unit> {

    @Override
    public Unit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // typeOfT is ignored, so whatever Unit type is requested, the result is an SMoIPUnit.
        return context.deserialize(json, SMoIPUnit.class);
    }
}
