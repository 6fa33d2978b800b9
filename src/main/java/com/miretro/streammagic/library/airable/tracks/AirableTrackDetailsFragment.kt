/*
 * Shows one Airable item's details in a bottom sheet. The presenter fetches the item for the path
 * stored in the arguments and calls back into showTrackDetails, which appends rows to a Groupie
 * adapter. Link taps in the description text are emitted on a subject that the presenter
 * subscribes to while registered, and the resulting path is handed to the listener found two
 * fragment levels up. The presenter is created in onCreate, registered in onResume and
 * unregistered in onPause, where the sheet is also dismissed, so it only works while the sheet is
 * in the foreground.
 */
package com.miretro.streammagic.library.airable.tracks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentQobuzTrackDetailsBinding
import com.miretro.streammagic.library.airable.IAirableBrowseListener
import com.miretro.streammagic.library.airable.tracks.groupie.AirableTrackDetailsTrackItem
import com.miretro.streammagic.library.qobuz.tracks.groupie.TrackDetailsSubheadingItem
import com.miretro.streammagic.library.qobuz.tracks.groupie.TrackDetailsTextItem
import com.miretro.streammagic.utils.Utils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AirableTrackDetailsFragment : VolumeButtonBottomSheetDialogFragment(), AirableTrackDetailsPresenter.View {

    companion object {
        private const val PATH = "path"
        /**
         * A null path is stored as-is; onCreate reads it back as an empty string.
         */
        fun newInstance(path: String?) = AirableTrackDetailsFragment().apply {
            arguments = bundleOf(PATH to path)
        }
    }

    private var airableBrowseListener: IAirableBrowseListener? = null
    private var binding: FragmentQobuzTrackDetailsBinding? = null
    private var presenter: AirableTrackDetailsPresenter? = null
    private var groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val linkClickedPublishSubject: PublishSubject<String> = PublishSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument or a null path becomes an empty string, which the presenter forwards
        // unchanged to the content request.
        val path = arguments?.getString(PATH) ?: ""

        presenter = AirableTrackDetailsPresenter(path)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the grandparent fragment is checked; if it doesn't implement the listener,
        // showAlbumOrArtistLink does nothing and link taps have no effect.
        airableBrowseListener =
                    if (parentFragment?.parentFragment is IAirableBrowseListener) (parentFragment?.parentFragment as IAirableBrowseListener) else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQobuzTrackDetailsBinding.inflate(inflater, container, false)

        binding?.trackDetailsRecyclerView?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = groupAdapter
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later presenter callbacks use safe calls on binding, so after this they only touch the
        // adapter or do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
        // Dismissing on pause means the sheet never returns to onResume with a registered
        // presenter once it leaves the foreground.
        dismiss()
    }

    override fun onLinkClicked(): Observable<String> {
        return linkClickedPublishSubject
    }

    override fun showTrackDetails(item: Directory?) {
        if (item != null) {
            groupAdapter.add(AirableTrackDetailsTrackItem(item))

            item.description?.also {
                // The empty text row works as a spacer. Only the description row receives the
                // subject, so links can only be tapped there.
                groupAdapter.add(TrackDetailsTextItem(""))
                groupAdapter.add(TrackDetailsTextItem(it, linkClickedPublishSubject))
            }
            // A null or zero duration skips the row.
            if ((item.duration ?: 0) > 0) {
                groupAdapter.add(TrackDetailsSubheadingItem(getString(R.string.qobuz_duration) + ": " + Utils.secondsToMinuteSecondsFormat(item.duration ?: 0)))
            }

            // Counts the roles that are listed, and is used only to place the credits heading
            // before the first one.
            var contributorsValue = 0

            // Each role is a list, and only roles with at least two entries are shown, using the
            // second entry as the label. For example, a role ["x", "Composer"] for a contributor
            // titled "A" gives the row "Composer: A".
            item.contributors?.let { contributors ->
                contributors.forEach { contributor ->
                    contributor.roles?.let { contributorRoles ->
                        contributorRoles.forEach { contributorRole ->
                            if (contributorRole.size >= 2) {
                                // The credits heading goes before the first listed role only
                                if (contributorsValue++ == 0) {
                                    groupAdapter.add(TrackDetailsSubheadingItem(getString(R.string.qobuz_credits)))
                                }
                                groupAdapter.add(TrackDetailsTextItem(contributorRole[1] + ": " + contributor.title))
                            }
                        }
                    }
                }
            }

            item.copyright?.also {
                groupAdapter.add(TrackDetailsTextItem(""))
                groupAdapter.add(TrackDetailsTextItem(it))
            }

            groupAdapter.add(TrackDetailsTextItem(""))
        }
    }

    override fun showLoading(show: Boolean) {
        binding?.trackDetailsProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showFailedState() {
        // Only the text changes; the empty text view stays visible because hideEmptyTextView is
        // called only on success.
        binding?.trackDetailsEmptyTextView?.setText(R.string.qobuz_unable_to_get_track_info)
    }

    override fun hideEmptyTextView() {
        binding?.trackDetailsEmptyTextView?.visibility = View.GONE
    }

    override fun showAlbumOrArtistLink(path: String) {
        airableBrowseListener?.showAirableAuto(path)
    }
}
