/*
 * Renders the hub card for the associated unit, showing its name, product image, firmware text,
 * notification badge, download icon and a grid of action buttons, and reports each tap as a
 * ListeningOnButtonId on the shared PublishSubject. Each bind stores the view binding, rebuilds
 * the button grid and starts several Rx subscriptions on the main thread that update those views
 * and the optional buttons. All subscriptions go into one CompositeDisposable that unbind clears.
 * The optional audio output and audio settings buttons are kept in fields, so every repopulation
 * rebuilds the grid in the same order.
 */
package com.miretro.streammagic.home.hub.listeningon

import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.data.whatsnew.WhatsNewRepository
import com.miretro.streammagic.databinding.ItemListeningOnBinding
import com.miretro.streammagic.extensions.setGridLayoutManagerAutoFit
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ListeningOnItem(
    unit: SMoIPUnit,
    @DrawableRes private val imageResource: Int,
    private val clickPublishSubject: PublishSubject<ListeningOnButtonId>
) : BindableItem<ItemListeningOnBinding>() {

    /**
     * Created once per item, so the grid is cleared and refilled on every bind rather than
     * replaced.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder<*>>()
    /**
     * Starts with the name given at construction and is overwritten by name changes, so a later
     * bind shows the latest name rather than the first one.
     */
    private var unitName = unit.name
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Collects every subscription made in bind; unbind clears it, so a recycled view stops
     * receiving updates meant for this item.
     */
    private val compositeDisposable = CompositeDisposable()
    private var audioOutputButton: ListeningOnButtonItem? = null
    private var audioSettingsButton: ListeningOnButtonItem? = null

    /**
     * Set in bind and nulled in unbind, so showDownloadDialog finds no context after unbind and
     * shows nothing.
     */
    protected var binding: ItemListeningOnBinding? = null

    companion object {
        const val TAG = "ListeningOnItem"
    }

    init {
        // Only ListeningOnButtonItem rows forward a tap, and each sends its own buttonId; any
        // other row type is ignored.
        groupAdapter.setOnItemClickListener { item, _ ->
            (item as? ListeningOnButtonItem)?.let {
                clickPublishSubject.onNext(it.buttonId)
            }
        }
    }

    override fun getLayout() = R.layout.item_listening_on

    override fun initializeViewBinding(view: View): ItemListeningOnBinding {
        return ItemListeningOnBinding.bind(view)
    }

    override fun bind(viewBinding: ItemListeningOnBinding, position: Int) {
        binding = viewBinding
        repopulateButtonList()
        monitorUnitName(viewBinding)
        monitorAudioOutputEnabled()
        monitorZoneAudioSpec()
        monitorUnreadArticleCount(viewBinding)
        monitorSystemUpdate(viewBinding)
        monitorUnitInfo(viewBinding)

        // An empty listener makes the card clickable, so taps on its background are consumed by
        // the card itself.
        viewBinding.listeningOnConstraintLayout.setOnClickListener { }
        viewBinding.listeningOnChangeChip.apply {
            typeface = ResourcesCompat.getFont(context, R.font.ca_font_family)
            setOnClickListener {
                clickPublishSubject.onNext(ListeningOnButtonId.CHANGE)
            }
        }

        viewBinding.listeningOnNotificationGroup.setOnClickListener {
            AnalyticsHelper.logEvent(AnalyticsEventType.WHATS_NEW_OPEN_INBOX)
            clickPublishSubject.onNext(ListeningOnButtonId.NOTIFICATIONS)

        }

        viewBinding.listeningOnDeviceTextView.text = unitName

        viewBinding.listeningOnFirmwareGroup.visibility = android.view.View.GONE

        // Filled with the service pack known at bind time; monitorUnitInfo rewrites the same text
        // once unit info becomes valid.
        viewBinding.listeningOnFirmwareTextView.text =
            viewBinding.root.context.getString(
                R.string.listening_on_firmware_android,
                StreamMagicHome.associatedUnit.servicePack.toString()
            )

        viewBinding.listeningOnDownloadIcon.setOnClickListener {
            showDownloadDialog()
        }

        viewBinding.listeningOnAppVersionTextView.apply {
            text = viewBinding.root.context.getString(
                R.string.listening_on_app_version_android,
                "4.2.0-zh (2120)"
            )
            visibility = android.view.View.GONE
        }

        Picasso.get().load(imageResource).fit().centerInside()
            .into(viewBinding.listeningOnProductImageView)

        // The layout manager and adapter are attached only at the recycler view's first global
        // layout pass; the listener then removes itself, so it runs once per bind.
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewBinding.listeningOnRecyclerView.apply {
                    setGridLayoutManagerAutoFit(R.dimen.hub_listening_on_button_width)
                    adapter = groupAdapter
                }
                viewBinding.listeningOnRecyclerView.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
            }
        }
        viewBinding.listeningOnRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            globalLayoutListener
        )
    }

    /**
     * Only the positive button emits DOWNLOAD, and because the dialog is not cancelable it closes
     * only through one of its two buttons.
     */
    private fun showDownloadDialog() {
        binding?.root?.context?.let {
            MaterialAlertDialogBuilder(it, R.style.MaterialAlertDialog_MyTheme)
                .setTitle(R.string.beta_disparity_alert_title)
                .setMessage(R.string.beta_disparity_alert_message)
                .setPositiveButton(R.string.beta_disparity_alert_update_button) { _, _ ->
                    clickPublishSubject.onNext(ListeningOnButtonId.DOWNLOAD)
                }
                .setNegativeButton(R.string.beta_disparity_alert_dismiss_button) { _, _ -> }
                .setCancelable(false)
                .create().also {
                    it.showWithTextStyle()
                }
        }
    }

    /**
     * Rebuilds the grid in a fixed order: audio output, settings, audio settings, standby. With
     * both optional buttons the grid has four entries; with neither, only settings and standby
     * remain.
     */
    private fun repopulateButtonList() = groupAdapter.apply {
        clear()
        audioOutputButton?.let {
            add(it)
        }
        add(ListeningOnButtonItem(ListeningOnButtonId.SETTINGS, R.drawable.ic_settings, R.string.listening_on_settings_button))
        audioSettingsButton?.let { add(it) }
        add(ListeningOnButtonItem(ListeningOnButtonId.STANDBY, R.drawable.ic_standby, R.string.main_standby))
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemListeningOnBinding>) {
        super.unbind(viewHolder)
        binding = null
        // clear disposes the current subscriptions but keeps the container usable, so the next
        // bind can add new ones.
        compositeDisposable.clear()
    }

    private fun monitorUnitName(viewBinding: ItemListeningOnBinding) {
        StreamMagicHome.associatedUnit.onUnitNameChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                unitName = it
                viewBinding.listeningOnDeviceTextView.text = unitName
            }.also {
                compositeDisposable.add(it)
            }
    }

    private fun monitorSystemUpdate(viewBinding: ItemListeningOnBinding) {
        // Every step is a safe call: with no unit or no web socket nothing is subscribed, and the
        // download icon keeps its current visibility.
        StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()?.systemUpdate()?.observeOn(
            AndroidSchedulers.mainThread()
        )?.map {
            it.data
        }?.subscribe { update ->
            Log.d(TAG, "systemUpdate $update")
            // A missing earlyUpdate counts as false, so the icon is shown; only earlyUpdate true
            // hides it.
            val isEarlyUpdate = update.earlyUpdate ?: false
            viewBinding.listeningOnDownloadIcon.visibility =
                if (isEarlyUpdate) android.view.View.GONE else android.view.View.VISIBLE
        }?.also {
            compositeDisposable.add(it)
        }
    }

    private fun monitorAudioOutputEnabled() {
        StreamMagicHome.audioOutputController.audioOutputEnabledObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // True creates a fresh audio output button and false drops it; either way the grid
                // is rebuilt so the change shows at once.
                audioOutputButton = if (it) {
                    ListeningOnButtonItem(
                        ListeningOnButtonId.AUDIO_OUTPUT,
                        R.drawable.ic_select_output, R.string.audio_output_select_output
                    )
                } else null
                repopulateButtonList()
            }
            .also {
                compositeDisposable.add(it)
            }
    }

    private fun monitorZoneAudioSpec() {
        StreamMagicHome.webSocketObservables()?.zoneAudioSpec()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                // Each EQ check here is true only when that section exists and its isReadonly is
                // exactly false; a null section or null flag gives false.
                val isUserEqReadonly = it.data?.userEq?.isReadonly == false
                // Read once per zone audio spec event; an unset value counts as unsupported.
                val isBalanceSupported = StreamMagicHome.audioController.isBalanceSupported().value
                    ?: false
                val isBoundaryEqReadonly = it.data?.boundaryEq?.isReadonly == false
                val isTiltEqReadonly = it.data?.tiltEq?.isReadonly == false
                // The button appears when any of the four checks holds; for example, with balance
                // unsupported, a tiltEq whose isReadonly is false still shows it.
                audioSettingsButton =
                    if (isUserEqReadonly || isBalanceSupported || isBoundaryEqReadonly || isTiltEqReadonly) {
                        ListeningOnButtonItem(
                            ListeningOnButtonId.AUDIO_SETTINGS,
                            R.drawable.ic_audio_settings,
                            R.string.audio_settings_button_title
                        )
                    } else null
                repopulateButtonList()
            }
            ?.also {
                compositeDisposable.add(it)
            }
    }

    private fun monitorUnitInfo(viewBinding: ItemListeningOnBinding) {
        StreamMagicHome.associatedUnit.onUnitInfoValid()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "onUnitInfoValid $it")
                viewBinding.listeningOnFirmwareTextView.text =
                    viewBinding.root.context.getString(
                        R.string.listening_on_firmware_android,
                        StreamMagicHome.associatedUnit.servicePack.toString()
                    )
            }.also {
                compositeDisposable.add(it)
            }
    }

    private fun monitorUnreadArticleCount(viewBinding: ItemListeningOnBinding) {
        WhatsNewRepository.unreadCountObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The badge shows only for a positive unread count: 3 shows it, 0 hides it.
                viewBinding.listeningOnNotificationBadge.visibility = if (it > 0) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
            }.also {
                compositeDisposable.add(it)
            }
    }
}
