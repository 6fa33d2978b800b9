/*
 * Shows a full-screen dialog listing input sources and services as rows, acting as the view for
 * AddRemoveSourcesPresenter. The presenter gets this view in onResume and is released in onPause.
 * While registered it can clear and fill the list, toggle the progress bar, show errors and close
 * the dialog. Each row is handed one of two shared PublishSubjects, which the presenter reads
 * through onSourceChanged and onServiceChanged. The host activity must implement
 * FragmentDismissListener and is told when the dialog goes away.
 */
package com.miretro.streammagic.home.editsources

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.FragmentDismissListener
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentAddRemoveSourcesBinding
import com.miretro.streammagic.home.editsources.groupie.AddRemoveServiceItem
import com.miretro.streammagic.home.editsources.groupie.AddRemoveSourceItem
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.utils.capitaliseWords
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Fragment that shows a list of all sources that can be enabled or disabled
 */
class AddRemoveSourcesFragment : VolumeButtonDialogFragment(), AddRemoveSourcesPresenter.View {

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val presenter = AddRemoveSourcesPresenter()
    /**
     * One subject is shared by every source row, so a single subscription sees changes from any
     * row. A PublishSubject replays nothing, so events sent before the presenter subscribes are
     * lost.
     */
    private val sourceChangedPublishSubject = PublishSubject.create<InputSource>()
    private val serviceChangedPublishSubject = PublishSubject.create<Service>()
    private var fragmentDismissListener: FragmentDismissListener? = null
    /**
     * Null outside the view's lifetime. Every use goes through safe calls, so presenter calls
     * arriving after onDestroyView do nothing.
     */
    private var binding: FragmentAddRemoveSourcesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the dialog without a window frame, using the app theme, so it fills the screen
        // like a normal page.
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentAddRemoveSourcesBinding.inflate(inflater, container, false)
        binding?.addRemoveSourcesToolbar?.title =
            getString(R.string.manage_sources_add_remove_sources).capitaliseWords()
        binding?.addRemoveSourcesRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The presenter is only attached while the fragment is in the foreground, when the binding
        // and view exist.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time if the host lacks the listener, rather than failing silently on
        // dismiss.
        if (context is FragmentDismissListener) fragmentDismissListener = context
        else throw ClassCastException("$context must implement FragmentCloseListener")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        fragmentDismissListener?.onFragmentDismiss()
    }

    /**
     * Returns null when there is no view, for example after onDestroyView.
     */
    override fun onNavigationClicks(): Observable<Unit>? =
        binding?.addRemoveSourcesToolbar?.navigationClicks()

    override fun onSourceChanged(): Observable<InputSource> = sourceChangedPublishSubject

    override fun onServiceChanged(): Observable<Service> = serviceChangedPublishSubject

    override fun addSources(inputSources: List<InputSource>) {
        // addAll appends, so rows already present stay. Callers must call clear first to avoid
        // duplicates. Services added later appear after the sources.
        groupAdapter.addAll(inputSources.map { inputSource ->
            AddRemoveSourceItem(inputSource, sourceChangedPublishSubject)
        })
    }

    override fun addServices(services: List<Service>) {
        groupAdapter.addAll(services.map { service ->
            AddRemoveServiceItem(service, serviceChangedPublishSubject)
        })
    }

    override fun showError(errorString: String?) {
        // A null message shows nothing, and so does a call made after the view is gone.
        if (errorString != null) {
            binding?.addRemoveSourcesRecyclerView?.let {
                Snackbar.make(it, errorString, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun showLoading(loading: Boolean) {
        binding?.addRemoveSourcesProgressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun close() {
        dismiss()
    }

    companion object {
        fun newInstance(): AddRemoveSourcesFragment = AddRemoveSourcesFragment()
    }
}
