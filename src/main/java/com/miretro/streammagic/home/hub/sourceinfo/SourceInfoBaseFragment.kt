/*
 * Bottom sheet that shows one source's info and routes its buttons and checkbox through a
 * presenter. Subclasses supply the text, image, presenter and service id, and onCreateView fills
 * the layout from them, hiding any button whose text is null. The presenter is created in
 * onCreate, registered in onResume and unregistered in onPause, which also dismisses the sheet.
 * The presenter calls back into the navigation methods here, which either start activities or
 * forward to the host's IShowTabListener.
 */
package com.miretro.streammagic.home.hub.sourceinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentSourceInfoBinding
import com.miretro.streammagic.home.IShowTabListener
import com.miretro.streammagic.home.editsources.EditSourcesActivity
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable

abstract class SourceInfoBaseFragment : VolumeButtonBottomSheetDialogFragment(), SourceInfoBasePresenter.View {
    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the click and
     * checkbox observables below return null.
     */
    private var binding: FragmentSourceInfoBinding? = null

    private lateinit var activePresenter: SourceInfoBasePresenter
    protected lateinit var showTabListener: IShowTabListener

    abstract fun getPresenter(): SourceInfoBasePresenter
    abstract val sourceName: String
    abstract fun getBodyText(): String
    abstract fun getLearnMoreButtonText(): String?
    abstract fun getLaunchButtonText(): String?
    abstract fun getImage(): Int

    /**
     * Stays UNKNOWN unless a subclass overrides it; showLibraryTab passes it on to choose the
     * library service.
     */
    open val serviceId: AirableServiceId
        get() = AirableServiceId.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activePresenter = getPresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked before the host context; if neither implements the
        // listener, attaching fails with ClassCastException.
        showTabListener = when {
            parentFragment is IShowTabListener -> parentFragment as IShowTabListener
            context is IShowTabListener -> context
            else -> throw ClassCastException("$context must implement IShowTabListener")
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSourceInfoBinding.inflate(inflater, container, false)

        binding?.sourceInfoImageView?.setImageResource(getImage())
        binding?.sourceInfoTitleTextView?.text = sourceName
        binding?.sourceInfoBodyTextView?.text = getBodyText()
        binding?.sourceInfoLaunchButton?.visibility = if (getLaunchButtonText() != null) View.VISIBLE else View.GONE
        binding?.sourceInfoLaunchButton?.text = getLaunchButtonText()
        binding?.sourceInfoLearnMoreButton?.visibility = if (getLearnMoreButtonText() == null) View.GONE else View.VISIBLE
        binding?.sourceInfoLearnMoreButton?.text = getLearnMoreButtonText()

        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the presenter holds this view only while the sheet
        // is resumed.
        activePresenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        activePresenter.unregister()
        // Dismissing here means that leaving the screen closes the sheet, so it does not come back
        // on resume.
        dismiss()
    }

    override fun onLaunchClicked(): Observable<Unit>? =
            binding?.sourceInfoLaunchButton?.clicks()

    override fun onLearnMoreClicked(): Observable<Unit>? =
            binding?.sourceInfoLearnMoreButton?.clicks()

    override fun onCheckedChanged(): Observable<Boolean>? =
            binding?.sourceInfoCheckBox?.checkedChanges()

    override fun launchApp(@StringRes packageNameResId: Int) {
        // The package name is read from a string resource and turned into a launch intent by
        // Utils.
        startActivity(Utils.getLaunchAppIntent(context?.packageManager, getString(packageNameResId)))
    }

    override fun showLearnMoreWebPage(@StringRes address: Int) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(address))))
    }

    /**
     * A null URL, such as a missing remote-config value, opens nothing.
     */
    override fun showLearnMoreWebPage(url: String?) {
        url?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun showLibraryTab() {
        showTabListener.showLibraryTab(serviceId)
        // The sheet closes after handing off to the tab listener.
        dismiss()
    }

    override fun showRadioTab() {
        showTabListener.showRadioTab()
        dismiss()
    }

    override fun showBluetoothSettings() {
        val settingIntent = Intent()
        settingIntent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        // Only a SecurityException triggers the fallback to the general settings screen; any other
        // exception propagates.
        try {
            startActivity(settingIntent)
        } catch (e: SecurityException) {
            settingIntent.action = Settings.ACTION_SETTINGS
            startActivity(settingIntent)
        }
    }

    override fun showEditSource(id: String, unit: SMoIPUnit) {
        val selectSourceIntent = Intent(context, EditSourcesActivity::class.java).apply {
            // The source id reaches EditSourcesActivity as the SELECT_SOURCE_TAG extra.
            putExtra("SELECT_SOURCE_TAG", id)
        }
        startActivity(selectSourceIntent)
    }
}
