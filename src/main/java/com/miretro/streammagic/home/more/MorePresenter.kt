/*
 * Presenter for the More screen; its view contract is empty and register only defers to
 * BasePresenter.
 */
package com.miretro.streammagic.home.more

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView

class MorePresenter() : BasePresenter<MorePresenter.View>() {

    interface View : BasePresenterView {

    }

    override fun register(view: View) {
        super.register(view)

    }

}
