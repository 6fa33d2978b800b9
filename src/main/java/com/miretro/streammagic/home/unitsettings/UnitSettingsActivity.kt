/*
 * Shows unit settings in a web view and finishes when its presenter calls close; the presenter is
 * registered only between onResume and onPause.
 */
package com.miretro.streammagic.home.unitsettings

import com.miretro.streammagic.common.WebviewActivity

class UnitSettingsActivity : WebviewActivity(), UnitSettingsPresenter.View {

    private var presenter = UnitSettingsPresenter()

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun close() {
        finish()
    }

}
