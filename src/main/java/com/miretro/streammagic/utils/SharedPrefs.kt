/*
 * Persists the app's settings, service credentials and cached objects in one private
 * SharedPreferences file, behind a singleton that must be initialised before any accessor is used.
 * Each get and set pair reads and writes one fixed key. Primitives go straight into the
 * preferences, while device, configuration, equaliser, history and list values are stored as JSON
 * strings written and parsed by one shared Gson instance. Readers supply a default when a key is
 * absent, and several object readers turn parse failures into null or an empty list instead of
 * throwing. The remote configuration reader falls back to a JSON file bundled in the app's assets.
 */
package com.miretro.streammagic.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.core.content.edit
import com.miretro.streammagic.home.audiosettings.eq.model.CustomEqInfoList
import com.miretro.streammagic.library.airable.search.history.SearchHistoryList
import com.miretro.streammagic.library.upnp.model.ServiceOrUpnpDevice
import com.miretro.streammagic.model.DarkTheme
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.model.data.Unit
import com.miretro.streammagic.remoteconfig.model.RemoteConfigResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.Locale

object SharedPrefs {
    private const val PREFS_FILENAME = "com.miretro.streammagic"

    /**
     * These string values are the keys already written on users' devices. Changing one makes its
     * getter return the default and leaves the old entry behind in the file.
     */
    private const val TIDAL_REFRESH_TOKEN = "TidalRefreshToken"
    private const val QOBUZ_ACCESS_TOKEN = "QobuzAccessToken"
    private const val QOBUZ_USER_ID = "QobuzUserId"
    private const val GOOGLE_SIGN_IN_EMAIL = "google_sign_in_email"
    private const val HUB_ORDER_TIMESTAMP = "hub_order_timestamp"
    private const val RADIO_ORDER_TIMESTAMP = "radio_order_timestamp"
    private const val ASSOCIATED_UNIT = "associatedUnit"
    private const val DARK_THEME = "dark_theme"
    private const val FEEDBACK_SENT_ON = "feedback_sent_on"
    private const val FEEDBACK_STARS = "feedback_stars"
    private const val CAN_ASK_FOR_RATING = "can_ask_for_rating"
    private const val HAS_SEEN_NOW_PLAYING = "has_seen_now_playing"
    private const val RADIO_UUID = "radio_uuid"
    private const val SERVICE_OR_UPNP_DEVICE = "service_or_upnp_device"
    private const val AMAZON_BLOCK_EXPLICIT = "amazon_block_explicit"
    private const val SHOW_SETUP_HINT = "show_setup_hint"
    private const val SHOW_ONBOARDING_HINT = "show_onboarding_hint"
    private const val SHOW_SOURCE_AIRPLAY_HINT = "show_source_airplay_hint"
    private const val SHOW_SOURCE_BLUETOOTH_HINT = "show_source_bluetooth_hint"
    private const val SHOW_SOURCE_CAST_HINT = "show_source_cast_hint"
    private const val SHOW_SOURCE_MEDIA_LIBRARY_HINT = "show_source_media_library_hint"
    private const val SHOW_SOURCE_QOBUZ_HINT = "show_source_qobuz_hint"
    private const val SHOW_SOURCE_DEEZER_HINT = "show_source_deezer_hint"
    private const val SHOW_SOURCE_AMAZON_HINT = "show_source_amazon_hint"
    private const val SHOW_SOURCE_RADIO_HINT = "show_source_radio_hint"
    private const val SHOW_SOURCE_ROON_HINT = "show_source_roon_hint"
    private const val SHOW_SOURCE_SPOTIFY_HINT = "show_source_spotify_hint"
    private const val SHOW_SOURCE_QPLAY_HINT = "show_source_qplay_hint"
    private const val SHOW_SOURCE_TIDAL_CONNECT_HINT = "show_source_tidal_connect_hint"
    private const val SHOW_SOURCE_QOBUZ_CONNECT_HINT = "show_source_qobuz_connect_hint"
    private const val SHOW_SOURCE_TIDAL_HINT = "show_source_tidal_hint"
    private const val SHOW_SOURCE_ARC_HINT = "show_source_arc_hint"
    private const val AIRABLE_LOCALE = "airable_locale"
    private const val AIRABLE_UDID = "airable_udid"
    private const val DISMISSED_WARRANTY_LIST = "DISMISSED_WARRANTY_LIST"
    private const val TERMS_OF_USE_ACCEPTED = "TERMS_OF_USE_ACCEPTED"
    private const val PRESETS_GRID_VIEW = "PRESETS_GRID_VIEW"
    private const val CUSTOM_EQ = "CUSTOM_EQ"
    private const val SEARCH_HISTORY = "SEARCH_HISTORY"

