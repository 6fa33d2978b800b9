/*
 * Full-screen dialog that explains a Qobuz login is needed and opens the login page when its
 * button is pressed. The view binding lives between onCreateView and onDestroyView. The presenter
 * is registered in onResume and unregistered in onPause, so clicks reach it only while the dialog
 * is resumed, and it supplies the URL that showQobuzLogin opens with an ACTION_VIEW intent.
 */
package com.miretro.streammagic.library

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentQobuzPreLoginBinding
import com.miretro.streammagic.model.Constants
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * Presents the pre login screen when users try to access Qobuz, but are not logged in.
 */
class QobuzPreLoginDialogFragment : VolumeButtonDialogFragment(), QobuzPreLoginPresenter.View {

    private val presenter = QobuzPreLoginPresenter()
    private var binding: FragmentQobuzPreLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQobuzPreLoginBinding.inflate(inflater, container, false)
        // Lets links in the main text respond to taps.
        binding?.qobuzPreLoginMainText?.movementMethod = LinkMovementMethod()
        binding?.qobuzPreLoginToolbar?.let {
            it.setNavigationIcon(R.drawable.ic_close)
            // Removes the extra gap between the close icon and the title.
            it.contentInsetStartWithNavigation = 0
            it.setNavigationOnClickListener { dismiss() }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; later binding?. calls
        // do nothing.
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

    override fun showQobuzLogin(loginUrl: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(loginUrl)
        )
        startActivity(intent)
    }

    override fun onLoginClicked(): Observable<Unit> {
        // Debounce passes a click on only after BUTTON_DEBOUNCE_MS with no further click, so a
        // burst of taps opens the page once; with no binding the stream is empty and no click is
        // delivered.
        return binding?.qobuzPreLoginButton?.clicks()?.debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS) ?: Observable.empty()
    }
}
