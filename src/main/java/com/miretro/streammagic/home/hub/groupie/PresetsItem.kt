/*
 * Shows a unit's presets as a horizontal carousel inside a hub card. bind sets up the learn-more
 * text, the button and a nested GroupAdapter, then getPresets fetches the list over HTTP. Once
 * that fetch ends, whether it succeeds or fails, listenForUpdates subscribes to the unit's
 * websocket presets stream, so later changes also reach updatePresets. Clicking a PresetGridItem
 * recalls that preset, records its radio id in view history and reports the result in a snackbar.
 * All subscriptions share one CompositeDisposable, which is cleared when bind starts and in
 * unbind, and the last list shown is cached so an unchanged list does not rebuild the adapter.
 */
package com.miretro.streammagic.home.hub.groupie

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.databinding.ItemPresetsBinding
import com.miretro.streammagic.extensions.ObservableExtensions.retryWhenError
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.hub.IStationSelectedListener
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.radio.RadioControlPoint
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.smoip.model.PresetData
import com.miretro.streammagic.utils.Log
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class PresetsItem(
    val unit: SMoIPUnit,
    private val carouselDecoration: RecyclerView.ItemDecoration,
    val snackbarHostInterface: SnackbarHostInterface,
    private val stationSelectedListener: IStationSelectedListener,
    private val onButtonClickListener: View.OnClickListener?
) : BindableItem<ItemPresetsBinding>() {

    companion object {
        const val TAG = "PresetsItem"
    }

    /**
     * Holds the last non-null preset list that was shown. updatePresets compares new lists with
     * it, and getPresets resets it to null when a fetch starts.
     */
    private var presets: List<Preset>? = null
    /**
     * Holds every subscription made here, including the websocket, recall and history ones, so a
     * single clear stops them all.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The adapter outlives single bindings. Its items stay until getPresets or updatePresets
     * clears or replaces them.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun initializeViewBinding(view: View): ItemPresetsBinding {
        return ItemPresetsBinding.bind(view)
    }

    override fun bind(viewBinding: ItemPresetsBinding, position: Int) {
        // Clearing first stops callbacks that still point at a previous view binding. clear,
        // unlike dispose, keeps the container open for the subscriptions added below.
        compositeDisposable.clear()

        // Puts the remote-config FAQ value in place of the fixed marker in the learn-more string.
        // When the config or its field is absent, the marker is replaced with nothing.
        val string = viewBinding.root.context.getString(R.string.presets_learn_more).replace("https://www.replaceme.com", RemoteConfigRepository.remoteConfig?.presetsFAQ?.defaultValue ?: "")

        viewBinding.presetsCardView.isEnabled = false
        // LinkMovementMethod makes the anchors produced by fromHtml respond to taps.
        viewBinding.presetsPlaceholderTextView.movementMethod = LinkMovementMethod()
        viewBinding.presetsPlaceholderTextView.text = HtmlCompat.fromHtml(
            string,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        viewBinding.presetsButton.setOnClickListener(onButtonClickListener)

        val recyclerView = viewBinding.presetsRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        recyclerView.adapter = groupAdapter

        // Removing before adding keeps repeated binds from stacking the same decoration. Removing
        // a decoration that is not attached has no effect.
        recyclerView.removeItemDecoration(carouselDecoration)
        recyclerView.addItemDecoration(carouselDecoration)

        // Only PresetGridItem clicks are handled. Each bind replaces the listener.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is PresetGridItem) {
                compositeDisposable.add(
                    playPreset(item.preset).subscribe(
                        {
                            // Only presets that have an airable radio id go into view history. The
                            // success snackbar is shown either way.
                            item.preset.airableRadioId?.let { id ->
                                addToViewHistory(id)
                            }
                            Snackbar.make(
                                snackbarHostInterface.viewForSnackbar,
                                viewBinding.root.context.getString(
                                    R.string.presets_preset_selected,
                                    item.preset.name,
                                    unit.name
                                ),
                                Snackbar.LENGTH_LONG
                            ).addCallback(snackbarHostInterface.callback).show()
                        },
                        {
                            Snackbar.make(
                                snackbarHostInterface.viewForSnackbar,
                                R.string.presets_preset_selected_failed,
                                Snackbar.LENGTH_LONG
                            ).addCallback(snackbarHostInterface.callback).show()

                            Log.logThrowable(it)
                        }
                    )
                )

                // Both analytics events are logged as soon as the click happens, before the recall
                // result arrives, so failed recalls are counted too.
                AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_INTERACTION, "Section", "presets")
                AnalyticsHelper.logEvent(AnalyticsEventType.HUB_SECTION_PRESETS)
            }
        }

        // The presets are fetched again on every bind.
        getPresets(unit, viewBinding)
    }

    override fun unbind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<ItemPresetsBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    /**
     * Does nothing when the unit has no websocket or no observables. Otherwise each pushed list
     * goes through updatePresets on the main thread. getPresets calls this once per fetch, so each
     * bind ends up with one such subscription.
     */
    private fun listenForUpdates(viewBinding: ItemPresetsBinding) {
        unit.webSocket?.let {
            it.getObservables()?.let { observables ->
                compositeDisposable.add(
                    observables
                        .presetsList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                updatePresets(it, viewBinding)
                            },
                            {
                                Log.logThrowable(it)
                            }
                        )
                )
            }
        }
    }

    /**
     * Recalls the preset by id on the fixed zone "ZONE1". The request runs on the io scheduler and
     * the result arrives on the main thread, so subscribers can touch views.
     */
    private fun playPreset(preset: Preset): Single<ResponseBody> =
        unit.httpControlPoint.api.recallPreset("ZONE1", preset.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Retries through retryWhenError, tagged with the class name. Only a success notifies
     * stationSelectedListener.
     */
    private fun addToViewHistory(id: String) {
        compositeDisposable.add(
            RadioControlPoint.addToViewHistory(id)
                .retryWhenError(PresetsItem::class.java.simpleName)
                .subscribe({
                    stationSelectedListener.onStationSelected()
                }, {
                    Log.logThrowable("HUBPResets", "addToViewHistory", it)
                })
        )
    }

    private fun getPresets(unit: SMoIPUnit, viewBinding: ItemPresetsBinding) {
        compositeDisposable.add(
            unit.httpControlPoint.api.getPresets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe runs at subscribe time on the calling thread, which is the
                    // main thread during bind. It shows the spinner and hides the other views
                    // before the request runs.
                    viewBinding.presetsPlaceholderTextView.isVisible = false
                    viewBinding.presetsButton.isVisible = false
                    viewBinding.presetsProgressBar.isVisible = true
                    groupAdapter.clear()
                    // Resetting the cache along with the adapter means the next result rebuilds
                    // the items, even if it equals the old list.
                    presets = null
                }
                .map { response -> response.data }
                .subscribe(
                    { presetData ->
                        presetData?.let { data ->
                            updatePresets(data, viewBinding)
                        }
                        // The websocket subscription starts only after the first fetch ends, so a
                        // pushed update cannot be overwritten by an older HTTP reply.
                        listenForUpdates(viewBinding)
                    },
                    { error ->
                        viewBinding.presetsPlaceholderTextView.isVisible = true
                        // Updates are still attached after an error, so a later push can fill the
                        // carousel.
                        listenForUpdates(viewBinding)
                        Log.logThrowable(error)
                    }
                )
        )
    }

    /**
     * Chooses among three outcomes. A null or empty list shows the placeholder and empties the
     * adapter. A list that equals the cache, for example [A, B] after [A, B] (compared with List
     * equals), leaves the adapter alone and only sets the visibilities. Any other list is mapped
     * to fixed-width grid items.
     */
    private fun updatePresets(presetData: PresetData?, viewBinding: ItemPresetsBinding) {
        viewBinding.presetsProgressBar.isVisible = false

        if (presetData?.presets.isNullOrEmpty()) {
            viewBinding.presetsPlaceholderTextView.isVisible = true
            viewBinding.presetsButton.isVisible = false
            groupAdapter.clear()
        } else {
            if (presetData?.presets != this.presets) {
                // Groupie's update diffs the new items against the current ones instead of
                // resetting them all.
                groupAdapter.update(
                    presetData?.presets?.map {
                        PresetGridItem(
                            it,
                            imageWidth = R.dimen.presets_grid_item_width
                        )
                    } ?: emptyList()
                )
            }

            viewBinding.presetsButton.isVisible = true
            viewBinding.presetsPlaceholderTextView.isVisible = false
        }

        // Only a non-null list replaces the cache. An empty list is stored too.
        presetData?.presets?.let { this.presets = it }
    }

    override fun getLayout() = R.layout.item_presets
}
