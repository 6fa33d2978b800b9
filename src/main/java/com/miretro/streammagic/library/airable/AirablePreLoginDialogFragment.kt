/*
 * Shows a full-screen dialog that invites the user to sign in to one Airable service, chosen by
 * the id passed to newInstance. onCreate reads that id and builds the presenter, and onCreateView
 * draws the service's title, text and logo. The presenter is attached in onResume and detached in
 * onPause, so login clicks are handled only while the dialog is in front. While attached, the
 * presenter calls back here to show or hide the progress bar, show a network error toast, or open
 * the login URL outside the app.
 */
package com.miretro.streammagic.library.airable

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentLibraryPreLoginBinding
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class AirablePreLoginDialogFragment : VolumeButtonDialogFragment(), AirablePreLoginPresenter.View {
    /**
     * Used only when no arguments were set; onCreate replaces it with the id stored by
     * newInstance.
     */
    private var serviceName: AirableServiceId = AirableServiceId.DEEZER
    private lateinit var presenter: AirablePreLoginPresenter
    /**
     * Non-null from onCreateView until onDestroyView, so view callbacks that arrive outside that
     * span do nothing.
     */
    private var binding: FragmentLibraryPreLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            serviceName = getSerializable(SERVICE_NAME) as AirableServiceId
        }
        // The presenter is built after the id is read, so it is tied to the requested service
        // rather than the default.
        presenter = AirablePreLoginPresenter(serviceName)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight) // no title/frame
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLibraryPreLoginBinding.inflate(inflater, container, false)
        binding?.libraryPreLoginMainText?.apply {
            text = getString(R.string.library_login_main_text, AirableServices.getTitle(serviceName))
            // LinkMovementMethod makes any links in the formatted text respond to taps.
            movementMethod = LinkMovementMethod()
        }

        binding?.libraryPreLoginToolbar?.apply {
            title = AirableServices.getTitle(serviceName)
            setNavigationIcon(R.drawable.ic_close)
            // Removes the extra gap between the close icon and the title.
            contentInsetStartWithNavigation = 0
            setNavigationOnClickListener { dismiss() }
        }

        context?.let {
            // The logo URL depends on the context, for the dark or light look; with no URL the
            // logo is left empty.
            AirableServices.getImageUrlDarkOrLight(serviceName, it)?.let { imageUrl ->
                binding?.apply {
                    libraryPreLoginLogo?.let { imageView -> Picasso.get().load(imageUrl).fit().centerInside().into(imageView) }
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // register reads onLoginClicked at once, so the binding must already exist; onResume comes
        // after onCreateView, which makes this hold.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun showServiceLogin(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Any failure, such as no app able to handle the URL, is logged instead of crashing
            // the dialog.
            startActivity(intent)
        } catch (ex: Exception) {
            Log.logThrowable(ex)
        }
    }

    override fun showError() {
        Toast.makeText(context, getString(R.string.misc_network_error), Toast.LENGTH_LONG).show()
    }

    override fun showLoading(loading: Boolean) {
        binding?.libraryPreLoginProgressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * debounce emits a click only after BUTTON_DEBOUNCE_MS with no further taps, so quick repeated
     * taps give one login. It emits on a background scheduler, which is why the presenter moves to
     * the main thread. With no binding the stream is empty and nothing happens.
     */
    override fun onLoginClicked(): Observable<Unit> = binding?.libraryPreLoginButton?.clicks()?.debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) ?: Observable.empty()

    companion object {
        private const val SERVICE_NAME = "service_name"

        // Keeping the id in the arguments bundle lets the fragment rebuild with the same service
        // after recreation.
        fun newInstance(serviceId: AirableServiceId) = AirablePreLoginDialogFragment().apply {
            arguments = bundleOf(SERVICE_NAME to serviceId)
        }
    }
}
