/*
 * Shows the list of services and input sources for the associated unit, and passes user actions to
 * an EditSourcesPresenter. The presenter is created in onCreate, registered in onResume and
 * unregistered in onPause, so every return to the screen reloads the list. Clicks on items, the
 * toolbar and closed dialogs are pushed into PublishSubjects that the presenter subscribes to. The
 * presenter then calls back to fill or clear the middle section, to toggle the progress bar and to
 * open the edit or add/remove fragments.
 */
package com.miretro.streammagic.home.editsources

import android.os.Bundle
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.common.FragmentDismissListener
import com.miretro.streammagic.databinding.ActivityManageSourcesBinding
import com.miretro.streammagic.home.editsources.groupie.AddRemoveSourcesItem
import com.miretro.streammagic.home.editsources.groupie.EditSourcesServiceItem
import com.miretro.streammagic.home.editsources.groupie.EditSourcesSourceItem
import com.miretro.streammagic.home.editsources.groupie.TextItem
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.volume.VolumeButtonActivity
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EditSourcesActivity : VolumeButtonActivity(), EditSourcesPresenter.View, FragmentDismissListener {

    companion object {
        const val SELECT_SOURCE_TAG = "SELECT_SOURCE_TAG"
    }

    private lateinit var binding: ActivityManageSourcesBinding

    /**
     * These subjects do not replay, so any click made while the presenter is unregistered (between
     * onPause and onResume) is lost.
     */
    private val sourceSelectedPublishSubject: PublishSubject<InputSource> = PublishSubject.create()
    private val addRemoveClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Emits when a child fragment reports that it was dismissed, which makes the presenter reload
     * the list.
     */
    private val refreshPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    private lateinit var presenter: EditSourcesPresenter

    private val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()
    /**
     * The only mutable part of the adapter. It sits between the fixed info text and the add/remove
     * row, so clear and addAll leave those two rows in place.
     */
    private val sourcesSection: Section = Section()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageSourcesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.manageSourcesToolbar)

        // If the extra is missing this is null, and the presenter then opens no source on its own.
        presenter = EditSourcesPresenter(intent.getStringExtra(SELECT_SOURCE_TAG))

        groupAdapter.add(TextItem(R.string.manage_sources_general_info))
        groupAdapter.add(sourcesSection)
        groupAdapter.add(AddRemoveSourcesItem())
        // The listener is a property declared further down in the class, but it is already
        // initialised by the time onCreate runs, because property initialisers run during
        // construction.
        groupAdapter.setOnItemClickListener(clickListener)

        with(binding.manageSourcesRecyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = groupAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering also starts a refresh, which clears the section and fetches the data again.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onCloseClicked(): Observable<Unit> {
        return binding.manageSourcesToolbar.navigationClicks()
    }

    override fun onSourceClicked(): PublishSubject<InputSource> {
        return sourceSelectedPublishSubject
    }

    override fun onRefresh(): Observable<Unit> {
        return refreshPublishSubject
    }

    override fun onAddRemoveClicked(): Observable<Unit> = addRemoveClickedPublishSubject

    override fun addServices(services: List<Service>) {
        // The presenter only requests sources after the services have loaded, so service rows
        // always come before source rows.
        sourcesSection.addAll(services.map { EditSourcesServiceItem(it) })
    }

    override fun addSources(sources: List<InputSource>) {
        sourcesSection.addAll(sources.map { EditSourcesSourceItem(applicationContext, it) })
    }

    override fun showEditSource(inputSource: InputSource) {
        // The commit runs synchronously and, unlike commit, does not throw if the state has
        // already been saved.
        supportFragmentManager.beginTransaction()
                .add(EditSourceFragment.newInstance(inputSource), "EDIT_SOURCE")
                .commitNowAllowingStateLoss()
    }

    override fun showLoading(loading: Boolean) {
        binding.manageSourcesProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(text: String?) {
        // A null message shows no snackbar at all.
        text?.let {
            Snackbar.make(binding.manageSourcesRecyclerView, it, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun showAddRemoveSources() {
        supportFragmentManager.beginTransaction()
                .add(AddRemoveSourcesFragment.newInstance(), "ADD_REMOVE_SOURCES")
                .commitNowAllowingStateLoss()
    }

    override fun clear() {
        sourcesSection.clear()
    }

    override fun dismiss() {
        this.finish()
    }

    private val clickListener = OnItemClickListener { item, _ ->
        when (item) {
            is EditSourcesSourceItem -> {
                sourceSelectedPublishSubject.onNext(item.source)
            }
            is AddRemoveSourcesItem -> {
                addRemoveClickedPublishSubject.onNext(Unit)
            }
        }
    }

    override fun onFragmentDismiss() {
        refreshPublishSubject.onNext(Unit)
    }

}
