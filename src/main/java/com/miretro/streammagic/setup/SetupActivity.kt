package com.miretro.streammagic.setup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.databinding.ActivitySetupBinding
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.miretro.streammagic.setup.model.Model
import com.miretro.streammagic.setup.model.NetworkType
import com.miretro.streammagic.setup.wireless.UnitWirelessSetupActivity
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Written from its callers (HubFragment, DevicePickerFragment, the setup step fragments and
 * SetupPresenter) and its binding: hosts the product setup steps, one fragment at a time, while
 * SetupPresenter decides which step shows.
 */
class SetupActivity : BaseActivity(), SetupPresenter.View {

    companion object {
        /**
         * The new-task flag lets this be started from a context that is not an activity.
         */
        fun launchIntent(context: Context) =
            Intent(context, SetupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private lateinit var binding: ActivitySetupBinding

    /**
     * Created with the activity and kept while it lives. It is bound to this view only between
     * onResume and onPause.
     */
    private val presenter = SetupPresenter()

    /**
     * Selections made while no presenter is subscribed are dropped, because a PublishSubject does
     * not replay.
     */
    private val modelSelectedPublishSubject = PublishSubject.create<Model>()
    /**
     * The same no-replay rule applies: a pick made while paused is lost.
     */
    private val networkTypeSelectedPublishSubject = PublishSubject.create<NetworkType>()
    /**
     * Fed by onBackPressed instead of the default handling, so system back never finishes the
     * activity directly.
     */
    private val backPublishSubject = PublishSubject.create<Unit>()

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.unitSetupToolbar)
    }

    override fun onResume() {
        super.onResume()
        // Each register renders the current setup state again.
        presenter.register(this)
    }

    /**
     * Unregisters so a paused activity gets no further view calls; onResume registers again.
     */
    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onBackPressed() {
        // Back is a setup action: the presenter moves to the previous step.
        backPublishSubject.onNext(Unit)
    }

    // endregion

    // region View

    override fun exitSetup() {
        // Removes the task as well, since launchIntent may have started this activity in a new
        // task.
        finishAndRemoveTask()
    }

    /**
     * Each step replaces the single container fragment with commitNow, so the step is in place
     * when this returns.
     */
    override fun showModelList(modelList: List<Model>) {
        showFragment(SetupModelsListFragment.newInstance(modelList))
    }

    override fun showNetworkTypeSelect(model: Model) {
        showFragment(SetupStepBaseFragment.getInstance(model, SetupNetworkTypeFragment()))
    }

    override fun showWifiNetworkSelect(model: Model) {
        showFragment(SetupStepBaseFragment.getInstance(model, SetupNetworkWifiFragment()))
    }

    override fun showEthernetNetworkSelect(model: Model) {
        showFragment(SetupStepBaseFragment.getInstance(model, SetupNetworkEthernetFragment()))
    }

    override fun showAppWifiPreSetup(model: Model) {
        showFragment(SetupStepBaseFragment.getInstance(model, SetupNetworkAppWifiFragment()))
    }

    override fun showAppWifiNetworkSetup(model: Model) {
        // The app Wi-Fi setup is its own activity rather than a fragment here, so this activity
        // stays below it.
        startActivity(UnitWirelessSetupActivity.launchIntent(this, model))
    }

    /**
     * The toolbar navigation icon is reported separately from system back.
     */
    override fun onDismissClicked(): Observable<Unit> = binding.unitSetupToolbar.navigationClicks()

    override fun onBackClicked(): Observable<Unit> = backPublishSubject

    override fun onMoreInfoClicked(): Observable<Unit> = binding.unitSetupNeedHelpButton.clicks()

    override fun onModelSelected(): Observable<Model> = modelSelectedPublishSubject

    override fun onNetworkTypeSelected(): Observable<NetworkType> = networkTypeSelectedPublishSubject

    override fun modelSelected(model: Model) = modelSelectedPublishSubject.onNext(model)

    override fun onEthernetNetworkTypeSelected() =
        networkTypeSelectedPublishSubject.onNext(NetworkType.ETHERNET)

    override fun onWifiNetworkTypeSelected() =
        networkTypeSelectedPublishSubject.onNext(NetworkType.WIFI)

    /**
     * All four help articles open the same remote config page.
     */
    override fun showEthernetHelpArticle() = showNeedHelp()

    override fun showAppWirelessHelpArticle() = showNeedHelp()

    override fun showUnitWirelessHelpArticle() = showNeedHelp()

    override fun showCXRHelpArticle() = showNeedHelp()

    override fun showMoreInfoButton(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        binding.unitSetupNeedHelpButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // endregion

    private fun showFragment(fragment: Fragment) =
        supportFragmentManager.beginTransaction()
            .replace(R.id.unit_setup_container, fragment)
            .commitNow()

    private fun showNeedHelp() {
        // The only product setup help page the code knows is the remote config one; if the config
        // or its value is absent, the button does nothing.
        RemoteConfigRepository.remoteConfig?.productSetupNeedHelp?.defaultValue?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }
}
