/*
 * Bottom sheet dialog that shows a Qobuz artist's name, release count, thumbnail and HTML
 * biography with its source. The artist arrives as a serializable argument and
 * QobuzArtistBioPresenter is built from it in onCreate. The presenter is registered in onResume
 * and unregistered in onPause, so it drives the view only while the sheet is resumed. The binding
 * is cleared in onDestroyView, and every setter uses safe calls, so an update that arrives without
 * a view does nothing.
 */
package com.miretro.streammagic.library.qobuz.artists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentQobuzArtistBioBinding
import com.miretro.streammagic.qobuz.model.Artist
import com.squareup.picasso.Picasso

class QobuzArtistBioFragment : VolumeButtonBottomSheetDialogFragment(), QobuzArtistBioPresenter.View {

    companion object {
        const val ARTIST: String = "qobuz_artist"

        fun newInstance(artist: Artist): QobuzArtistBioFragment {
            // Artist is stored with bundleOf, and onCreate reads it back with getSerializable.
            val args = bundleOf(ARTIST to artist)
            val fragment = QobuzArtistBioFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: FragmentQobuzArtistBioBinding? = null
    private lateinit var presenter: QobuzArtistBioPresenter
    private lateinit var artist: Artist

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created through newInstance: if the argument is missing, the cast
        // of null to Artist throws.
        artist = arguments?.getSerializable(ARTIST) as Artist
        presenter = QobuzArtistBioPresenter(artist)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQobuzArtistBioBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun setTitle(title: String?) {
        binding?.playToMetadata?.titleTextView?.text = title
    }

    override fun setSubTitle(releases: Int?) {
        binding?.playToMetadata?.subtitleTextView?.text = getString(R.string.qobuz_number_of_releases, releases)
    }

    override fun setThumbnail(thumbnail: String?) {
        val imageView = binding?.playToMetadata?.thumbnailImageView
        if (imageView != null) {
            // The artist icon serves both as the placeholder while loading and as the fallback
            // when the load fails.
            Picasso.get()
                .load(thumbnail)
                .placeholder(R.drawable.ic_qobuz_artist)
                .error(R.drawable.ic_qobuz_artist)
                .into(imageView)
        }
    }

    override fun setBio(bio: String?) {
        // The biography is HTML, rendered with legacy-mode parsing into styled text; a null
        // biography clears the text.
        binding?.qobuzArtistBioTextview?.text = if (bio != null) {
            HtmlCompat.fromHtml(bio, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            null
        }
    }

    override fun setSource(source: String?) {
        binding?.qobuzArtistBioSourceTextview?.text = getString(R.string.qobuz_biography_source, source)
    }

    override fun showLoading(loading: Boolean) {
        // GONE also removes the progress bar from the layout instead of only hiding it.
        binding?.qobuzArtistBioProgressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
