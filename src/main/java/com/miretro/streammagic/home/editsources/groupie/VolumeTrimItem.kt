/*
 * Shows one input source's volume trim as a slider row in a Groupie list and sends edits back to
 * the unit. Each bind resets the slider from inputSource.trim and pushes every slider change into
 * trimChangedPublishSubject, updating the value label at once. A sampled subscription takes the
 * latest value per THROTTLE_MS, writes it into inputSource.trim.current and calls saveChanges,
 * which sends setSourceConfig through the associated unit's HTTP API. Slider subscriptions live in
 * sliderDisposable and are cleared on unbind; save requests go into compositeDisposable.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourceTrimBinding
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class VolumeTrimItem(val inputSource: InputSource, val context: Context)
    : BindableItem<ItemEditSourceTrimBinding>() {

    private val trimChangedPublishSubject = PublishSubject.create<Float>()
    override fun initializeViewBinding(view: View): ItemEditSourceTrimBinding {
        return ItemEditSourceTrimBinding.bind(view)
    }

    override fun bind(binding: ItemEditSourceTrimBinding, position: Int) {
        // Trim values are held in tenths; the slider works in whole units
        binding.editSourceTrimCurrentValue.text = context.getString(R.string.manage_sources_trim_current_value, inputSource.trim.current / 10f)
        binding.editSourceTrimSlider.apply {
            // A recycled slider still holds the listener of the row it showed before.
            clearOnChangeListeners()
            valueFrom = inputSource.trim.minimum / 10f
            valueTo = inputSource.trim.maximum / 10f
            value = inputSource.trim.current / 10f
            stepSize = STEP_SIZE
            // Example: trim.current 35 shows 3.5; dragging to 4.0 emits 4.0 here and the label
            // shows 4.0 before any save runs.
            addOnChangeListener { _, value, _ ->
                trimChangedPublishSubject.onNext(value)
                binding.editSourceTrimCurrentValue.text = context.getString(R.string.manage_sources_trim_current_value, value)
            }
        }
        sliderDisposable.add(trimChangedDisposable())
    }

    private fun trimChangedDisposable() : Disposable {
        // sample passes on only the latest value seen in each 100 ms window, on RxJava's
        // computation scheduler, so a long drag gives at most ten saves a second.
        return trimChangedPublishSubject.sample(THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe { value ->
            inputSource.trim.current = ( value * 10f ).toInt()
            saveChanges()
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemEditSourceTrimBinding>) {
        super.unbind(viewHolder)
        // Clears rather than disposes, so the same CompositeDisposable can take new subscriptions
        // on the next bind. A save still in flight is left to finish.
        sliderDisposable.clear()
    }

    // Disposable handling
    private val compositeDisposable = CompositeDisposable()
    private val sliderDisposable = CompositeDisposable()
    private fun saveChanges() {
        setSourceConfigDisposable()?.also { compositeDisposable.add(it) }
    }
    private fun setSourceConfigDisposable() : Disposable? {
        // Returns null, and sends nothing, when there is no associated unit or it lacks an HTTP
        // control point or API. Only the trim argument is given; the other settings are passed as
        // null.
        return StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.setSourceConfig(inputSource.id, null, null, null, null, null, inputSource.trim.current * 10)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({

            }, {
                Log.logThrowable(TAG, "setSourceConfig", it)
            })
    }

    override fun getLayout(): Int {
        return R.layout.item_edit_source_trim
    }

    companion object {
        const val TAG = "VolumeTrimItem"
        private const val THROTTLE_MS = 100L
        private const val STEP_SIZE = 0.5f
    }

}
