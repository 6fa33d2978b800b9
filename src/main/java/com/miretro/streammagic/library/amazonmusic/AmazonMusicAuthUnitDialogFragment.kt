/*
 * Dialog that shows a code and instructions naming the associated unit, and hands its buttons to
 * AmazonMusicAuthUnitPresenter. The arguments from newInstance are read in onCreate, where the
 * presenter is built with the code and the system clipboard. The presenter is registered in
 * onResume and unregistered in onPause, so it only listens while the dialog is in the foreground.
 * Continue opens the stored URI in an external viewer and closes the dialog, and Copy ends in a
 * toast.
 */
package com.miretro.streammagic.library.amazonmusic

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentAmazonAuthUnitBinding
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class AmazonMusicAuthUnitDialogFragment : VolumeButtonDialogFragment(), AmazonMusicAuthUnitPresenter.View {

    companion object {
        fun newInstance(uri: String?, code: String?): AmazonMusicAuthUnitDialogFragment = AmazonMusicAuthUnitDialogFragment().apply {
            arguments = Bundle().apply {
                putString(URI, uri)
                putString(CODE, code)
            }
        }

        private const val URI = "URI"
        private const val CODE = "CODE"
    }

    private var uri: String? = null
    private var code: String? = null
    private var binding: FragmentAmazonAuthUnitBinding? = null

    private lateinit var presenter: AmazonMusicAuthUnitPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uri = arguments?.getString(URI)
        code = arguments?.getString(CODE)
        // Without a context the clipboard is null, and the presenter then reports a failed copy
        // instead of copying.
        presenter = AmazonMusicAuthUnitPresenter(code, context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAmazonAuthUnitBinding.inflate(inflater, container, false)
        binding?.apply {
            // Lets the user tap links inside the formatted text.
            amazonAuthUnitMainText.movementMethod = LinkMovementMethod()
            amazonAuthUnitMainText.text = getString(R.string.amazon_auth_unit_text, StreamMagicHome.associatedUnit.getUnit()?.name ?: "")
            amazonAuthUnitCodeText.text = code
            amazonAuthUnitToolbar.setNavigationIcon(R.drawable.ic_close)
            amazonAuthUnitToolbar.setContentInsetStartWithNavigation(0)
            amazonAuthUnitToolbar.setNavigationOnClickListener { dismiss() }
        }
        return binding?.root
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not kept; after this the click observables
        // fall back to empty.
        binding = null
    }

    override
    fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun showAmazonMusicAuthenticateUnit() {
        // A null URI skips opening anything, but the dialog is still dismissed.
        uri?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
        dismiss()
    }

    /**
     * debounce passes a click on only after a quiet period with no further click, so a burst of
     * taps triggers one action. With no binding the stream is empty and completes at once.
     */
    override fun onContinueClicked(): Observable<Unit> =
        binding?.amazonAuthUnitButton?.clicks()?.debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) ?: Observable.empty()

    override fun onCopyClicked(): Observable<Unit> =
        binding?.amazonAuthUnitCopy?.clicks()?.debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) ?: Observable.empty()

    override fun showCopiedToClipboard() {
        Toast.makeText(context, R.string.misc_copied_to_clipboard, Toast.LENGTH_LONG).show()
    }

    override fun showFailedToCopyToClipboard() {
        Toast.makeText(context, R.string.misc_failed_to_copy_to_clipboard, Toast.LENGTH_LONG).show()
    }
}
