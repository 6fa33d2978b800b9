/*
 * Shows a grid of a unit's services and input sources, loaded by three chained HTTP requests:
 * system info, then services, then sources. bind wires both buttons, defers grid and adapter setup
 * to the first layout pass, and calls populate. If system info reports sources as set up, services
 * and then sources are appended to one shared GroupAdapter, so services come before sources in the
 * grid; otherwise the setup button is shown. Every request lives in one CompositeDisposable that
 * unbind clears, and all results are handled on the main thread.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import android.view.ViewTreeObserver

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHubSourcesBinding
import com.miretro.streammagic.extensions.setGridLayoutManagerAutoFit
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.SmoipMappers
import com.miretro.streammagic.utils.Log
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class SourcesItem(
    private val unit: SMoIPUnit,
    private val onTouchListener: View.OnTouchListener,
    private val sourceClickedPublishSubject: PublishSubject<InputSource>,
    private val serviceClickedPublishSubject: PublishSubject<Service>,
    private val onButtonClickListener: View.OnClickListener?
) :
    BindableItem<ItemHubSourcesBinding>() {

    /**
     * Replaced on every bind, so unbind removes only the listener from the latest bind; each
     * listener removes itself once it has run.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Holds the requests from populate, updateServices and updateSources; unbind clears it so
     * pending results stop updating views after unbind, and clear (unlike dispose) keeps it usable
     * for the next bind.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Kept across binds; populate empties it at subscribe time, so rebinding does not duplicate
     * cells.
     */
    private val sourcesAdapter = GroupAdapter<GroupieViewHolder<*>>()

    override fun initializeViewBinding(view: View): ItemHubSourcesBinding {
        return ItemHubSourcesBinding.bind(view)
    }

    override fun bind(binding: ItemHubSourcesBinding, position: Int) {
        binding.hubSourcesButton.setOnClickListener(onButtonClickListener)
        binding.hubSourcesSetupButton.setOnClickListener(onButtonClickListener)

        // wait until layout is populated before setting the appropriate span
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs after layout and then removes itself, so grid setup and adapter attachment
            // happen once per bind, not on every later layout pass.
            override fun onGlobalLayout() {
                binding.hubSourcesRecyclerView.apply {
                    setGridLayoutManagerAutoFit(R.dimen.hub_source_item_width)
                    adapter = sourcesAdapter
                    setOnTouchListener(onTouchListener)
                }
                binding.hubSourcesRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        binding.hubSourcesRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // Starts while the layout listener is still pending, so cells may be added before the
        // adapter is attached to the RecyclerView.
        populate(binding)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemHubSourcesBinding>) {
        super.unbind(viewHolder)
        // Covers the case where unbind comes before any layout pass, when the listener has not yet
        // removed itself.
        viewHolder.binding.hubSourcesRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        compositeDisposable.clear()
    }

    private fun populate(viewBinding: ItemHubSourcesBinding) {
        compositeDisposable.add(
            unit.httpControlPoint.api.getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs on the thread that subscribes, ahead of the request: clears old cells,
                    // hides both buttons and shows the progress bar.
                    sourcesAdapter.clear()
                    viewBinding.hubSourcesSetupButton.visibility = View.GONE
                    viewBinding.hubSourcesButton.visibility = View.GONE
                    viewBinding.hubSourcesProgressBar.visibility = View.VISIBLE
                }
                .subscribe({ response ->
                    if (response.data.isSourcesSetup) {
                        // Sources are loaded only through this path, after services.
                        updateServices(viewBinding)
                    } else {
                        showPlaceHolder(viewBinding)
                    }
                }, {
                    // A failed system-info request ends the same way as sources not being set up.
                    showPlaceHolder(viewBinding)
                    Log.logThrowable(it)
                })
        )
    }

    private fun updateServices(viewBinding: ItemHubSourcesBinding) {
        compositeDisposable.add(
            unit.httpControlPoint.api.getSystemServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewBinding.hubSourcesProgressBar.visibility = View.VISIBLE }
                .subscribe({ response ->
                    response.services.services?.forEach {
                        // Services without an id are skipped, and of the rest only supported,
                        // app-visible ones get a cell; for example, three services, one with a
                        // null id and one unsupported, give one cell.
                        it.id ?: return@forEach
                        if (it.isSupported && it.isAppVisible) {
                            sourcesAdapter.add(HubServiceItem(it, serviceClickedPublishSubject))
                        }
                    }
                    // Reached only when services load; if they fail, sources are never requested
                    // and the setup button shows.
                    updateSources(viewBinding)
                }, {
                    showPlaceHolder(viewBinding)
                    Log.logThrowable(it)
                })
        )
    }

    private fun updateSources(viewBinding: ItemHubSourcesBinding) {
        compositeDisposable.add(
            unit.httpControlPoint.api.getSources()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data.sources }
                .subscribe({ sources ->
                    viewBinding.hubSourcesProgressBar.visibility = View.GONE
                    // Keeps selectable sources in ascending preferredOrder, so orders 3 and 1
                    // become 1 then 3; an empty result adds nothing.
                    sources.filter { it.isUiSelectable }
                        .sortedBy { it.preferredOrder }
                        .map { SmoipMappers.sourceToInputSource(it) }
                        .takeIf { it.isNotEmpty() }
                        ?.run {
                            sourcesAdapter.addAll(map { HubSourceItem(it, sourceClickedPublishSubject) })
                        }
                    // groupCount includes service cells, so a unit with services but no selectable
                    // sources still shows the main button.
                    if (sourcesAdapter.groupCount > 0) {
                        viewBinding.hubSourcesButton.visibility = View.VISIBLE
                        viewBinding.hubSourcesSetupButton.visibility = View.GONE
                    } else {
                        // hubSourcesButton needs no change here because populate already hid it.
                        viewBinding.hubSourcesSetupButton.visibility = View.VISIBLE
                    }
                }, {
                    // Service cells already added stay on failure; the setup button appears only
                    // when the grid is empty.
                    if (sourcesAdapter.groupCount == 0) {
                        viewBinding.hubSourcesSetupButton.visibility = View.VISIBLE
                    }
                    viewBinding.hubSourcesProgressBar.visibility = View.GONE
                    Log.logThrowable(it)
                })
        )
    }

    /**
     * Leaves the adapter and main button untouched, relying on populate having hidden that button.
     */
    private fun showPlaceHolder(viewBinding: ItemHubSourcesBinding) {
        viewBinding.hubSourcesSetupButton.visibility = View.VISIBLE
        viewBinding.hubSourcesProgressBar.visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.item_hub_sources
    }

    companion object {
        const val TAG = "SourcesItem"
    }
}
