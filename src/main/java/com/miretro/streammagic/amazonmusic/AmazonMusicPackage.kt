/*
 * Initializes Amazon Music login and the API client using the given context.
 */
package com.miretro.streammagic.amazonmusic

import android.content.Context

object AmazonMusicPackage {

    fun init(context: Context) {
        AmazonMusicAuthManager.init(context)
        AmazonMusicControlPoint.init(context.cacheDir)
    }
}
