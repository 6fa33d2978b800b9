/*
 * Contract for the Amazon Music client: init takes a cache directory, and browse and search return
 * BrowseResponse streams.
 */
package com.miretro.streammagic.amazonmusic

import com.miretro.streammagic.amazonmusic.model.BrowseResponse
import io.reactivex.Observable
import java.io.File

interface IAmazonMusicControlPoint {

    fun init(cacheDir: File)

    fun browse(url: String): Observable<BrowseResponse>

    fun search(keywords: String): Observable<BrowseResponse>
}
