/*
 * Chooses the concrete TopHit subclass from each JSON object's "type" string and lets Gson's
 * context deserialize the object as that class. The Gson built in TidalClientControlPoint
 * registers it for TopHit.
 */
package com.miretro.streammagic.tidal;

import com.miretro.streammagic.tidal.model.TopHit;
import com.miretro.streammagic.tidal.model.TopHitAlbum;
import com.miretro.streammagic.tidal.model.TopHitArtist;
import com.miretro.streammagic.tidal.model.TopHitPlaylist;
import com.miretro.streammagic.tidal.model.TopHitTrack;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TopHitDeserializer implements JsonDeserializer<TopHit>
{
    //----------------------------------------------------------------------------------------------
    //
    // Public Methods
    //
    //----------------------------------------------------------------------------------------------

    @Override
    public TopHit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        String type;

        // A JSON array or primitive makes getAsJsonObject throw IllegalStateException. A missing
        // "type" falls to default instead of switching on null, which would throw.
        if (json.getAsJsonObject().has("type"))
        {
            type = json.getAsJsonObject().get("type").getAsString();
        }
        else
        {
            type = "";
        }

        switch (type)
        {
        case "TRACKS":
            // registerTypeAdapter binds this class to TopHit only, so deserializing as a subclass
            // uses Gson's default handling and does not recurse here.
            return context.deserialize(json, TopHitTrack.class);
        case "PLAYLISTS":
            return context.deserialize(json, TopHitPlaylist.class);
        case "ARTISTS":
            return context.deserialize(json, TopHitArtist.class);
        case "ALBUMS":
            return context.deserialize(json, TopHitAlbum.class);
        // Unknown or missing types give null rather than an error.
        default:
            return null;
        }
    }
}
