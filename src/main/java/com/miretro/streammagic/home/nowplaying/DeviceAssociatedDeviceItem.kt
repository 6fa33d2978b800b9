/*
 * Header row of an expandable Groupie group that shows the associated unit's name and model, or
 * placeholder text when unit is null. bind fills the text, sets a click that toggles the group
 * given in setExpandableGroup and plays an animated expand or collapse icon, and subscribes to the
 * audio output state to choose the thumbnail. The last animation drawable started is kept so that
 * later binds show it instead of the static icon. All subscriptions go into one
 * CompositeDisposable that is cleared on unbind, and notifyChanged replaces unit with the payload.
 */
package com.miretro.streammagic.home.nowplaying

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemAssociatedDeviceNowPlayingBinding
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.AudioOutputUtils
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class DeviceAssociatedDeviceItem(
    var unit: SMoIPUnit?
) : BindableItem<ItemAssociatedDeviceNowPlayingBinding>(), ExpandableItem {

    /**
     * Holds the outer enabled subscription made in each bind and every inner type subscription
     * added from its callback. It is cleared, not disposed, so the item can bind again.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Groupie sets this through setExpandableGroup; while it is null, a click toggles nothing and
     * the icon shows the collapsed state.
     */
    private var expandableGroup: ExpandableGroup? = null
    /**
     * Nothing resets this once a click sets it, so every later bind reuses this drawable instead
     * of the static expand or collapse image.
     */
    private var animatable: Animatable? = null

    /**
     * set ViewBinding
     */
    override fun initializeViewBinding(view: View): ItemAssociatedDeviceNowPlayingBinding {
        return ItemAssociatedDeviceNowPlayingBinding.bind(view)
    }

    /**
     * bind ViewBinding
     */
    override fun bind(binding: ItemAssociatedDeviceNowPlayingBinding, position: Int) {
        // expand/collapse icon, reusing the running animation if there is one
        if (animatable == null) {
            // A missing group counts as collapsed, so the expand image is shown.
            binding.nowPlayingUnitExpandIcon.setImageResource(if (expandableGroup?.isExpanded ?: false) {
                R.drawable.collapse
            } else {
                R.drawable.expand
            })
        } else {
            binding.nowPlayingUnitExpandIcon.setImageDrawable(animatable as Drawable)
        }

        // set bindings
        unit?.let {
            binding.nowPlayingUnitTitleTextview.text = binding.root.context.getString(R.string.mini_player_listening_on, it.name)
            binding.nowPlayingUnitSubtitleTextview.text = it.model
        } ?: run {
            // This branch runs when unit is null, which DeviceFragment passes while the associated
            // unit is not connected.
            binding.nowPlayingUnitTitleTextview.setText(R.string.now_playing_listening_on)
            binding.nowPlayingUnitSubtitleTextview.setText(R.string.now_playing_no_device)
        }

        // click listeners
        binding.root.setOnClickListener {
            // The group toggles before bindIcon runs, so isExpanded already holds the new state;
            // going from collapsed to expanded picks collapse_animated.
            expandableGroup?.onToggleExpanded()
            bindIcon(binding)
        }

        // subscribe for updates to audio output
        compositeDisposable.add(audioOutputEnabledDisposable(binding))
    }

    /**
     * bind animatable icon
     */
    private fun bindIcon(viewBinding: ItemAssociatedDeviceNowPlayingBinding) {
        viewBinding.nowPlayingUnitExpandIcon.setImageResource(if (expandableGroup?.isExpanded ?: false) {
            R.drawable.collapse_animated
        } else {
            R.drawable.expand_animated
        })
        // Storing the reference lets the next bind show this same animation rather than resetting
        // to a static resource.
        animatable = viewBinding.nowPlayingUnitExpandIcon.drawable as Animatable
        animatable?.start()
    }

    /**
     * @return R.layout.item_associated_device_now_playing
     */
    override fun getLayout() = R.layout.item_associated_device_now_playing

    /**
     * set expandable Group
     */
    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        // The parameter is the ExpandableGroup that contains this item as its header.
        this.expandableGroup = onToggleListener
    }

    /**
     * notify change of data
     */
    override fun notifyChanged(payload: Any?) {
        super.notifyChanged(payload)
        // The base notification runs first, then the payload replaces unit; DeviceFragment sends
        // the new unit, or null, as the payload.
        unit = payload as SMoIPUnit?
    }

    /**
     * unbind ViewBinding
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemAssociatedDeviceNowPlayingBinding>) {
        super.unbind(viewHolder)
        // clear disposes the outer and inner subscriptions but keeps the container usable for the
        // next bind.
        compositeDisposable.clear()
    }

    /**
     * Observe audio output type
     */
    private fun audioOutputEnabledDisposable(viewBinding: ItemAssociatedDeviceNowPlayingBinding): Disposable {
        // Every true emission adds another inner type subscription without disposing earlier ones;
        // false shows the generic listening icon. No scheduler is set here, so this callback runs
        // on the emitting thread.
        return StreamMagicHome.audioOutputController.audioOutputEnabledObservable()
            .subscribe {enable ->
            if (enable) {
                // The inner stream subscribes on io and delivers on the main thread, where each
                // type is mapped to a thumbnail by AudioOutputUtils.getDrawable.
                compositeDisposable.add(
                        StreamMagicHome.audioOutputController.audioOutputTypeObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { type ->
                                viewBinding.unitThumbnailImageView.setImageResource(AudioOutputUtils.getDrawable(type))
                            }
                    )
                } else viewBinding.unitThumbnailImageView.setImageResource(R.drawable.ic_listening_to)
            }
    }


}
