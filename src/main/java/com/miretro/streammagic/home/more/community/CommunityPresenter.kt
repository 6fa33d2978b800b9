/*
 * Presenter for the community screen: register only delegates to BasePresenter, and View adds
 * nothing to BasePresenterView, so all presenter behaviour here is whatever the base class
 * supplies.
 */
package com.miretro.streammagic.home.more.community

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView

class CommunityPresenter : BasePresenter<CommunityPresenter.View>() {
    //----------------------------------------------------------------------------------------------
    // INSTANCE METHODS - SUPERCLASS INTERFACE
    //----------------------------------------------------------------------------------------------

    override fun register(view: View) {
        // Overridden without extra work, so community-specific setup on registration would go
        // after this call.
        super.register(view)
    }

    //----------------------------------------------------------------------------------------------
    // SUBTYPES
    //----------------------------------------------------------------------------------------------

    interface View : BasePresenterView {

    }
}
