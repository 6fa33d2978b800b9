/*
 * Shows a dialog that lets the user choose whether a streaming service is visible in the app, then
 * reports that choice to the host activity. getInstance packs the Service into the fragment
 * arguments and onCreate reads it back. onAttach takes the host as the IServiceChangedListener.
 * onCreateDialog builds the dialog, and its Save button passes the switch state through onChanged
 * to that listener.
 */
package com.miretro.streammagic.home.managesources

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.ServiceConfigItem
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.utils.ServiceUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class EditServiceDialogFragment : AppCompatDialogFragment() {

    private lateinit var service: Service
    private lateinit var serviceChangedListener: IServiceChangedListener

    companion object {

        /**
         * Bundle key under which getInstance stores the service and onCreate reads it back.
         */
        private const val SERVICE = "item_title"

        fun getInstance(service: Service): EditServiceDialogFragment {
            return EditServiceDialogFragment().apply {
                arguments = bundleOf(SERVICE to service)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The service is read from the arguments instead of being kept from getInstance, because
        // arguments survive when the fragment is re-created. The cast expects the fragment to have
        // been built through getInstance.
        service = arguments?.get(SERVICE) as Service
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so the listener is set before any dialog exists. A host
        // that does not implement the interface fails when the fragment attaches, not later at
        // Save.
        serviceChangedListener = if (context is IServiceChangedListener) {
            context
        } else {
            throw ClassCastException("$context must implement ISourceChangedListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(ServiceUtils.getName(service))
            .setIcon(ServiceUtils.getDrawable(service))
            .setView(R.layout.dialog_manage_source)
            .setPositiveButton(R.string.misc_save) { dialog: DialogInterface, _: Int ->
                val alertDialog = dialog as AlertDialog
                val switch: SwitchCompat? =
                    alertDialog.findViewById(R.id.manage_source_ui_visibility_switch)
                // A switch that cannot be found counts as not visible.
                val isAppVisible = switch?.isChecked ?: false
                onChanged(isAppVisible)
            }
            .create()
            .apply {
                // show() is called before the lookups below because the dialog's layout is only
                // installed once the dialog is created. Before that, findViewById returns null and
                // the ?. calls would quietly skip the setup.
                show()
                // The shared layout's name field is not used for services, so it is hidden.
                with(findViewById<TextInputLayout>(R.id.manage_source_textinputlayout)) {
                    this?.visibility = View.GONE
                }
                with(findViewById<SwitchCompat>(R.id.manage_source_ui_visibility_switch)) {
                    this?.isChecked = service.isAppVisible
                }
            }
    }

    /**
     * Builds the config from the name of the service id, lowercased with Locale.ROOT so the result
     * does not depend on the device language; for example, ABC_DEF becomes abc_def. When the id or
     * its name is null, no config is made and the listener is not called.
     */
    private fun onChanged(isAppVisible: Boolean) {
        val config = with(service.id) {
            this?.name?.lowercase(Locale.ROOT)?.let { name ->
                ServiceConfigItem(
                    name,
                    isAppVisible,
                )
            }
        }
        config?.let {
            serviceChangedListener.onServiceChanged(config)
        }
    }
}
