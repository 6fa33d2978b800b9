// Written for the missing qobuz.model.Signature: the request_ts and request_sig pair of a signed
// Qobuz call. The app secret is a placeholder, like the app id and private key elsewhere.
package com.miretro.streammagic.qobuz.model

/**
 * Signs one call: the MD5 of the method name without its slashes, then each parameter name and
 * value in the order given (callers list them sorted by name), then the timestamp, then the app
 * secret. The timestamp is taken once, when the instance is made, so the pair sent must come from
 * the same instance.
 *
 * @param method API method path, e.g. "userLibrary/getAlbumsList".
 * @param params Parameter names and values, alternating.
 */
class Signature(method: String, params: List<Any?>) {

    /**
     * Unix time in seconds, sent as request_ts.
     */
    val timestamp: String = (System.currentTimeMillis() / 1000).toString()

    /**
     * Sent as request_sig; null only when hashing fails.
     */
    val signature: String? =
        MD5.md5(method.replace("/", "") + params.joinToString("") + timestamp + APP_SECRET)

    /**
     * Example: method "userLibrary/getAlbumsList" with params ["limit", 50] hashes
     * "userLibrarygetAlbumsListlimit50", then the timestamp, then APP_SECRET. A null value joins
     * as the text "null".
     */
    companion object {
        // Hashed last, after the timestamp.
        private const val APP_SECRET = "YOUR_QOBUZ_APP_SECRET"
    }
}