    // Remote config
    private const val REMOTE_CONFIG = "REMOTE_CONFIG"
    /**
     * Asset name read by getRemoteConfig on every call. Its JSON is used only while no remote
     * config has been stored.
     */
    private const val REMOTE_CONFIG_FILE = "RemoteConfigDefault.json"

    /**
     * These three are set only by init. Calling any accessor before init throws
     * UninitializedPropertyAccessException from the lateinit property.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var gson: Gson
    private lateinit var assets: AssetManager

    /**
     * Must run before every other member. Calling it again replaces the Gson and preferences
     * handles with new ones pointing at the same file.
     */
    fun init(context: Context) {
        // The adapter is registered for the imported model class Unit, which shadows Kotlin's Unit
        // here. Any such field nested in a stored object is parsed through UnitJsonDeserializer.
        gson = GsonBuilder()
            .registerTypeAdapter(Unit::class.java, UnitJsonDeserializer())
            .create()

        prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        assets = context.assets
    }

    /**
     * The edit extension applies the change asynchronously. The in-memory value disappears at
     * once, and the disk write follows later.
     */
    fun remove(id: String) {
        prefs.edit { remove(id) }
    }

    fun removeTIDALToken() {
        remove(TIDAL_REFRESH_TOKEN)
    }

    /**
     * Only the access token is removed. The stored user id stays until removeQobuzUser is called.
     */
    fun removeQobuzTokens() {
        remove(QOBUZ_ACCESS_TOKEN)
    }

    fun removeQobuzUser() {
        remove(QOBUZ_USER_ID)
    }

    /**
     * A missing key hands Gson an empty string and a stored "null" hands it JSON null; both make
     * it return null. This reader has no catch, unlike the device and equaliser readers, so
     * malformed JSON reaches the caller as an exception.
     */
    fun getAssociatedUnit(): SMoIPUnit? {
        return gson.fromJson(prefs.getString(ASSOCIATED_UNIT, ""), SMoIPUnit::class.java)
    }

    /**
     * Passing null stores the JSON text "null" rather than removing the key, and getAssociatedUnit
     * reads that back as null.
     */
    fun setAssociatedUnit(value: SMoIPUnit?) {
        prefs.edit { putString(ASSOCIATED_UNIT, gson.toJson(value)) }
    }

    /**
     * Returns an empty string rather than null when no token is stored. After
     * setTidalRefreshToken(null), that empty default comes back.
     */
    fun getTidalRefreshToken(): String? {
        return prefs.getString(TIDAL_REFRESH_TOKEN, "")
    }

    /**
     * In SharedPreferences, putString with null is the same as removing the key.
     */
    fun setTidalRefreshToken(value: String?) {
        prefs.edit { putString(TIDAL_REFRESH_TOKEN, value) }
    }

    /**
     * Defaults to null, unlike the Tidal token reader.
     */
    fun getQobuzAccessToken(): String? {
        return prefs.getString(QOBUZ_ACCESS_TOKEN, null)
    }

    fun setQobuzAccessToken(value: String?) {
        prefs.edit { putString(QOBUZ_ACCESS_TOKEN, value) }
    }

