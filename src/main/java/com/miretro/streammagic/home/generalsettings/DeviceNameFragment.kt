/*
 * Full-screen dialog that lets the user rename the unit, with the logic held in
 * DeviceNamePresenter. The presenter is registered on each onResume and unregistered on each
 * onPause, so it only watches the text field while the dialog is in the foreground. It reads
 * keystrokes through onTextChanges and fills the field through setName.
 */
package com.miretro.streammagic.home.generalsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentDeviceNameBinding
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable

class DeviceNameFragment: VolumeButtonDialogFragment(), DeviceNamePresenter.View {

    private var binding : FragmentDeviceNameBinding? = null
    private val presenter = DeviceNamePresenter()

    companion object {
        const val TAG = "DeviceNameFragment"
        fun newInstance(): DeviceNameFragment {
            return DeviceNameFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        this.binding = FragmentDeviceNameBinding.inflate(inflater, container, false)
        binding?.toolbar?.setNavigationOnClickListener { view -> dismiss() }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, onTextChanges returns null and setName does nothing, since every view access
        // goes through the nullable binding.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * RxBinding's textChanges emits the field's current text as soon as it is subscribed, then
     * each later change.
     */
    override fun onTextChanges(): Observable<CharSequence>? {
        return binding?.deviceNameEditText?.textChanges()
    }

    override fun setName(name: String) {
        binding?.deviceNameEditText?.setText(name)
    }
}
