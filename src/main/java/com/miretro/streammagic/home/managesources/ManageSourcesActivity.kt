/*
 * Hosts the screen where the user reviews and edits streaming services and plugged-in inputs,
 * acting as the passive View for ManageSourcesPresenter. A single vertical RecyclerView shows
 * intro text, an expandable services grid, more text, an expandable inputs grid and a Done button.
 * Clicks from all of these funnel through one listener into PublishSubjects, which the presenter
 * subscribes to while registered between onResume and onPause. The presenter then calls back to
 * fill the grids, open edit dialogs, show loading or snackbars, and finish the activity.
 */
package com.miretro.streammagic.home.managesources

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.home.managesources.groupie.ButtonItem
import com.miretro.streammagic.home.managesources.groupie.ExpandingHeaderGridItem
import com.miretro.streammagic.home.managesources.groupie.ServiceItem
import com.miretro.streammagic.home.managesources.groupie.SourceItem
import com.miretro.streammagic.home.managesources.groupie.TextItem
import com.miretro.streammagic.home.model.SourceSelection
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.model.data.ServiceConfigItem
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.ServiceUtils
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ManageSourcesActivity : AppCompatActivity(R.layout.activity_manage_sources),
    ManageSourcesPresenter.View {

    /**
     * Built in onCreate, so it exists before onResume first calls register on it.
     */
    private lateinit var presenter: ManageSourcesPresenter

    private lateinit var servicesGridItem: ExpandingHeaderGridItem
    private lateinit var inputsGridItem: ExpandingHeaderGridItem

    /**
     * These are hot subjects with no replay, so an item emitted while nobody is subscribed, such
     * as while paused, is dropped.
     */
    private val sourceSelectedPublishSubject: PublishSubject<InputSource> = PublishSubject.create()
    private val serviceSelectedPublishSubject: PublishSubject<Service> = PublishSubject.create()

    private val serviceChangedPublishSubject: PublishSubject<ServiceConfigItem> =
        PublishSubject.create<ServiceConfigItem>()

    private val sourceChangedPublishSubject: PublishSubject<SourceSelection> =
        PublishSubject.create<SourceSelection>()

    private val doneClickedPublishSubject: PublishSubject<Unit> =
        PublishSubject.create<Unit>()

    /**
     * Outer list adapter; each grid item carries its own inner adapter for its tiles.
     */
    private val sourceSectionsAdapter = GroupAdapter<GroupieViewHolder>()

    private val servicesSection = Section()
    private val inputsSection = Section()

    /**
     * Shared by the outer adapter and both inner grid adapters, so a tile click and a Done click
     * both land here; text and header items fall through with no effect.
     */
    private val clickListener =
        OnItemClickListener { item, _ ->
            when (item) {
                is SourceItem -> sourceSelectedPublishSubject.onNext(item.source)
                is ServiceItem -> serviceSelectedPublishSubject.onNext(item.service)
                is ButtonItem -> doneClickedPublishSubject.onNext(Unit)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<MaterialToolbar>(R.id.manage_sources_toolbar)
        setSupportActionBar(toolbar)

        // Each new activity instance creates its own presenter for the currently associated unit.
        presenter = ManageSourcesPresenter(StreamMagicHome.associatedUnit.unit)

        //Lists
        servicesGridItem = ExpandingHeaderGridItem(
            R.string.manage_sources_services,
            R.string.manage_sources_services_learn_more,
            GroupAdapter<GroupieViewHolder>().apply { setOnItemClickListener(clickListener) },
            null
        )
        // Wrapping each grid in a Section lets it sit in the outer adapter as a group between the
        // text items.
        servicesSection.add(servicesGridItem)

        inputsGridItem = ExpandingHeaderGridItem(
            R.string.manage_sources_inputs,
            R.string.manage_sources_inputs_learn_more,
            GroupAdapter<GroupieViewHolder>().apply { setOnItemClickListener(clickListener) },
            null
        )
        inputsSection.add(inputsGridItem)

        //sourceSectionsAdapter
        sourceSectionsAdapter.apply {
            // The order of these adds is the top-to-bottom order on screen.
            add(TextItem(R.string.manage_sources_how_do_you_stream))
            add(servicesSection)
            add(TextItem(R.string.manage_sources_what_do_you_plug_in))
            add(inputsSection)
            add(ButtonItem(R.string.misc_done))
            setOnItemClickListener(clickListener)
        }

        findViewById<RecyclerView>(R.id.manage_sources_recyclerView).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = sourceSectionsAdapter
        }
    }

    //Lifecycle
    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the presenter only drives the view while it is in
        // the foreground.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * Produces a fresh stream of toolbar navigation clicks on every call instead of caching one.
     */
    override fun onCloseClicked(): Observable<Unit> =
        findViewById<MaterialToolbar>(R.id.manage_sources_toolbar).navigationClicks()

    override fun onDoneClicked(): Observable<Unit> {
        return doneClickedPublishSubject
    }

    /**
     * Hands out the subject itself rather than a read-only Observable, so a caller could also push
     * items into it.
     */
    override fun onSourceClicked(): PublishSubject<InputSource> = sourceSelectedPublishSubject

    override fun onServiceClicked(): PublishSubject<Service> = serviceSelectedPublishSubject

    override fun onSourceChanged(): PublishSubject<SourceSelection> {
        return sourceChangedPublishSubject
    }

    /**
     * Overload that feeds the same stream returned by onSourceChanged(), letting an edit result
     * reach the presenter as an event.
     */
    override fun onSourceChanged(sourceSelection: SourceSelection) {
        sourceChangedPublishSubject.onNext(sourceSelection)
    }

    override fun onServiceChanged(): PublishSubject<ServiceConfigItem> {
        return serviceChangedPublishSubject
    }

    override fun onServiceChanged(serviceConfigItem: ServiceConfigItem) {
        serviceChangedPublishSubject.onNext(serviceConfigItem)
    }

    /**
     * The source name doubles as the fragment tag.
     */
    override fun editSource(inputSource: InputSource) {
        EditSourceDialogFragment
            .getInstance(inputSource)
            .show(supportFragmentManager, inputSource.name)
    }

    /**
     * The tag is the service's display string, resolved from the resource id that ServiceUtils
     * returns.
     */
    override fun editService(service: Service) {
        val name = getString(ServiceUtils.getName(service))
        EditServiceDialogFragment
            .getInstance(service)
            .show(supportFragmentManager, name)
    }

    override fun addServices(services: List<com.xwray.groupie.kotlinandroidextensions.Item>) {
        // Groupie's update diffs the new list against the grid's current contents instead of
        // appending, despite the method name.
        servicesGridItem.listAdapter.update(services)
    }

    override fun addInputSources(inputSources: List<InputSource>) {
        // Each input source is wrapped in a SourceItem, whose source field the click listener
        // later emits.
        inputsGridItem.listAdapter.update(inputSources.map { SourceItem(it) })
    }

    override fun showLoading(showLoading: Boolean) {
        // The safe call turns this into a no-op if the loading layout is absent.
        findViewById<FrameLayout>(R.id.manage_sources_loading_layout)
            ?.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    override fun showError(errorString: String?) {
        // A null message shows nothing at all.
        if (errorString != null) {
            Snackbar.make(
                findViewById(R.id.manage_sources_recyclerView),
                errorString,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun showEditError(errorString: String?) {
        Snackbar.make(
            findViewById(R.id.manage_sources_recyclerView),
            getString(R.string.manage_sources_edit_error, errorString),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showEditError(errorResId: Int) {
        // Resolves the resource and reuses the string overload so both paths share the same
        // wrapping text.
        showEditError(getString(errorResId))
    }

    override fun showEditSuccess(successString: String?) {
        Snackbar.make(
            findViewById(R.id.manage_sources_recyclerView),
            getString(R.string.manage_sources_edit_success, successString),
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun showEditSuccess(successResId: Int) {
        // Resolves the resource, then delegates to the String overload so both paths use the same
        // success wrapper.
        showEditSuccess(getString(successResId))
    }

    override fun exit() {
        finish()
    }

    /**
     * OK finishes the activity; Cancel or dismissing the dialog leaves the user on this screen.
     */
    override fun showConfirmExitWithNoSources() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.manage_sources_empty)
            .setMessage(R.string.sources_do_you_want_to_continue)
            .setCancelable(true)
            .setPositiveButton(R.string.button_ok) { _, _ -> finish() }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }
}
