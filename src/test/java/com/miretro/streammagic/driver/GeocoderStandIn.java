package com.miretro.streammagic.driver;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miretro.streammagic.stubs.web.WebState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the phone's geocoder (Android's Geocoder, backed by a geocoding service), the
 * host's part for the start driver and the tests alike: a Robolectric shadow, named in
 * src/test/resources/robolectric.properties, whose getFromLocation answers with the country of
 * the nearest place in web/places.json (beside the web stand-in's other data files).
 */
@Implements(Geocoder.class)
public class GeocoderStandIn {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // The nearest place wins; on equal distances the first in the file is kept, since only a
        // strictly smaller distance replaces it.
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        // The file is read again on every call, so edits to places.json apply without a restart.
        try (Reader in = new InputStreamReader(WebState.class.getClassLoader().getResourceAsStream("web/places.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("places")) {
                JsonArray geo = e.getAsJsonObject().getAsJsonArray("geo");
                // geo[0] and geo[1] are passed in the same order as the query's latitude and
                // longitude.
                double km = WebState.distanceKm(latitude, longitude, geo.get(0).getAsDouble(), geo.get(1).getAsDouble());
                if (km < best) {
                    best = km;
                    nearest = e.getAsJsonObject();
                }
            }
        }
        List<Address> found = new ArrayList<>();
        // With no places, or maxResults of zero or less, the answer is an empty list rather than
        // null.
        if (nearest != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            // The address carries the queried coordinates, not the place's; only locality and
            // country come from the file.
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality(nearest.get("name").getAsString());
            address.setCountryCode(nearest.get("country").getAsString());
            found.add(address);
        }
        return found;
    }
}
