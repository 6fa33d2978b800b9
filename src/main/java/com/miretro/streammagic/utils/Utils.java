package com.miretro.streammagic.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Miscellaneous methods
 */
public class Utils {

    /**
     * Converts number of seconds to string with minutes:seconds format
     *
     * @param seconds number of seconds
     * @return string with given seconds in format minutes:seconds
     */
    public static String secondsToMinuteSecondsFormat(int seconds) {
        // Negative input is not handled: -5 gives "0:0-5".
        if (seconds == 0)
            return "0:00";

        StringBuilder res = new StringBuilder();
        int minutes = seconds / 60;
        // An hour or more gives H:MM:SS, for example 3725 becomes "1:02:05"; less than an hour
        // keeps the minutes unpadded, so 125 becomes "2:05".
        if (minutes > 59) {
            res.append(minutes / 60).append(":");
            int innerShift = minutes % 60;
            res.append(innerShift > 9 ? innerShift : "0" + innerShift);
        } else {
            res.append(minutes);
        }
        res.append(":");

        int sec = seconds % 60;
        res.append(sec > 9 ? sec : "0" + sec);

        return res.toString();
    }

    /**
     * Converts string in format Hh:Mm:Ss to Hh:MM:SS
     *
     * @return string in format Hh:MM:SS (hours omitted when zero)
     */
    public static String trimZeros(String toFormat) {

        // Input shorter than four characters, such as "5:3", is treated as zero rather than
        // parsed.
        if (toFormat == null || toFormat.isEmpty() || toFormat.length() < 4) {
            return "0:00";
        }

        // Splitting on any non-word character means ":" or "." both separate fields. The first
        // field is always read as hours, so "05:30" gives h=5, m=30 and the output "5:30:00".
        String[] elements = toFormat.split("\\W");

        if (elements == null) {
            return "0:00";
        }

        // Missing fields stay at zero.
        Integer h = 0, m = 0, s = 0;
        if (elements.length > 0)
            h = stringToInt(elements[0]);
        if (elements.length > 1)
            m = stringToInt(elements[1]);
        if (elements.length > 2)
            s = stringToInt(elements[2]);

        StringBuilder builder = new StringBuilder();
        // Zero hours are dropped, so "00:03:07" becomes "03:07" with the minutes still padded to
        // two digits.
        if (h > 0) {
            builder.append(h).append(":");
        }
        if (m > 9) {
            builder.append(m).append(":");
        } else {
            builder.append("0").append(m).append(":");
        }

        if (s > 9) {
            builder.append(s);
        } else {
            builder.append("0").append(s);
        }

        return builder.toString();
    }

    /**
     * Returns 0 for null or empty text; any other text that is not a number throws
     * NumberFormatException up to the caller.
     */
    private static Integer stringToInt(String val) {
        Integer result = 0;
        if (val != null && !val.isEmpty()) {
            result = Integer.valueOf(val);
        }
        return result;
    }

    public static void hexdump(String tag, String msg, byte[] data) {
    }

    /**
     * See if given object is null
     *
     * @param object object of type any
     * @return is object null
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * See if given object is not null
     *
     * @param object object of type any
     * @return is object not null
     */
    public static boolean notNull(Object object) {
        return object != null;
    }

    /**
     * Uses snake_case JSON keys mapped onto camelCase fields. Returns null when the asset cannot
     * be opened; bad JSON still throws from fromJson. The reader is never closed here.
     */
    private static <T> T jsonAssetFileToObject(AssetManager assetManager, final String assetFileName, final Type type) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = gsonBuilder.create();
        JsonReader jsonReader;

        try {

            jsonReader =
                    new JsonReader(
                            new InputStreamReader(
                                    assetManager.open(assetFileName),
                                    StandardCharsets.UTF_8
                            )
                    );

        } catch (FileNotFoundException ex) {

            Log.logThrowable(ex);
            return null;

        } catch (IOException ex) {

            Log.logThrowable(ex);
            return null;

        }

        return gson.fromJson(jsonReader, type);
    }

    public static <T> T jsonAssetFileToObject(
            AssetManager assetManager, final String assetFileName, final Class<T> classOfT
    ) {
        // The cast picks the Type overload, so the call does not resolve back to this method.
        return jsonAssetFileToObject(assetManager, assetFileName, (Type) classOfT);
    }

    public static Intent getLaunchAppIntent(PackageManager packageManager,
                                            String deeplinkUrl,
                                            String packageName) {
        Intent intent = getDeeplinkIntent(deeplinkUrl);
        // The deep link is used only when some activity can handle it; otherwise the package is
        // launched, or its store page is opened.
        if (intent.resolveActivity(packageManager) != null) { //package installed
            //open with deeplink
            return intent;
        } else {
            return getLaunchAppIntent(packageManager, packageName);
        }
    }

    /**
     * Tried in order: launch the installed app, the market app, then the store website. Returns
     * null when none of these resolve.
     */
    public static Intent getLaunchAppIntent(PackageManager packageManager, String packageName) {

        //try to launch
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null && intent.resolveActivity(packageManager) != null) {
            return intent;
        }

        //try to open in market app
        intent = getMarketIntent(packageName);
        if (intent.resolveActivity(packageManager) != null) {
            return intent;
        }

        //open in market web
        intent = getMarketWebIntent(packageName);
        if (intent.resolveActivity(packageManager) != null) {
            return intent;
        }

        return null;
    }

    /**
     * Creates and returns {@link Intent} for rating application (will try to launch market if available)
     *
     * @param pm          Package manager
     * @param packageName PackageName of application to rate
     * @return Intent to launch, <b>null</b> if neither market app nor market web can be opened
     */
    public static Intent getRatingIntent(PackageManager pm, String packageName) {

        //try to open in market app
        Intent intent = getMarketIntent(packageName);
        if (intent.resolveActivity(pm) != null) {
            return intent;
        }

        //open in market web
        intent = getMarketWebIntent(packageName);
        if (intent.resolveActivity(pm) != null) {
            return intent;
        }

        return null;
    }

    private static Intent getDeeplinkIntent(String deeplinkUrl) {

        return new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
    }

    private static Intent getMarketIntent(String packageName) {

        Uri uri = Uri.parse("market://details?id=" + packageName);

        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private static Intent getMarketWebIntent(String packageName) {

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);

        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
