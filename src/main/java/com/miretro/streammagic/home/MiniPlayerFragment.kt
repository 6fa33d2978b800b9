/*
 * Shows a compact now-playing bar and acts as the passive view for MiniPlayerPresenter.
 * onCreateView inflates the binding and creates a new presenter, and onResume/onPause register and
 * unregister the presenter with this view. The presenter reads debounced click streams from the
 * view and pushes text, icons, progress and visibility back through the setters. Requests to open
 * full screens or to change the bar's validity go to the host activity, which must implement both
 * callback interfaces. Every view access goes through the nullable binding, so calls made without
 * a view do nothing.
 */
package com.miretro.streammagic.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentMiniPlayerBinding
import com.miretro.streammagic.home.nowplaying.NowPlayingUtils
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.streammagichome.model.PromptInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.PhysicalInputMetadata
import com.miretro.streammagic.utils.PromptText
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MiniPlayerFragment : Fragment(), MiniPlayerPresenter.View {

    /**
     * Non-null only between onCreateView and onDestroyView; each setter uses safe calls, so
     * updates arriving outside that window are dropped.
     */
    private var binding: FragmentMiniPlayerBinding? = null
    private var presenter: MiniPlayerPresenter? = null
    private var nowPlayingCallback: INowPlayingCallback? = null
    private var miniPlayerValidListener: IMiniPlayerValidListener? = null

    companion object {
        private const val TAG = "MiniPlayerFragment"
        private const val BLUR_RADIUS = 25
        private const val BLUR_ALPHA = 229
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentMiniPlayerBinding.inflate(inflater, container, false)
        // A new presenter is made each time the view is created, so a recreated view never reuses
        // the old presenter's state.
        presenter = MiniPlayerPresenter()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Register here and unregister in onPause so the presenter only drives the view while the
        // fragment is resumed; the two calls must stay paired.
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement both interfaces; attaching to one that lacks either
        // throws at once instead of failing on a later click.
        if (context is INowPlayingCallback) {
            nowPlayingCallback = context
        } else {
            throw ClassCastException("$context must implement INowPlayingCallback")
        }
        if (context is IMiniPlayerValidListener) {
            miniPlayerValidListener = context
        } else {
            throw ClassCastException("$context must implement IMiniPlayerValidListener")
        }
    }

    override fun onMainAreaClicked(): Observable<Unit> {
        // debounce emits only after the view has had no click for BUTTON_DEBOUNCE_MS, so a burst
        // of quick taps becomes one emission after the last tap. With no binding, an empty
        // Observable is returned, which completes without emitting.
        return binding?.miniPlayerMetadataContainer?.let { it.clicks()
                .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) } ?: Observable.empty()
    }

    override fun onVolumeIconClicked(): Observable<Unit> {
        return binding?.miniPlayerVolumeControlIcon?.let { it.clicks()
                .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) }  ?: Observable.empty()
    }

    override fun onPlayIconClicked(): Observable<Unit> {
        return binding?.miniPlayerPlayControlIcon?.let { it.clicks()
                .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) }  ?: Observable.empty()
    }

    override fun onStandbyIconClicked(): Observable<Unit> {
        return binding?.miniPlayerStandbyIcon?.let { it.clicks()
                .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) }  ?: Observable.empty()
    }

    override fun onAlbumArtClicked(): Observable<Unit> {
        return binding?.miniPlayerMetadataThumbnail?.let { it.clicks()
                .debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) }  ?: Observable.empty()
    }

    // Selecting the view starts the marquee scrolling
    private fun triggerScroll(textView: TextView) {
        textView.isSelected = true
    }

    override fun setNowPlayingText(text: String) {
        binding?.miniPlayerNowPlayingText?.apply {
            this.text = text
            triggerScroll(this)
        }
    }

    override fun setNowPlayingText(resID: Int) {
        binding?.miniPlayerNowPlayingText?.apply {
            val nowPlaying = getString(resID)
            text = nowPlaying
            triggerScroll(this)
        }
    }

    override fun setPlayingOnText(name: String?, source: String?) {
        // The formatted name is followed by " - source" only when source is non-null; for name
        // "Kitchen" and source "Radio" the result ends in " - Radio", and with a null source
        // nothing is appended.
        setPlayingOnText(getString(R.string.mini_player_listening_on, name)
                + if (source != null) " - $source" else "")
    }

    override fun setPlayingOnText(text: String?) {
        binding?.miniPlayerPlayingOnText?.apply {
            // Scrolling is triggered only when the new text differs from what is shown, so
            // repeated identical updates leave the marquee as it is.
            val scrollRequired = text != this.text
            this.text = text
            if (scrollRequired) {
                triggerScroll(this)
            }
        }
    }

    override fun setPlayingOnText(resID: Int) {
        binding?.miniPlayerPlayingOnText?.apply {
            val playingOn = getString(resID)
            text = playingOn
            triggerScroll(this)
        }
    }

    override fun setPlayIconImage(resID: Int) {
        binding?.miniPlayerPlayControlIcon?.apply {
            setImageResource(resID)
        }
    }

    override fun setSeekVisible(visible: Boolean) {
        // GONE removes the bar from layout rather than just hiding it.
        binding?.miniPlayerProgressbar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPlayPosition(position: Int) {
        // Progress is measured against the max set by setTrackTotalTime, so both values must use
        // the same unit.
        binding?.miniPlayerProgressbar?.progress = position
    }

    override fun setTrackTotalTime(totalTime: Int) {
        binding?.miniPlayerProgressbar?.max = totalTime
    }

    override fun setMiniPlayerVisible(visible: Boolean) {
        // Visibility is reported to the host rather than applied here; showMiniPlayer and
        // hideMiniPlayer are what change this fragment's own view.
        miniPlayerValidListener?.setMiniPlayerValid(visible)
    }

    override fun startNowPlayingMetadata() {
        nowPlayingCallback?.launchNowPlaying()
    }

    override fun showPhysicalInputMetadata(metadata: PhysicalInputMetadata) {
        binding?.miniPlayerNowPlayingText?.apply {
            // Builds "source - rate" when a signal is present and a rate is known, just the source
            // name when the rate is null, and "source - " plus the no-signal string when there is
            // no signal. Unlike the other text setters, this one does not start the marquee.
            var nowPlaying = metadata.sourceName
            if (metadata.signalPresent) {
                metadata.sampleRateString?.let {
                    nowPlaying += " - $it"
                }
            } else {
                nowPlaying += " - ${getString(R.string.network_no_signal)}"
            }
            text = nowPlaying
        }
    }

    override fun showPrompt(promptInfo: PromptInfo) {
        binding?.miniPlayerNowPlayingText?.apply {
            // When the prompt is not showing, the current text is left unchanged.
            if (promptInfo.showing) {
                val promptText = PromptText.promptForSource(promptInfo, context)
                text = promptText
                triggerScroll(this)
            }
        }
    }

    override fun startNowPlayingVolume() {
        nowPlayingCallback?.launchNowPlayingVolume()
    }

    override fun showCbusVolume() {
        // The filled icon is shown with the numeric text hidden, while showVolume uses the
        // unfilled icon and shows or hides the text along with it.
        binding?.miniPlayerVolumeControlIcon?.setImageResource(R.drawable.ic_mini_player_volume_filled)
        binding?.miniPlayerVolumeControlIcon?.visibility = View.VISIBLE
        binding?.miniPlayerVolumeControlText?.visibility = View.GONE
    }

    override fun setThumbnail(albumArt: AlbumArt) {
        // A null or empty URL with a placeholder shows the placeholder directly. A URL with a
        // placeholder is loaded by Picasso, which shows the placeholder while loading and on error
        // and scales the image to fit inside the view. With no placeholder, the thumbnail is not
        // changed.
        if (albumArt.artURL.isNullOrEmpty() && albumArt.placeholder != null) {
            binding?.miniPlayerMetadataThumbnail?.apply {
                setImageResource(albumArt.placeholder!!)
            }
        } else if (albumArt.placeholder != null) {
            binding?.miniPlayerMetadataThumbnail?.apply {
                Picasso.get()
                        .load(albumArt.artURL)
                        .placeholder(albumArt.placeholder!!)
                        .error(albumArt.placeholder!!)
                        .fit()
                        .centerInside()
                        .into(this)
            }
        }
    }

    override fun setBackgroundBlur(albumArt: AlbumArt) {
        binding?.miniPlayerBackgroundBlur?.also {
            // The work is handed to NowPlayingUtils with this fragment's context and the blur
            // view; nothing happens when there is no binding.
            NowPlayingUtils.setBackgroundPlain(context, it, albumArt)
        }
    }

    override fun showMiniPlayer() {
        // The fragment's root view is null before onCreateView and after onDestroyView, so this
        // call does nothing then.
        view?.visibility = View.VISIBLE
    }

    override fun hideMiniPlayer() {
        view?.visibility = View.GONE
    }

    override fun launchSpotify() {
        // The intent comes from Utils.getLaunchAppIntent, built from the package manager and the
        // package name in resources.
        startActivity(Utils.getLaunchAppIntent(context?.packageManager, getString(R.string.package_name_spotify)))
    }

    override fun showVolume(show: Boolean) {
        binding?.miniPlayerVolumeControlIcon?.setImageResource(R.drawable.ic_mini_player_volume_unfilled)
        binding?.miniPlayerVolumeControlIcon?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.miniPlayerVolumeControlText?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setVolume(volume: Int) {
        // The volume is shown as the plain decimal number.
        binding?.miniPlayerVolumeControlText?.text = "$volume"
    }

    override fun showPlayIcon(show: Boolean) {
        binding?.miniPlayerPlayControlIcon?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showStandbyIcon(show: Boolean) {
        binding?.miniPlayerStandbyIcon?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
