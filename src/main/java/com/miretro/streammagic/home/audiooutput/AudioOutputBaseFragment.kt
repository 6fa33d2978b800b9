/*
 * Shows a bottom-sheet dialog listing the associated unit's audio outputs, and passes user actions
 * to a presenter through RxJava subjects. Item clicks, forget buttons and the forget confirmation
 * dialog each push onto a PublishSubject. The presenter reads these through the Observable getters
 * once it is registered in onResume. The presenter drives the view back through methods that
 * rebuild the list below a fixed header item, toggle progress views, and show snackbars or hand
 * results to the parent fragment. Subclasses supply the presenter and the header subtitle, and
 * pausing unregisters the presenter and closes the sheet.
 */
package com.miretro.streammagic.home.audiooutput

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentSelectAudioOutputBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.audiooutput.groupie.AudioOutputHeaderItem
import com.miretro.streammagic.home.audiooutput.groupie.AudioOutputItem
import com.miretro.streammagic.home.audiooutput.groupie.BluetoothChoiceItem
import com.miretro.streammagic.home.audiooutput.groupie.BluetoothOutputItem
import com.miretro.streammagic.home.audiooutput.groupie.BluetoothScanItem
import com.miretro.streammagic.smoip.model.AudioOutput
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Subclasses provide getHeaderSubTitle, a string resource id given to the header item, and
 * getPresenter, which is called once in onCreate.
 */
abstract class AudioOutputBaseFragment : VolumeButtonBottomSheetDialogFragment(), AudioOutputBasePresenter.View {

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through ?., so presenter
     * callbacks arriving without a view do nothing.
     */
    private var binding: FragmentSelectAudioOutputBinding? = null
    private lateinit var snackbarHostInterface: SnackbarHostInterface
    private lateinit var audioOutputListener: IAudioOutputListener

    private lateinit var presenter: AudioOutputBasePresenter

    /**
     * A PublishSubject keeps no history, so any event pushed while nothing is subscribed is lost.
     */
    private val outputSelectedPublishSubject: PublishSubject<AudioOutput> = PublishSubject.create()
    private val bluetoothForgetPublishSubject: PublishSubject<AudioOutput> = PublishSubject.create()
    /**
     * Only the positive button of the forget dialog pushes here. bluetoothForgetPublishSubject is
     * instead handed to each BluetoothOutputItem.
     */
    private val bluetoothForgetConfirmPublishSubject: PublishSubject<AudioOutput> = PublishSubject.create()
    private val bluetoothScanPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Kept so onPause can dismiss a forget dialog that is still open.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Position 0 holds the header added in onCreateView, and clearFromHeaderItem depends on that.
     */
    private val audioOutputItemAdapter = GroupAdapter<GroupieViewHolder<*>>()

