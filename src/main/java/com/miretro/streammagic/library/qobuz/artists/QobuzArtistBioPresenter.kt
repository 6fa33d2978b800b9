/*
 * Feeds an artist bio view from an Artist. register pushes the name, album count and thumbnail at
 * once. If the artist already carries a biography, that text and its source are shown as well;
 * otherwise the artist is fetched by id and the biography is filled in when the response arrives.
 * The fetched artist replaces the stored one, so a later register can use the loaded biography
 * without a new request.
 */
package com.miretro.streammagic.library.qobuz.artists

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.utils.Log

import io.reactivex.disposables.Disposable

class QobuzArtistBioPresenter(private var artist: Artist) : BasePresenter<QobuzArtistBioPresenter.View>() {

    interface View : BasePresenterView {

        fun setTitle(title: String?)

        fun setSubTitle(releases: Int?)

        fun setThumbnail(thumbnail: String?)

        fun setBio(bio: String?)

        fun setSource(source: String?)

        fun showLoading(loading: Boolean)

    }

    override fun register(view: View) {
        super.register(view)

        with(view) {
            setTitle(artist.name)
            setSubTitle(artist.albumsCount)
            setThumbnail(QobuzUtils.getThumbnail(artist))
            if (artist.biography != null) {
                setBio(artist.biography?.content)
                setSource(artist.biography?.source)
            } else {
                // When the artist has no id, let yields null, no request is made and the biography
                // stays empty.
                addToUnsubscribe(artist.id?.let { getArtistDisposable(it) })
            }
        }
    }

    private fun getArtistDisposable(artistId: Int): Disposable {

        return QobuzControlPoint.artistGetSimple(artistId)
            .doOnSubscribe {
                // The loading indicator is shown when the request is subscribed and hidden only on
                // success; errors are just logged.
                view.showLoading(true)
            }
            .subscribe(
                { artist ->
                    this.artist = artist
                    view.setBio(artist.biography?.content)
                    view.setSource(artist.biography?.source)
                    view.showLoading(false)
                },
                { e ->
                    Log.logThrowable(e)
                }
            )
    }
}
