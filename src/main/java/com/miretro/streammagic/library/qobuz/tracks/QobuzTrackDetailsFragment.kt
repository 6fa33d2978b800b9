/*
 * Shows a bottom sheet with the details of one Qobuz track, built from a Track passed in through
 * the fragment arguments. onCreate reads that track back and builds a QobuzTrackDetailsPresenter
 * for it. onResume registers this fragment as the presenter's view, which starts the fetch. The
 * presenter then calls back showLoading, hideEmptyTextView, showTrackDetails or showFailedState.
 * Every result goes into one Groupie adapter that fills the RecyclerView as a flat list of
 * heading, subheading and text rows.
 */
package com.miretro.streammagic.library.qobuz.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentQobuzTrackDetailsBinding
import com.miretro.streammagic.library.qobuz.tracks.groupie.TrackDetailsHeadingItem
import com.miretro.streammagic.library.qobuz.tracks.groupie.TrackDetailsSubheadingItem
import com.miretro.streammagic.library.qobuz.tracks.groupie.TrackDetailsTextItem
import com.miretro.streammagic.library.qobuz.tracks.groupie.TrackDetailsTrackItem
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.utils.Utils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class QobuzTrackDetailsFragment : VolumeButtonBottomSheetDialogFragment(), QobuzTrackDetailsPresenter.View {

    companion object {
        const val TRACK = "qobuz_track"

        /**
         * Stores the track as a Serializable in the arguments bundle, so it is restored with the
         * fragment; onCreate reads it back under the same key.
         */
        fun newInstance(track: Track) : QobuzTrackDetailsFragment {
            val arguments = bundleOf(TRACK to track)
            val fragment = QobuzTrackDetailsFragment()
            fragment.arguments = arguments

            return fragment
        }
    }

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var binding: FragmentQobuzTrackDetailsBinding? = null
    private var track: Track? = null
    private var presenter: QobuzTrackDetailsPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments holding a Track under TRACK, as newInstance sets them; with no value
        // the cast to a non-null Track throws.
        val track = arguments?.getSerializable(TRACK) as Track
        this.track = track
        presenter = QobuzTrackDetailsPresenter(this.track)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQobuzTrackDetailsBinding.inflate(inflater, container, false)
        binding?.trackDetailsRecyclerView?.layoutManager = LinearLayoutManager(binding?.trackDetailsRecyclerView?.context)
        binding?.trackDetailsRecyclerView?.adapter = groupAdapter
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; later binding accesses are
        // null-safe and do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
        // Dismisses the sheet whenever it pauses, so it is closed rather than shown again when the
        // fragment resumes.
        dismiss()
    }

    override fun showTrackDetails(track: Track?) {
        if (track != null) {
            groupAdapter.add(TrackDetailsTrackItem(track))
            groupAdapter.add(TrackDetailsHeadingItem(R.string.qobuz_track_details))
            groupAdapter.add(TrackDetailsSubheadingItem("${track.trackNumber}. ${track.title}"))
            groupAdapter.add(TrackDetailsTextItem("${getString(R.string.qobuz_label)}: " + track.album?.label?.name))
            groupAdapter.add(TrackDetailsTextItem("${getString(R.string.qobuz_composer)}: " + track.composer?.name))
            // A missing duration is formatted as zero seconds.
            groupAdapter.add(TrackDetailsTextItem("${getString(R.string.qobuz_duration)}: " + Utils.secondsToMinuteSecondsFormat(track.duration ?: 0)))

            groupAdapter.add(TrackDetailsSubheadingItem(getString(R.string.qobuz_credits)))
            // Performers arrive as one string of entries joined by " - ". Each entry is split at
            // its first comma only, so "A, Piano, Vocals" gives the row "A: Piano, Vocals". An
            // entry without a comma is dropped.
            track.performers?.split(" - ")?.forEach { performerRole ->
                val values = performerRole.split(',', limit = 2)
                if (values.size == 2) {
                    val performer = values[0].trim()
                    val role = values[1].trim()
                    groupAdapter.add(TrackDetailsTextItem("$performer: $role"))
                }
            }

            groupAdapter.add(TrackDetailsTextItem(""))

            groupAdapter.add(TrackDetailsTextItem(track.copyright))
        }
    }

    override fun showLoading(loading: Boolean) {
        binding?.trackDetailsProgressBar?.visibility = (if (loading) View.VISIBLE else View.GONE)
    }

    override fun showFailedState() {
        // Only replaces the text and leaves visibility as it is. The empty view is still visible
        // here, because hideEmptyTextView runs only on the success path.
        binding?.trackDetailsEmptyTextView?.setText(R.string.qobuz_unable_to_get_track_info)
    }

    override fun hideEmptyTextView() {
        binding?.trackDetailsEmptyTextView?.visibility = View.GONE
    }
}