    abstract fun getHeaderSubTitle(): Int
    abstract fun getPresenter(): AudioOutputBasePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched in onCreate so the presenter exists before onResume calls register.
        presenter = getPresenter()
        // BluetoothOutputItem has no branch here because it receives the subjects directly. Clicks
        // on the header or any other item type are ignored.
        audioOutputItemAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is AudioOutputItem -> {
                    outputSelectedPublishSubject.onNext(item.audioOutput)
                }
                is BluetoothChoiceItem -> {
                    outputSelectedPublishSubject.onNext(item.audioOutput)
                }
                is BluetoothScanItem -> {
                    bluetoothScanPublishSubject.onNext(Unit)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is preferred over the host Context. If neither implements the
        // interface, attaching fails at once with ClassCastException.
        snackbarHostInterface = if (parentFragment is SnackbarHostInterface) {
            parentFragment as SnackbarHostInterface
        } else if (context is SnackbarHostInterface) {
            context
        } else {
            throw ClassCastException("$context must implement SnackbarHostInterface")
        }

        // Only the parent fragment is accepted here; the host Context is not checked, even though
        // the message names it.
        audioOutputListener = if (parentFragment is IAudioOutputListener) {
            parentFragment as IAudioOutputListener
        } else {
            throw ClassCastException("$context must implement IAudioOutputListener")
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is registered only while resumed, pairing with unregister in onPause.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        // The forget dialog is closed first, then the presenter is unregistered, and finally the
        // sheet dismisses itself, so it never stays open after going to the background.
        alertDialog?.dismiss()
        presenter.unregister()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        binding = FragmentSelectAudioOutputBinding.inflate(inflater, container, false)

        binding?.audioOutputRecyclerview?.layoutManager = LinearLayoutManager(context)
        binding?.audioOutputRecyclerview?.adapter = audioOutputItemAdapter

        // get the listening on text
        val headerText = getString(
            R.string.mini_player_listening_on, StreamMagicHome.associatedUnit.getUnit()?.name
        )

        // this is the "header" of the bottom sheet
        audioOutputItemAdapter.add(
            AudioOutputHeaderItem(
                headerText, getHeaderSubTitle(), StreamMagicHome.associatedUnit.getUnit()
            )
        )

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, later view updates from the presenter become no-ops.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing here removes this listener, so it runs on every layout pass of the header. Each
        // run forces the sheet fully expanded instead of leaving it at peek height.
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val bottomSheet = dialog as BottomSheetDialog?
            val behavior = bottomSheet!!.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding?.audioOutputHeaderFrameLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener
        )
    }

    /**
     * The subjects are exposed as Observable so the presenter can subscribe but cannot emit.
     */
    override fun onAudioOutputSelected(): Observable<AudioOutput> = outputSelectedPublishSubject
    override fun onBluetoothForget(): Observable<AudioOutput> = bluetoothForgetPublishSubject
    override fun onBluetoothForgetConfirm(): Observable<AudioOutput> =
        bluetoothForgetConfirmPublishSubject

    override fun onBluetoothScanSelected(): Observable<Unit> = bluetoothScanPublishSubject

    private fun clearFromHeaderItem() {
        // Removes groups at position HEADER_ITEMS until only the header remains. For example, with
        // a header plus three outputs, itemCount 4 leads to three removals, leaving 1.
        while (audioOutputItemAdapter.itemCount > HEADER_ITEMS) {
            audioOutputItemAdapter.removeGroupAtAdapterPosition(HEADER_ITEMS)
        }
    }

    /**
     * Replaces the current list. Outputs of type "bluetooth" become BluetoothOutputItem, which is
     * wired to the select and forget subjects; every other type becomes a plain AudioOutputItem,
     * selected through the click listener.
     */
    override fun addOutputs(outputs: List<AudioOutput>) {
        clearFromHeaderItem()
        audioOutputItemAdapter.addAll(outputs.map { output ->
            when (output.type) {
                "bluetooth" -> {
                    BluetoothOutputItem(
                        output, outputSelectedPublishSubject, bluetoothForgetPublishSubject
                    )
                }

                else -> {
                    AudioOutputItem(output)
                }
            }
        })
    }

    /**
     * Scan results replace whatever sits below the header. Clicking one goes through the same
     * selection stream as a regular output.
     */
    override fun addBluetoothScanOutputs(outputs: List<AudioOutput>) {
        clearFromHeaderItem()
        audioOutputItemAdapter.addAll(outputs.map { output ->
            BluetoothChoiceItem(output)
        })
    }

    override fun showSuccess(audioOutput: String) {
        val text = getString(
            R.string.audio_output_select_success,
            audioOutput,
            StreamMagicHome.associatedUnit.getUnit()?.name
        )
        showSnackBar(text)
    }

    /**
     * Shows only the main progress container. hideLoading also hides the selected-output progress
     * container that showBluetoothConnecting opens.
     */
    override fun showLoading() {
        binding?.audioOutputProgressContainer?.visibility = View.VISIBLE
        binding?.audioOutputTextView?.visibility = View.GONE
    }

