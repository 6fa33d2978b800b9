/*
 * Turns a SMoIP JSON message into a typed SMoIPMessage for Gson, choosing the params class from
 * the message's path and result code and the message class from its type field. The params object
 * is decoded on its own first: a path-specific response class when result is 200, the base Error
 * class otherwise. Params are then stripped from the JSON, the remaining envelope is decoded as
 * Increment, Update or Response, and the decoded params are attached to it. Failures are logged
 * through Log.crashLog and yield null instead of an exception, so callers must handle a null
 * message.
 */
package com.miretro.streammagic.smoip.serialization;

import com.miretro.streammagic.smoip.model.MetadataExamples;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.miretro.streammagic.smoip.model.response.DisplayLayoutResponse;
import com.miretro.streammagic.smoip.model.response.PresetListResponse;
import com.miretro.streammagic.smoip.model.response.PresetsSpecResponse;
import com.miretro.streammagic.smoip.model.response.QueueAddResponse;
import com.miretro.streammagic.smoip.model.response.QueueDeleteResponse;
import com.miretro.streammagic.smoip.model.response.QueueInfoResponse;
import com.miretro.streammagic.smoip.model.response.QueueListResponse;
import com.miretro.streammagic.smoip.model.response.SessionResponse;
import com.miretro.streammagic.smoip.model.response.SystemDisplayResponse;
import com.miretro.streammagic.smoip.model.response.SystemDisplaySpecResponse;
import com.miretro.streammagic.smoip.model.response.SystemInfoResponse;
import com.miretro.streammagic.smoip.model.response.SystemNetworkResponse;
import com.miretro.streammagic.smoip.model.response.SystemNetworkWirelessResponse;
import com.miretro.streammagic.smoip.model.response.SystemNetworkWirelessSignalResponse;
import com.miretro.streammagic.smoip.model.response.SystemPowerResponse;
import com.miretro.streammagic.smoip.model.response.SystemPowerSpecResponse;
import com.miretro.streammagic.smoip.model.response.SystemServicesAmazonResponse;
import com.miretro.streammagic.smoip.model.response.SystemServicesResponse;
import com.miretro.streammagic.smoip.model.response.SystemSourcesAirplayResponse;
import com.miretro.streammagic.smoip.model.response.SystemSourcesCASTResponse;
import com.miretro.streammagic.smoip.model.response.SystemSourcesResponse;
import com.miretro.streammagic.smoip.model.response.SystemUpdateResponse;
import com.miretro.streammagic.smoip.model.response.SystemUpnpResponse;
import com.miretro.streammagic.smoip.model.response.SystemZonesResponse;
import com.miretro.streammagic.smoip.model.response.USB_AUDIOPropertiesResponse;
import com.miretro.streammagic.smoip.model.response.ZoneAudioResponse;
import com.miretro.streammagic.smoip.model.response.ZoneAudioSpecResponse;
import com.miretro.streammagic.smoip.model.response.ZoneMessagesResponse;
import com.miretro.streammagic.smoip.model.response.ZoneNowPlayingResponse;
import com.miretro.streammagic.smoip.model.response.ZonePlayControlSpecResponse;
import com.miretro.streammagic.smoip.model.response.ZonePlayStatePositionResponse;
import com.miretro.streammagic.smoip.model.response.ZonePlayStateResponse;
import com.miretro.streammagic.smoip.model.response.ZoneStateResponse;
import com.miretro.streammagic.smoip.model.response.ZoneStateSpecResponse;
import com.miretro.streammagic.utils.Log;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Holds no instance state; every decision is made from the fields of the element passed to
 * deserialize.
 */
public class SMoIPMessageDeserializer implements JsonDeserializer<SMoIPMessage>{

    /**
     * Result code that marks success; any other result value makes the params be read as an Error.
     */
    private static final int HTTP_OK = 200;

    /**
     * Accepted values of the message's type field, mapped to message classes in getMsgType.
     */
    private static final String INCREMENT = "increment";
    private static final String UPDATE = "update";
    private static final String RESPONSE = "response";
    private static final String RESULT = "result";
    /**
     * JSON keys of the message envelope: path selects the params class, params holds the payload,
     * type gives the message kind and result the status code.
     */
    private static final String PATH = "path";
    private static final String PARAMS = "params";
    private static final String TYPE = "type";

    private static final String TAG = "SMoIPMessageDeserializer";

    @Override
    public SMoIPMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Expects a JSON object; Gson's getAsJsonObject throws IllegalStateException for arrays or
        // primitives.
        JsonObject obj = json.getAsJsonObject();

        //TODO make safe / convert to switch statement, clean up.
        SMoIPMessage.Params paramObj;

        JsonElement pathElement = obj.get(PATH);
        // Messages without a path are dropped as null, since the path is needed to pick the params
        // class.
        if(pathElement == null) {
            return null;
        }

        String type = obj.get(TYPE).getAsString();
        String path = obj.get(PATH).getAsString();
        // JsonObject.getAsJsonObject returns null when the params member is missing.
        JsonElement paramsJson = obj.getAsJsonObject(PARAMS);
        // Read as an int and compared with HTTP_OK below; for example, a result of 404 sends
        // params through the Error branch.
        int result = obj.get(RESULT).getAsInt();