    fun getQobuzUserId(): String? {
        return prefs.getString(QOBUZ_USER_ID, null)
    }

    fun setQobuzUserId(value: String?) {
        prefs.edit { putString(QOBUZ_USER_ID, value) }
    }

    fun getGoogleSignInEmail(): String? {
        return prefs.getString(GOOGLE_SIGN_IN_EMAIL, "")
    }

    fun setGoogleSignInEmail(value: String?) {
        prefs.edit { putString(GOOGLE_SIGN_IN_EMAIL, value) }
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    fun getHubOrderTimestamp(): Long {
        return prefs.getLong(HUB_ORDER_TIMESTAMP, 0)
    }

    fun setHubOrderTimestamp(value: Long) {
        prefs.edit { putLong(HUB_ORDER_TIMESTAMP, value) }
    }

    fun getRadioOrderTimestamp(): Long {
        return prefs.getLong(RADIO_ORDER_TIMESTAMP, 0)
    }

    fun setRadioOrderTimestamp(value: Long) {
        prefs.edit { putLong(RADIO_ORDER_TIMESTAMP, value) }
    }

    /**
     * The theme is stored as its enum ordinal, so reordering the DarkTheme constants changes which
     * theme an existing stored number maps to. With no key stored, the lookup uses AUTOMATIC's
     * ordinal and returns AUTOMATIC.
     */
    fun getDarkTheme(): DarkTheme {
        return DarkTheme.values()[prefs.getInt(DARK_THEME, DarkTheme.AUTOMATIC.ordinal)]
    }

    fun setDarkTheme(value: DarkTheme) {
        prefs.edit { putInt(DARK_THEME, value.ordinal) }
    }

    fun getRadioUUID(): String? {
        return prefs.getString(RADIO_UUID, null)
    }

    fun setRadioUUID(value: String?) {
        prefs.edit { putString(RADIO_UUID, value) }
    }

    fun getFeedbackSentOn(): Long {
        return prefs.getLong(FEEDBACK_SENT_ON, 0)
    }

    fun setFeedbackSentOn(value: Long) {
        prefs.edit { putLong(FEEDBACK_SENT_ON, value) }
    }

    fun getFeedbackStars(): Int {
        return prefs.getInt(FEEDBACK_STARS, 0)
    }

    fun setFeedbackStars(value: Int) {
        prefs.edit { putInt(FEEDBACK_STARS, value) }
    }

    /**
     * Defaults to true, so asking is allowed until false is written.
     */
    fun getCanAskForRating(): Boolean {
        return prefs.getBoolean(CAN_ASK_FOR_RATING, true)
    }

    fun setCanAskForRating(value: Boolean) {
        prefs.edit { putBoolean(CAN_ASK_FOR_RATING, value) }
    }

    fun getHasSeenNowPlaying(): Boolean {
        return prefs.getBoolean(HAS_SEEN_NOW_PLAYING, false)
    }

    fun setHasSeenNowPlaying(value: Boolean) {
        prefs.edit { putBoolean(HAS_SEEN_NOW_PLAYING, value) }
    }

    /**
     * An absent key, a stored "null" and any parse error all end in null. For example, JSON saved
     * from an incompatible class shape reads back as no selection instead of throwing.
     */
    fun getServiceOrUpnpDevice(): ServiceOrUpnpDevice? {
        return try {
            gson.fromJson(
                prefs.getString(SERVICE_OR_UPNP_DEVICE, ""),
                ServiceOrUpnpDevice::class.java
            )
        } catch (ex: Exception) {
            null
        }
    }

    fun setServiceOrUpnpDevice(value: ServiceOrUpnpDevice?) {
        prefs.edit { putString(SERVICE_OR_UPNP_DEVICE, gson.toJson(value)) }
    }

    fun getAmazonBlockExplicit(): Boolean {
        return prefs.getBoolean(AMAZON_BLOCK_EXPLICIT, false)
    }

    fun setAmazonBlockExplicit(value: Boolean) {
        prefs.edit { putBoolean(AMAZON_BLOCK_EXPLICIT, value) }
    }

    /**
     * Every hint flag from here down defaults to true, meaning the hint shows until its setter
     * writes false. Each source keeps its own independent key.
     */
    fun getShowSetupHint(): Boolean {
        return prefs.getBoolean(SHOW_SETUP_HINT, true)
    }

    fun setShowSetupHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SETUP_HINT, value) }
    }

    fun getShowOnboardingHint(): Boolean {
        return prefs.getBoolean(SHOW_ONBOARDING_HINT, true)
    }

    fun setShowOnboardingHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_ONBOARDING_HINT, value) }
    }

    fun getShowSourceAirplayHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_AIRPLAY_HINT, true)
    }

    fun setShowSourceAirplayHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_AIRPLAY_HINT, value) }
    }

    fun getShowSourceBluetoothHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_BLUETOOTH_HINT, true)
    }

    fun setShowSourceBluetoothHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_BLUETOOTH_HINT, value) }
    }

    fun getShowSourceCastHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_CAST_HINT, true)
    }

    fun setShowSourceCastHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_CAST_HINT, value) }
    }

    fun getShowSourceMediaLibraryHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_MEDIA_LIBRARY_HINT, true)
    }

    fun setShowSourceMediaLibraryHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_MEDIA_LIBRARY_HINT, value) }
    }

    fun getShowSourceQobuzHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_QOBUZ_HINT, true)
    }

    fun setShowSourceQobuzHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_QOBUZ_HINT, value) }
    }

    fun getShowSourceDeezerHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_DEEZER_HINT, true)
    }

    fun setShowSourceDeezerHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_DEEZER_HINT, value) }
    }

    fun getShowSourceAmazonHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_AMAZON_HINT, true)
    }

    fun setShowSourceAmazonHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_AMAZON_HINT, value) }
    }

    fun getShowSourceRadioHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_RADIO_HINT, true)
    }

    fun setShowSourceRadioHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_RADIO_HINT, value) }
    }

    fun getShowSourceRoonHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_ROON_HINT, true)
    }

    fun setShowSourceRoonHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_ROON_HINT, value) }
    }

    fun getShowSourceSpotifyHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_SPOTIFY_HINT, true)
    }

    fun setShowSourceSpotifyHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_SPOTIFY_HINT, value) }
    }

    fun getShowSourceQplayHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_QPLAY_HINT, true)
    }

    fun setShowSourceQplayHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_QPLAY_HINT, value) }
    }

    fun getShowSourceTidalConnectHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_TIDAL_CONNECT_HINT, true)
    }

    fun setShowSourceTidalConnectHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_TIDAL_CONNECT_HINT, value) }
    }

    fun getShowSourceQobuzConnectHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_QOBUZ_CONNECT_HINT, true)
    }

    fun setShowSourceQobuzConnectHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_QOBUZ_CONNECT_HINT, value) }
    }

    fun getShowSourceTidalHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_TIDAL_HINT, true)
    }

    fun setShowSourceTidalHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_TIDAL_HINT, value) }
    }

    fun getShowSourceArcHint(): Boolean {
        return prefs.getBoolean(SHOW_SOURCE_ARC_HINT, true)
    }

    fun setShowSourceArcHint(value: Boolean) {
        prefs.edit { putBoolean(SHOW_SOURCE_ARC_HINT, value) }
    }

    /**
     * With nothing stored, the default is built from the device locale as language-country.
     * English in the United States gives "en-US", and a locale with no country gives "en-". The
     * elvis fallback only applies if getString itself yields null.
     */
    fun getAirableLocale(): String {
        return prefs.getString(
            AIRABLE_LOCALE,
            "${Locale.getDefault().language}-${Locale.getDefault().country}"
        ) ?: ""
    }

    fun setAirableLocale(value: String) {
        prefs.edit { putString(AIRABLE_LOCALE, value) }
    }

    /**
     * Null until a value has been stored.
     */
    fun getAirableUDID(): String? {
        return prefs.getString(AIRABLE_UDID, null)
    }

    fun setAirableUDID(value: String?) {
        prefs.edit { putString(AIRABLE_UDID, value) }
    }

    /**
     * The bundled asset is opened and read on every call, even when a stored config exists,
     * because the default argument is evaluated before getString runs. A missing asset, an IO
     * error or JSON that does not parse makes the whole call return null. An unreadable asset
     * therefore gives null even when a stored config is present.
     */
    fun getRemoteConfig(): RemoteConfigResponse? {
        return try {
            val defString =
                assets.open(REMOTE_CONFIG_FILE).bufferedReader().use { it.readText() }

            gson.fromJson(
                prefs.getString(
                    REMOTE_CONFIG,
                    defString
                ), RemoteConfigResponse::class.java
            )
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Storing null writes the text "null". After that, the getter returns null instead of falling
     * back to the asset, because the key now exists.
     */
    fun setRemoteConfig(value: RemoteConfigResponse?) {
        prefs.edit { putString(REMOTE_CONFIG, gson.toJson(value)) }
    }

    fun getDismissedWarrantyList(): ArrayList<String> {
        // A missing key falls back to a new empty list, and unparseable JSON does so via the catch.
        return try {
            // The anonymous TypeToken keeps the String element type at runtime, so Gson builds an
            // ArrayList of strings. Without it Gson would not know the element type.
            gson.fromJson<ArrayList<String>>(
                prefs.getString(DISMISSED_WARRANTY_LIST, null),
                object : TypeToken<ArrayList<String>>() {}.type
            ) ?: ArrayList()
        } catch (ex: Exception) {
            ArrayList()
        }
    }

    /**
     * The whole list is serialised on each call, replacing what was stored; there is no per-item
     * append.
     */
    fun setDismissedWarrantyList(value: ArrayList<String>) {
        prefs.edit { putString(DISMISSED_WARRANTY_LIST, gson.toJson(value)) }
    }

    /**
     * False until acceptance has been recorded.
     */
    fun getTermsOfUseAccepted(): Boolean {
        return prefs.getBoolean(TERMS_OF_USE_ACCEPTED, false)
    }

    fun setTermsOfUseAccepted(value: Boolean) {
        prefs.edit { putBoolean(TERMS_OF_USE_ACCEPTED, value) }
    }

    fun getPresetsGridView(): Boolean {
        return prefs.getBoolean(PRESETS_GRID_VIEW, false)
    }

    fun setPresetsGridView(value: Boolean) {
        prefs.edit { putBoolean(PRESETS_GRID_VIEW, value) }
    }

    /**
     * As in getServiceOrUpnpDevice, an absent key, a stored "null" or unparseable JSON all give
     * null.
     */
    fun getCustomEq(): CustomEqInfoList? {
        return try {
            gson.fromJson(
                prefs.getString(CUSTOM_EQ, ""),
                CustomEqInfoList::class.java
            )
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Each save replaces the entire stored equaliser list, and null writes the text "null".
     */
    fun setCustomEq(value: CustomEqInfoList?) {
        prefs.edit { putString(CUSTOM_EQ, gson.toJson(value)) }
    }

    /**
     * Returns null both when no history has ever been saved and when the stored JSON cannot be
     * parsed, so callers cannot tell the two apart.
     */
    fun getSearchHistory(): SearchHistoryList? {
        return try {
            gson.fromJson(
                prefs.getString(SEARCH_HISTORY, ""),
                SearchHistoryList::class.java
            )
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Replaces the whole stored history with the serialised value on every call.
     */
    fun setSearchHistory(value: SearchHistoryList?) {
        prefs.edit { putString(SEARCH_HISTORY, gson.toJson(value)) }
    }
}