    override fun hideLoading() {
        binding?.audioOutputSelectedProgressContainer?.visibility = View.GONE
        binding?.audioOutputProgressContainer?.visibility = View.GONE
        binding?.audioOutputTextView?.visibility = View.GONE
    }

    /**
     * Appended without clearing, so it lands after the current outputs. The next addOutputs or
     * addBluetoothScanOutputs removes it along with everything else below the header.
     */
    override fun addBluetoothPairItem() {
        audioOutputItemAdapter.add(BluetoothScanItem())
        audioOutputItemAdapter.notifyDataSetChanged()
    }

    override fun showBluetoothConnecting(name: String?) {
        // Uses a separate progress container from scanning, which only hideLoading turns off
        // again.
        binding?.audioOutputSelectedProgressContainer?.visibility = View.VISIBLE
        binding?.audioOutputSelectedTextView?.text =
            getString(R.string.audio_output_connecting_to_bluetooth_device, name)
    }

    override fun showBluetoothScanning() {
        binding?.audioOutputProgressContainer?.visibility = View.VISIBLE
        binding?.audioOutputTextView?.setText(R.string.audio_output_scanning_for_bluetooth_devices)
        binding?.audioOutputTextView?.visibility = View.VISIBLE
    }

    override fun showBluetoothSelectError(name: String?) {
        val text = getString(R.string.audio_output_bluetooth_select_failed, name)
        showSnackBar(text)
    }

    override fun showSelectError() {
        val text = getString(R.string.audio_output_select_failed)
        showSnackBar(text)
    }

    override fun showLoadError() {
        val text = getString(R.string.audio_output_load_failed)
        showSnackBar(text)
    }

    override fun showNoBluetoothDevicesFound() {
        val text = getString(R.string.audio_output_no_bluetooth_devices_found)
        showSnackBar(text)
    }

    override fun showConfirmBluetoothForget(audioOutput: AudioOutput) {
        // Only the positive button emits, on the confirm stream. Cancel or tapping outside closes
        // the dialog without any event.
        val dialog = MaterialAlertDialogBuilder(
            requireContext(), R.style.MaterialAlertDialog_MyTheme
        )
            .setTitle(R.string.forget_bluetooth_device_title)
            .setMessage(audioOutput.name)
            .setCancelable(true)
            .setPositiveButton(R.string.misc_forget) { _, _ ->
                bluetoothForgetConfirmPublishSubject.onNext(audioOutput)
            }
            .setNegativeButton(R.string.button_cancel, null)
            .create()

        // show the alert dialog
        alertDialog = dialog.showWithTextStyle()
    }

    /**
     * The message is shown by the parent listener, and the sheet is dismissed.
     */
    override fun showBluetoothForgotten(name: String?) {
        audioOutputListener.showBluetoothForgotten(name)
        dismiss()
    }

    override fun showBluetoothFailedToForget(name: String?) {
        audioOutputListener.showBluetoothFailedToForget(name)
        dismiss()
    }

    private fun showSnackBar(text: String) {
        // The snackbar is attached to the host's view rather than the sheet, and it uses the
        // host's callback.
        Snackbar.make(snackbarHostInterface.viewForSnackbar, text, Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.callback).show()
        // if we're visible then hide to show snackbar
        if (isVisible) {
            // Any visible sheet is pushed to the hidden state so it does not cover the snackbar.
            val bottomSheet = dialog as BottomSheetDialog?
            val behavior = bottomSheet!!.behavior
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun showBluetoothScan() {
        // The parent listener takes over the scan flow, and this sheet closes.
        audioOutputListener.showBluetoothScan()
        dismiss()
    }

    companion object {
        /**
         * The number of items at the top of the adapter that survive list refreshes, which is only
         * the header.
         */
        private const val HEADER_ITEMS = 1
    }
}
