/*
 * Shows the now-playing track details that a MetadataPresenter pushes into it, and passes user
 * actions back to it as Observables. The presenter is created once in onCreate. It is registered
 * in onResume and unregistered in onPause, so it is attached only while the fragment is resumed.
 * Seeking works like this: setSeekable installs a SeekBar listener, the listener raises
 * seekBarTrackingTouch during a drag so that setPlayPosition stops moving the thumb, and on
 * release it emits the chosen position through the subject returned by onSeekToPosition. Prompt,
 * standby and physical-input states blank the text fields and hide the seek group.
 */
package com.miretro.streammagic.home.nowplaying.metadata

import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieDrawable
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.NowPlayingMetadataBinding
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.smoip.model.Mqa
import com.miretro.streammagic.streammagichome.model.PromptInfo
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.streammagichome.unitcontrol.model.PhysicalInputMetadata
import com.miretro.streammagic.utils.PromptText
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class MetadataFragment : Fragment(), MetadataPresenter.View {
    private lateinit var presenter: MetadataPresenter
    private lateinit var binding: NowPlayingMetadataBinding

    /**
     * A PublishSubject delivers only to current subscribers, so a seek emitted while no presenter
     * is subscribed is dropped. The same instance is returned on every onSeekToPosition call, so
     * it lasts across register and unregister cycles.
     */
    private val seekToPublishSubject: PublishSubject<Int> = PublishSubject.create<Int>()
    /**
     * This is true from onStartTrackingTouch until onStopTrackingTouch. While it is set,
     * setPlayPosition skips its update so that playback reports do not pull the thumb away from
     * the user's finger.
     */
    private var seekBarTrackingTouch: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here rather than in onCreateView, so one presenter serves every
        // view this fragment instance inflates.
        presenter = MetadataPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is replaced on each onCreateView, and every setter below needs the view to
        // exist first.
        binding = NowPlayingMetadataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onSeekToPosition(): Observable<Int> {
        return seekToPublishSubject
    }

    /**
     * A marquee-ellipsized TextView scrolls only while it is selected, so this starts long text
     * scrolling.
     */
    private fun triggerScroll(textView: TextView) {
        textView.isSelected = true
    }

    override fun setAlbumArt(albumArt: AlbumArt) {
        // Picasso is used only when both a URL and a placeholder exist, and the placeholder covers
        // both the loading time and any failure. With an empty URL the placeholder is set
        // directly. With no placeholder nothing changes, so the previous image stays.
        if (!albumArt.artURL.isNullOrEmpty() && albumArt.placeholder != null) {
            Picasso.get()
                    .load(albumArt.artURL)
                    .placeholder(albumArt.placeholder!!)
                    .error(albumArt.placeholder!!)
                    .fit()
                    .centerInside()
                    .into(binding.nowPlayingThumbnail)
        } else if (albumArt.placeholder != null) {
            binding.nowPlayingThumbnail.setImageResource(albumArt.placeholder!!)
        }
    }

    override fun onAlbumArtPressed(): Observable<Unit> {
        // Debounce emits a click only after a quiet period of BUTTON_DEBOUNCE_MS, so a burst of
        // taps produces one delayed event.
        return binding.nowPlayingThumbnail.clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
    }

    override fun setSeekVisible(visible: Boolean) {
        binding.nowPlayingSeekGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTrackTotalTime(totalTime: Int) {
        // Position and total share the same units, so a total of 245 gives a seek range of 0 to
        // 245.
        binding.nowPlayingTrackSeekbar.max = totalTime
        binding.nowPlayingTotalTime.text = Utils.secondsToMinuteSecondsFormat(totalTime)
    }

    override fun setPlayPosition(position: Int) {
        if (!seekBarTrackingTouch) {
            // The animated setProgress overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.nowPlayingTrackSeekbar.setProgress(position, true)
            } else {
                binding.nowPlayingTrackSeekbar.progress = position
            }
            binding.nowPlayingElapsedTime.text = Utils.secondsToMinuteSecondsFormat(position)
        }
    }

    override fun setTitle(title: String?) {
        binding.nowPlayingTrackTitleTextview.text = title
        // INVISIBLE keeps the layout space, so the other rows do not shift when the title is
        // empty. The whole title group is hidden, not just the text.
        binding.nowPlayingTitleGroup.visibility = if (title.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        triggerScroll(binding.nowPlayingTrackTitleTextview)
    }

    override fun setAlbum(album: String?) {
        binding.nowPlayingTrackAlbumTextview.text = album
        binding.nowPlayingTrackAlbumTextview.visibility = if (album.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        triggerScroll(binding.nowPlayingTrackAlbumTextview)
    }

    override fun setArtist(artist: String?) {
        binding.nowPlayingTrackArtistTextview.text = artist
        binding.nowPlayingTrackArtistTextview.visibility = if (artist.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        triggerScroll(binding.nowPlayingTrackArtistTextview)
    }

    override fun setContext(context: String?) {
        binding.nowPlayingTrackContext.text = context
        binding.nowPlayingTrackContext.visibility = if (context.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun setBitrateCodec(bitrateCodec: String?) {
        binding.nowPlayingTrackCodecTextview.text = bitrateCodec
        binding.nowPlayingTrackCodecTextview.visibility = if (bitrateCodec.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        triggerScroll(binding.nowPlayingTrackCodecTextview)
    }

    override fun setMqaStatus(mqa: Mqa) {
        // ORFS and STUDIO get their own icons. Every other value, NONE included, gets the generic
        // icon, which is then hidden for NONE.
        binding.nowPlayingMqaImageView.setImageResource(
                when (mqa) {
                    Mqa.ORFS -> R.drawable.ic_mqa_status_orfs
                    Mqa.STUDIO -> R.drawable.ic_mqa_status_studio
                    else -> R.drawable.ic_mqa_status_mqa
                })
        binding.nowPlayingMqaImageView.visibility = if (mqa == Mqa.NONE) View.INVISIBLE else View.VISIBLE
    }

    override fun showPrompt(promptInfo: PromptInfo) {
        // The fields are cleared through the setters, so each one also becomes INVISIBLE. The
        // prompt text and movement method are set even when the prompt is hidden.
        // LinkMovementMethod makes links in the prompt text tappable.
        if (promptInfo.showing) {
            setTitle("")
            setAlbum("")
            setArtist("")
            setBitrateCodec("")
            binding.nowPlayingSeekGroup.visibility = View.GONE
        }
        binding.nowPlayingPromptTextview.visibility = if (promptInfo.showing) View.VISIBLE else View.GONE
        binding.nowPlayingPromptTextview.text = PromptText.promptForSource(promptInfo, context)
        binding.nowPlayingPromptTextview.movementMethod = LinkMovementMethod()
    }

    override fun showStandby(standby: Boolean) {
        if (standby) {
            setTitle("")
            setAlbum("")
            setArtist("")
            setBitrateCodec("")
            binding.nowPlayingSeekGroup.visibility = View.GONE

            // This reaches into the parent fragment's view by id, and each safe call makes it a
            // no-op when the parent or its view is absent. Passing 0 to setImageResource clears
            // the image. When standby is false, nothing is restored here.
            parentFragment?.view?.findViewById<ImageView>(R.id.now_playing_toolbar_title_imageView)?.setImageResource(0)
            parentFragment?.view?.findViewById<TextView>(R.id.now_playing_toolbar_title_textview)?.text = getString(R.string.main_standby)
        }
    }

    override fun showPhysicalInputMetadata(metadata: PhysicalInputMetadata) {
        // With a signal, the sample rate string becomes the title. Without one, the localized
        // no-signal text is shown instead.
        setTitle(if (metadata.signalPresent) metadata.sampleRateString else getString(R.string.network_no_signal))
        setAlbum("")
        setArtist("")
        setBitrateCodec("")
        binding.nowPlayingSeekGroup.visibility = View.GONE
    }

    override fun showHasSignal(hasSignal: Boolean) {
        if (hasSignal) {
            // The thumbnail is a Lottie view here. Playback starts only when the view is not
            // already animating, so repeated calls do not restart it. pauseAnimation holds the
            // current frame.
            binding.nowPlayingThumbnail.repeatCount = LottieDrawable.INFINITE
            if (!binding.nowPlayingThumbnail.isAnimating) {
                binding.nowPlayingThumbnail.playAnimation()
            }
        } else {
            binding.nowPlayingThumbnail.pauseAnimation()
        }
    }

    override fun setSeekable(seekable: Boolean) {
        // mutate() keeps this alpha change from reaching other views that share the thumb
        // drawable's state. An alpha of 255 shows the thumb fully and 0 hides it.
        binding.nowPlayingTrackSeekbar.thumb.mutate().alpha = if (seekable) 255 else 0
        if (seekable) {
            // This removes the touch-blocking listener left by a non-seekable state.
            binding.nowPlayingTrackSeekbar.setOnTouchListener(null)
            binding.nowPlayingTrackSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, positon: Int, fromUser: Boolean) {
                    // The label follows both user drags and programmatic progress changes.
                    binding.nowPlayingElapsedTime.text = Utils.secondsToMinuteSecondsFormat(seekBar.progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    seekBarTrackingTouch = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The flag is cleared before emitting so later position reports move the thumb
                    // again. Only the release emits, so each drag produces one seek.
                    seekBarTrackingTouch = false
                    seekToPublishSubject.onNext(seekBar.progress)
                }
            })
        } else {
            // Consume all touches so the seek bar cannot be dragged
            binding.nowPlayingTrackSeekbar.setOnTouchListener { _, _ -> true }
            // With no change listener, the tracking flag can no longer be set and no seek is
            // emitted.
            binding.nowPlayingTrackSeekbar.setOnSeekBarChangeListener(null)
        }
    }

    override fun launchSpotify() {
        // The intent comes from the context's package manager, which is null once the fragment is
        // detached. All three launch methods differ only in the package-name string resource.
        startActivity(Utils.getLaunchAppIntent(context?.packageManager, getString(R.string.package_name_spotify)))
    }

    override fun launchTIDAL() {
        startActivity(Utils.getLaunchAppIntent(context?.packageManager, getString(R.string.package_name_tidal)))
    }

    override fun launchQobuz() {
        startActivity(Utils.getLaunchAppIntent(context?.packageManager, getString(R.string.package_name_qobuz)))
    }
}
