/*
 * Shows a frameless dialog before Amazon Music sign-in, with a close button and linkable text. The
 * presenter is registered in onResume and unregistered in onPause. While registered, it subscribes
 * to the debounced login-button clicks. Each click calls back into showAmazonMusicLogin, which
 * starts the login and closes the dialog. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.miretro.streammagic.library.amazonmusic

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.amazonmusic.AmazonMusicAuthManager
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentAmazonPreLoginBinding
import com.miretro.streammagic.model.Constants
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class AmazonMusicPreLoginDialogFragment : VolumeButtonDialogFragment(), AmazonMusicPreLoginPresenter.View {

    //region Variables

    private var _binding: FragmentAmazonPreLoginBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window; onLoginClicked is reached
     * from onResume, which falls inside it.
     */
    private val binding get() = _binding!!
    private val presenter = AmazonMusicPreLoginPresenter()

    //endregion

    //region Overriden functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog exists by now; the safe calls simply skip the animation when there is no
        // dialog or window.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAmazonPreLoginBinding.inflate(inflater, container, false)

        // allow user to follow links in the text
        binding.amazonPreLoginMainText.movementMethod = LinkMovementMethod()

        binding.amazonPreLoginToolbar.apply {
            setNavigationIcon(R.drawable.ic_close)
            // A zero inset keeps the toolbar content flush against the close icon instead of
            // leaving the default gap.
            contentInsetStartWithNavigation = 0
            setNavigationOnClickListener {
                dismiss()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause limits the click subscription to the time
        // the dialog is in the foreground.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    //region From Presenter.View

    override fun showAmazonMusicLogin() {
        AmazonMusicAuthManager.login()
        // Dismissing after starting login means the pre-login screen is gone once the login flow
        // takes over.
        dismiss()
    }

    override fun onLoginClicked(): Observable<Unit> {
        // Debounce emits a click only after BUTTON_DEBOUNCE_MS without another tap, so a quick
        // double tap gives one emission.
        return binding.amazonPreLoginButton.clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
    }

    //endregion

    //endregion

}