        // NOTE there can be no returned params where we are expecting some,
        // so check result first and do things safely
        Type paramsType = null;
        if(result == HTTP_OK) {
            try {
                // The path lookup never returns null, because unknown paths fall back to the base
                // Params class; for example, "/zone/foo" yields a plain Params object.
                paramsType = getParamsType(path);
                paramObj = context.deserialize(paramsJson, paramsType);
            } catch (Exception e) {
                // Params that do not fit their class end the whole message as null, after logging
                // the error together with the raw params text.
                Log.crashLog(TAG, e.toString() + " " + paramsJson.toString());
                return null;
            }
        } else {

            try {
                // Non-200 results carry error details instead of path-specific data, so the same
                // params JSON is decoded as the base Error class.
                paramsType = com.miretro.streammagic.smoip.model.base.Error.class;
                paramObj = context.deserialize(paramsJson, paramsType);
            } catch (Exception e) {
                Log.crashLog(TAG, e.toString() + " " + paramsJson.toString());
                return null;
            }
        }

        // Params are removed before the envelope is decoded, so that decode does not parse the
        // payload again with the message class's own params type; the removal changes the
        // JsonObject passed in by the caller.
        obj.remove(PARAMS);
        // An unrecognised type such as "event" gives null here, so the method skips the envelope
        // decode and returns null.
        Type msgType = getMsgType(type);
        if(msgType != null) {
            try {
                SMoIPMessage serialized = context.deserialize(json, msgType);
                // The separately decoded params, either a path-specific response or an Error, are
                // set on the message after the envelope decode.
                serialized.setParams(paramObj);
                return serialized;
            } catch (Exception e) {
                // Envelope decode failures are only logged; execution continues to the final null
                // return.
                Log.crashLog(TAG, e.toString() + " " + paramsJson.toString());
            }
        }

        return null;
    }

    /**
     * Returns null for any value other than the three constants, including differently cased ones,
     * since a switch on a String compares exactly.
     */
    private Type getMsgType(String type){
        switch (type) {
            case INCREMENT:
                return SMoIPMessage.Increment.class;
            case UPDATE:
                return SMoIPMessage.Update.class;
            case RESPONSE:
                return SMoIPMessage.Response.class;
        }
        return null;
    }

    /**
     * Maps a request path to the class its success params decode into; matching is exact, so a
     * trailing slash or a different case misses every case and reaches the default.
     */
    private Type getParamsType(String path){
        switch(path){
            // All three session paths decode into the same response class.
            case "/session/begin":
                return SessionResponse.class;
            case "/session/matching":
                return SessionResponse.class;
            case "/session/locale":
                return SessionResponse.class;
            //System responses
            case "/system/info":
                return SystemInfoResponse.class;
            case "/system/power/spec":
                return SystemPowerSpecResponse.class;
            case "/system/power":
                return SystemPowerResponse.class;
            case "/system/network":
                return SystemNetworkResponse.class;
            case "/system/network/wireless":
                return SystemNetworkWirelessResponse.class;
            case "/system/network/wireless/signal":
                return SystemNetworkWirelessSignalResponse.class;
            case "/system/update":
                return SystemUpdateResponse.class;
            case "/system/zones":
                return SystemZonesResponse.class;
            case "/system/display/spec":
                return SystemDisplaySpecResponse.class;
            case "/system/display":
                return SystemDisplayResponse.class;
            case "/system/services":
                return SystemServicesResponse.class;
            case "/system/sources":
                return SystemSourcesResponse.class;
            case "/system/sources/CAST":
                return SystemSourcesCASTResponse.class;
            case "/system/upnp":
                return SystemUpnpResponse.class;
            case "/system/sources/USB_AUDIO":
                return USB_AUDIOPropertiesResponse.class;
            case "/system/sources/AIRPLAY":
                return SystemSourcesAirplayResponse.class;
            case "/system/services/amazon":
                return SystemServicesAmazonResponse.class;
            //Zone Responses
            case "/zone/play_state":
                return ZonePlayStateResponse.class;
            case "/zone/play_state/position":
                return ZonePlayStatePositionResponse.class;
            case "/zone/now_playing":
                return ZoneNowPlayingResponse.class;
            case "/zone/play_control/spec":
                return ZonePlayControlSpecResponse.class;
            //Presets
            case "/presets/spec":
                return PresetsSpecResponse.class;
            case "/presets/list":
                return PresetListResponse.class;
            // Saving a preset is decoded with the preset list class, so its params are read as a
            // full preset list.
            case "/zone/save_preset":
                return PresetListResponse.class;
            //Metadata
            case "/metadata/examples":
                // Example metadata is decoded into a model class outside the response package.
                return MetadataExamples.class;
            case "/metadata/display_layout":
                return DisplayLayoutResponse.class;
            //Queue
            case "/queue/list":
                return QueueListResponse.class;
            case "/queue/info":
                return QueueInfoResponse.class;
            case "/queue/add":
                return QueueAddResponse.class;
            case "/queue/delete":
                return QueueDeleteResponse.class;
            //Zone State
            case "/zone/state/spec":
                return ZoneStateSpecResponse.class;
            case "/zone/state":
                return ZoneStateResponse.class;
            //Zone Audio
            case "/zone/audio":
                return ZoneAudioResponse.class;
            case "/zone/audio/spec":
                return ZoneAudioSpecResponse.class;
            //Zone Messages
            case "/zone/messages":
                return ZoneMessagesResponse.class;
            // The default keeps deserialize from passing a null type to context.deserialize for
            // paths not listed here.
            default:
                // Fall back to the base class for unexpected paths
                return SMoIPMessage.Params.class;
        }
    }
}
