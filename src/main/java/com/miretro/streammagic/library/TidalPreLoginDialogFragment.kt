/*
 * Full-screen dialog that offers the TIDAL login. Its button clicks go to TidalPreLoginPresenter,
 * which answers with a login URL that the dialog opens through an ACTION_VIEW intent. The
 * presenter is registered in onResume and unregistered in onPause, so clicks are handled only
 * while the dialog is resumed.
 */
package com.miretro.streammagic.library

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentTidalPreLoginBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

class TidalPreLoginDialogFragment : VolumeButtonDialogFragment(), TidalPreLoginPresenter.View {
    private lateinit var presenter: TidalPreLoginPresenter
    private var binding: FragmentTidalPreLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)//draw the dialog without a frame
        presenter = TidalPreLoginPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTidalPreLoginBinding.inflate(inflater, container, false)
        // binding was just set on the line above, so the non-null assertions here cannot fail.
        val rootView = binding!!.root
        val toolbar = binding!!.tidalPreLoginToolbar
        toolbar.setNavigationIcon(R.drawable.ic_close)
        toolbar.setContentInsetStartWithNavigation(0)
        toolbar.setNavigationOnClickListener { dismiss() }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once cleared, onLoginClicked returns an empty observable instead of touching a destroyed
        // view.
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

    override fun showTidalLogin(loginUrl: String) {
        // The system chooses which app opens the URL; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl))
        startActivity(i)
    }

    /**
     * Empty when binding is null, so the presenter's subscription completes without any clicks.
     */
    override fun onLoginClicked(): Observable<Unit> {
        return binding?.tidalPreLoginButton?.let {
            it.clicks()
        } ?: Observable.empty()
    }

}
