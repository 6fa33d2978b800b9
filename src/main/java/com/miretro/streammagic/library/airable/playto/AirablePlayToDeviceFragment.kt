/*
 * Adapts the generic play-to-device sheet to Airable content. The companion builds the sheet from
 * a ParentChildDirectory and picks menu resources from the child's content type, its parent and
 * the actions the directory offers. That directory is passed as the payload and returns through
 * getPresenter, which hands it to AirablePlayToDevicePresenter. The presenter reports back through
 * the View methods here, which forward to listeners found on the parent fragments. Each show
 * method then dismisses the sheet.
 */
package com.miretro.streammagic.library.airable.playto

import android.content.Context
import android.view.Menu
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.home.playto.PlayToDeviceFragment
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.airable.IAirableBrowseListener
import com.miretro.streammagic.library.airable.IAirableContentChangesListener
import com.miretro.streammagic.library.airable.IAirablePlaylistChangesListener
import com.miretro.streammagic.library.airable.IAirableTrackDetailsListener
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.AirablePreset
import com.miretro.streammagic.library.airable.model.ContentType
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.airable.playlists.AirableAddToPlaylistFragment
import com.miretro.streammagic.library.airable.presets.AirableAddToPresetsFragment
import com.miretro.streammagic.library.airable.utils.AirableTextLookup
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.library.utils.LibraryMenuUtils
import com.miretro.streammagic.model.data.SMoIPUnit

class AirablePlayToDeviceFragment : PlayToDeviceFragment(), AirablePlayToDevicePresenter.View {

    private var browseListener: IAirableBrowseListener? = null
    private var contentChangesListener: IAirableContentChangesListener? = null
    private var playlistChangesListener: IAirablePlaylistChangesListener? = null
    private var trackDetailsListener: IAirableTrackDetailsListener? = null

    /**
     * Listeners are resolved once when the fragment is attached. Browsing is looked up on the
     * grandparent and the other three on the direct parent. If a parent lacks the interface, "as?"
     * leaves that listener null and the matching callback below does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        browseListener = parentFragment?.parentFragment as? IAirableBrowseListener
        contentChangesListener = parentFragment as? IAirableContentChangesListener
        playlistChangesListener = parentFragment as? IAirablePlaylistChangesListener
        trackDetailsListener = parentFragment as? IAirableTrackDetailsListener
    }

    override fun setFavouritesChanged(directory: Directory?) {
        contentChangesListener?.onFavouriteChanged(directory)
    }

    override fun setPlaylistChanged(directory: Directory?) {
        playlistChangesListener?.onPlaylistChanged(directory)
    }

    override fun setPlaylistDeleted(directory: Directory?) {
        playlistChangesListener?.onPlaylistDeleted(directory)
    }

    /**
     * The dialog is shown in the parent's fragment manager, so dismissing this sheet straight
     * after does not remove it.
     */
    override fun showAddToPlaylist(path: String?) {
        AirableAddToPlaylistFragment.newInstance(path).show(parentFragmentManager, "AIRABLE_ADD_TO_PRESETS")
        dismiss()
    }

    override fun showAddToPresets(preset: AirablePreset) {
        AirableAddToPresetsFragment.newInstance(preset).show(parentFragmentManager, "AIRABLE_PRESET")
        dismiss()
    }

    override fun showTrackDetails(path: String?) {
        trackDetailsListener?.showAirableTrackDetails(path)
        dismiss()
    }

    override fun showAlbum(path: String?) {
        browseListener?.showAirableAlbum(path)
        dismiss()
    }

    override fun showArtist(path: String?) {
        browseListener?.showAirableArtist(path)
        dismiss()
    }

    /**
     * Incompatible units still appear in the list, but as disabled rows rather than selectable
     * ones.
     */
    override fun addNotCompatibleUnit(unit: SMoIPUnit) {
        devicesSection.add(AirableNotSupportedDeviceItem(unit))
    }

    /**
     * Updates the associated-device item in place and marks it incompatible. It then refreshes
     * only that adapter position, passing the unit as the change payload.
     */
    override fun setNotCompatibleAssociatedUnit(unit: SMoIPUnit) {
        associatedDevice.unit = unit
        associatedDevice.compatible = false
        groupAdapter.notifyItemChanged(groupAdapter.getAdapterPosition(associatedDevice), unit)
    }

    /**
     * The payload is the ParentChildDirectory given to newInstance. The unchecked cast throws for
     * any other payload, including null.
     */
    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter {
        val directory = payloadObject as ParentChildDirectory
        return AirablePlayToDevicePresenter(actions, directory)
    }

