/*
 * Groupie list row that shows the connected unit's name and sends clicks on its four controls to
 * one shared listener. It also follows the audio output state from
 * StreamMagicHome.audioOutputController. bind opens subscriptions to the enabled stream, and
 * unbind clears all of them. While output is enabled, the row shows the icon for the current
 * output type; otherwise it hides the icon and shows the Lottie animation.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.AudioOutputUtils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.item_listening_on.view.*

class ListeningOnItem(
        private val unit: SMoIPUnit,
        private val listener: View.OnClickListener
) : Item() {

    // Owns every subscription made during bind, including the type subscriptions added later from
    // inside the enabled callback, so one clear call in unbind reaches them all.
    internal val compositeDisposable = CompositeDisposable()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        // GONE takes the audio output button out of the layout entirely while output is disabled,
        // instead of leaving an empty gap.
        compositeDisposable.add(StreamMagicHome.audioOutputController.audioOutputEnabledObservable().subscribe {
            viewHolder.containerView.listening_on_audio_output.visibility = if (it) VISIBLE else GONE
        })

        compositeDisposable.add(audioOutputEnabledDisposable(viewHolder))

        with(viewHolder.containerView) {
            listening_on_audio_output.setOnClickListener(listener)
            listening_on_settings.setOnClickListener(listener)
            listening_on_standby.setOnClickListener(listener)
            listening_on_change_button.setOnClickListener(listener)
            listening_on_device_textView.text = unit.name
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        super.unbind(viewHolder)
        // clear disposes the subscriptions but leaves the container usable, so the same item can
        // be bound again and add new ones.
        compositeDisposable.clear()
    }

    // Shows the audio output type icon while audio output is enabled, otherwise the animation
    private fun audioOutputEnabledDisposable(viewHolder: GroupieViewHolder): Disposable {
        return StreamMagicHome.audioOutputController.audioOutputEnabledObservable().subscribe {
            if (it) {
                // A new type subscription is added on each true emission. It is subscribed on the
                // io scheduler and observed on the main thread because its callback changes views.
                compositeDisposable.add(StreamMagicHome.audioOutputController.audioOutputTypeObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            viewHolder.containerView.listening_on_imageView.visibility = VISIBLE
                            // INVISIBLE rather than GONE keeps both views taking part in layout
                            // while only one is shown.
                            viewHolder.containerView.listening_on_lottieAnimationView.visibility = INVISIBLE
                            viewHolder.containerView.listening_on_imageView.setImageResource(AudioOutputUtils.getDrawable(it))
                        })
            } else {
                viewHolder.containerView.listening_on_imageView.visibility = INVISIBLE
                viewHolder.containerView.listening_on_lottieAnimationView.visibility = VISIBLE
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_listening_on
    }
}
