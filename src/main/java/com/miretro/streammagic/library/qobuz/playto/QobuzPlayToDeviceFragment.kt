/*
 * Abstract base for the Qobuz "play to device" sheets. The companion factories choose a concrete
 * subclass for tracks, album tracks, artists, albums or playlists, and build the menu resource ids
 * it receives. Those ids depend on favourite status and on playlist ownership. When attached, the
 * fragment requires its parent to handle track details and artist bios. Presenter callbacks
 * forward those requests to the parent, then close this sheet, and mark units that cannot play
 * Qobuz as not supported.
 */
package com.miretro.streammagic.library.qobuz.playto

import android.content.Context

import com.miretro.streammagic.R
import com.miretro.streammagic.home.playto.PlayToDeviceFragment
import com.miretro.streammagic.library.qobuz.artists.IQobuzArtistBioListener
import com.miretro.streammagic.library.qobuz.common.IQobuzTrackDetailsListener
import com.miretro.streammagic.library.qobuz.groupie.QobuzNotSupportedPlayToDeviceSelectDeviceItem
import com.miretro.streammagic.library.qobuz.groupie.QobuzPlayToDeviceAssociatedDeviceItem
import com.miretro.streammagic.library.qobuz.model.QobuzContainer
import com.miretro.streammagic.library.qobuz.model.QobuzPreset
import com.miretro.streammagic.library.qobuz.presets.QobuzAddToPresetsFragment
import com.miretro.streammagic.library.utils.LibraryMenuUtils
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.qobuz.QobuzFavouriteIds
import com.miretro.streammagic.qobuz.QobuzUser
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track

abstract class QobuzPlayToDeviceFragment : PlayToDeviceFragment(), QobuzPlayToDevicePresenter.View {

    companion object {

        fun newTrackInstance(title: String?, subTitle: String?, thumbnailURL: String?, track: Track): PlayToDeviceFragment {
            // Menu ids are joined into one array, so their order here is the order passed to
            // newInstance.
            return newInstance(title, subTitle, thumbnailURL, track, QobuzTrackPlayToFragment(), trackMenuIds(track) + intArrayOf(R.menu.add_to_queue_menu))
        }

        fun newTrackInContainerInstance(title: String?, subTitle: String?, thumbnailURL: String?, container: QobuzContainer): PlayToDeviceFragment {
            // The container's item may be null; trackMenuIds passes its id on with a safe call.
            // The album-tracks queue menu is used here instead of the plain queue menu.
            return newInstance(title, subTitle, thumbnailURL, container, QobuzTrackPlayToFragment(), trackMenuIds(container.item) + intArrayOf(R.menu.album_tracks_add_to_queue_menu))
        }

        fun newArtistInstance(title: String?, subTitle: String?, thumbnailURL: String?, payload: Any): PlayToDeviceFragment {
            val artist = payload as Artist
            // The cast throws ClassCastException if payload is not an Artist. Only one favourites
            // entry is included, chosen by whether the artist is already a favourite.
            return newInstance(title, subTitle, thumbnailURL, payload, QobuzArtistPlayToFragment(), intArrayOf(R.menu.qobuz_artist_details_menu, if (QobuzFavouriteIds.isFavoriteArtist(artist.id)) R.menu.qobuz_remove_from_favourites_menu else R.menu.qobuz_add_to_favourites_menu))
        }

        fun newAlbumInstance(title: String?, subTitle: String?, thumbnailURL: String?, payload: Any): PlayToDeviceFragment {
            val album = payload as QobuzAlbum
            // The favourites entry comes first, then the queue menu, then the preset ids.
            return newInstance(title, subTitle, thumbnailURL, payload, QobuzAlbumPlayToFragment(), intArrayOf(if (QobuzFavouriteIds.isFavoriteAlbum(album.id)) R.menu.qobuz_remove_from_favourites_menu else R.menu.qobuz_add_to_favourites_menu, R.menu.add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds())
        }

        fun newPlaylistInstance(title: String?, subTitle: String?, thumbnailURL: String?, payload: Any): PlayToDeviceFragment {
            val playlist = payload as Playlist
            // Only playlists owned by the signed-in user can be edited
            return newInstance(title, subTitle, thumbnailURL, payload, QobuzPlaylistPlayToFragment(), if (playlist.owner?.id == QobuzUser.user?.id) intArrayOf(R.menu.qobuz_edit_playlist_menu, R.menu.add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds() else intArrayOf(R.menu.add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds())
        }

        /**
         * Holds the menu ids shared by both track factories: details, add to playlist, a
         * favourites add or remove entry, then the preset ids.
         */
        private fun trackMenuIds(track: Track?): IntArray {
            return intArrayOf(R.menu.qobuz_track_details_menu, R.menu.qobuz_add_to_playlist_menu, if (QobuzFavouriteIds.isFavoriteTrack(track?.id)) R.menu.qobuz_remove_from_favourites_menu else R.menu.qobuz_add_to_favourites_menu) + LibraryMenuUtils.addToPresetsMenuIds()
        }
    }

    /**
     * This item starts with no unit. It is filled either by the base class's setAssociatedUnit or
     * by setNotCompatibleAssociatedUnit.
     */
    override val associatedDevice = QobuzPlayToDeviceAssociatedDeviceItem(null)

    private var trackDetailsListener: IQobuzTrackDetailsListener? = null
    private var artistBioListener: IQobuzArtistBioListener? = null

    /**
     * Both interfaces are checked on parentFragment, not on the context. A parent missing either
     * one makes attaching throw, so the listeners are non-null once attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is IQobuzTrackDetailsListener)
            trackDetailsListener = parentFragment as IQobuzTrackDetailsListener?
        else
            throw ClassCastException(context.toString()
                    + " must implement IQobuzTrackDetailsListener")
        if (parentFragment is IQobuzArtistBioListener)
            artistBioListener = parentFragment as IQobuzArtistBioListener?
        else
            throw ClassCastException(context.toString()
                    + " must implement IQobuzArtistBioListener")
    }

    override fun showTrackDetails(track: Track) {
        if (trackDetailsListener != null) trackDetailsListener!!.showQobuzTrackDetails(track)
        // The sheet is minimised and dismissed whether or not the request was forwarded.
        minimiseDismiss()
    }

    override fun showArtistBio(artist: Artist) {
        if (artistBioListener != null) artistBioListener!!.showQobuzArtistBio(artist)
        minimiseDismiss()
    }

    override fun addNotCompatibleUnit(unit: SMoIPUnit) {
        devicesSection.add(QobuzNotSupportedPlayToDeviceSelectDeviceItem(unit))
    }

    override fun setAssociatedUnit(unit: SMoIPUnit) {
        // The flag is set before delegating, so the item already counts as compatible when the
        // base class uses it.
        associatedDevice.compatible = true
        super.setAssociatedUnit(unit)
    }

    override fun setNotCompatibleAssociatedUnit(unit: SMoIPUnit) {
        associatedDevice.unit = unit
        associatedDevice.compatible = false
        // The unit is passed as the change payload, so only this row's bound item is notified at
        // its current adapter position.
        groupAdapter.notifyItemChanged(groupAdapter.getAdapterPosition(associatedDevice), unit)
    }

    override fun showAddToPresets(qobuzPreset: QobuzPreset) {
        // The dialog is shown through the parent's fragment manager, because this fragment
        // dismisses itself straight after.
        QobuzAddToPresetsFragment.newInstance(qobuzPreset).show(parentFragmentManager, "QOBUZ_PRESET")
        dismiss()
    }
}