    companion object {

        const val TAG = "AirablePlayToDeviceFragment"

        /**
         * Menu groups are joined in a fixed order: playback, favourites, playlist, presets,
         * details and go-to. A helper returns an empty array when its group does not apply. A null
         * child title becomes an empty string.
         */
        fun newInstance(parentChild: ParentChildDirectory): PlayToDeviceFragment {
            val image = AirableImageUtils.getSquareImage(parentChild.child?.images, minSize = 100)
            return PlayToDeviceFragment.newInstance(
                title = parentChild.child?.title.orEmpty(),
                subTitle = AirableTextLookup.getSubTitle(parentChild.child),
                thumbnailURL = image,
                payload = parentChild,
                fragment = AirablePlayToDeviceFragment(),
                menuRes = playbackMenuIds(parentChild) +
                        favouritesMenuIds(parentChild.child) +
                        playlistMenuIds(parentChild.child) +
                        presetMenuIds(parentChild.child) +
                        trackDetailsMenuIds(parentChild) +
                        goToMenuIds(parentChild))
        }

        /**
         * A details menu needs a non-blank description. A track gets the track-details menu and an
         * artist the artist-details menu. The track check runs first.
         */
        private fun trackDetailsMenuIds(parentChild: ParentChildDirectory?): IntArray {
            val child = parentChild?.child
            if (AirableUtils.isTrack(child) && !child?.description.isNullOrBlank()) {
                return intArrayOf(R.menu.qobuz_track_details_menu)
            }
            if (AirableUtils.isArtist(child) && !child?.description.isNullOrBlank()) {
                return intArrayOf(R.menu.library_artist_details_menu)
            }
            return intArrayOf()
        }

        /**
         * Go-to entries exist only for tracks and albums. Each needs a URL and is left out when
         * the parent already is that album or artist. For example, a track with both URLs under an
         * album parent gets only go-to-artist.
         */
        private fun goToMenuIds(parentChild: ParentChildDirectory?): IntArray {
            val child = parentChild?.child
            val parent = parentChild?.parent
            var menuIds = intArrayOf()
            if (AirableUtils.isTrack(child)) {
                if (child?.album?.url != null && !AirableUtils.isAlbum(parent)) {
                    menuIds += R.menu.library_go_to_album_menu
                }
                if (child?.artist?.url != null && !AirableUtils.isArtist(parent)) {
                    menuIds += R.menu.library_go_to_artist_menu
                }
            } else if (AirableUtils.isAlbum(child)) {
                if (child?.artist?.url != null && !AirableUtils.isArtist(parent)) {
                    menuIds += R.menu.library_go_to_artist_menu
                }
            }
            return menuIds
        }

        /**
         * The choice follows the child's content type. UNKNOWN gets add-to-queue only when
         * isTracks holds. A TRACK with no parent or an artist parent gets plain add-to-queue; any
         * other parent gets the album-tracks variant. MIX gets play-now, ARTIST gets nothing, and
         * every other type gets add-to-queue.
         */
        private fun playbackMenuIds(parentChild: ParentChildDirectory?): IntArray {
            val parentContentType = AirableId.fromList(parentChild?.parent?.id).contentType
            return when (AirableId.fromList(parentChild?.child?.id).contentType) {
                ContentType.UNKNOWN -> {
                    if (AirableUtils.isTracks(parentChild?.child)) intArrayOf(R.menu.add_to_queue_menu) else intArrayOf()
                }
                ContentType.TRACK -> {
                    if (parentChild?.parent == null || parentContentType == ContentType.ARTIST) {
                        intArrayOf(R.menu.add_to_queue_menu)
                    } else {
                        intArrayOf(R.menu.album_tracks_add_to_queue_menu)
                    }
                }
                ContentType.MIX -> intArrayOf(R.menu.library_play_now_menu)
                ContentType.ARTIST -> intArrayOf()
                else -> intArrayOf(R.menu.add_to_queue_menu)
            }
        }

        /**
         * Insert and remove are checked independently, so the result may hold both entries, one or
         * none. A null directory yields an empty array.
         */
        private fun favouritesMenuIds(directory: Directory?): IntArray {
            var menuIds = intArrayOf()
            if (directory?.actions?.collection?.actions?.insert != null) {
                menuIds += R.menu.qobuz_add_to_favourites_menu
            }
            if (directory?.actions?.collection?.actions?.remove != null) {
                menuIds += R.menu.qobuz_remove_from_favourites_menu
            }
            return menuIds
        }

        private fun playlistMenuIds(directory: Directory?): IntArray {
            var menuIds = intArrayOf()
            if (directory?.actions?.playlist?.actions?.insert != null) {
                menuIds += R.menu.qobuz_add_to_playlist_menu
            }
            if (directory?.actions?.playlist?.actions?.delete != null) {
                menuIds += R.menu.airable_delete_playlist_menu
            }
            if (directory?.actions?.playlist?.actions?.remove != null) {
                menuIds += R.menu.library_remove_from_playlist_menu
            }
            return menuIds
        }

        /**
         * Mirrors the playback rule: UNKNOWN qualifies only through isTracks, ARTIST never
         * qualifies, and all other types get the add-to-presets menus.
         */
        private fun presetMenuIds(directory: Directory?): IntArray {
            return when (AirableId.fromList(directory?.id).contentType) {
                ContentType.UNKNOWN -> {
                    if (AirableUtils.isTracks(directory)) LibraryMenuUtils.addToPresetsMenuIds() else return intArrayOf()
                }
                ContentType.ARTIST -> intArrayOf()
                else -> LibraryMenuUtils.addToPresetsMenuIds()
            }
        }
    }
}
