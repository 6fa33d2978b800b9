package com.miretro.streammagic.library.airable.common

import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.model.ParentChildDirectory
import com.miretro.streammagic.library.common.LibraryBasePresenter

/**
 * Base for Airable presenters; keeps its own reference to the registered view so subclasses can
 * ask it to show the play-to screen.
 */
abstract class AirableBasePresenter<V : BasePresenterView> : LibraryBasePresenter<V>() {

    //region View Interface

    interface View : LibraryBasePresenter.View {
        // Reuses all LibraryBasePresenter.View functionality
    }

    //endregion


    //region Variables

    private var view: LibraryBasePresenter.View? = null

    protected var directory: Directory? = null

    //endregion


    //region Constants

    companion object {
        const val TAG = "AirableBasePresenter"
    }

    //endregion


    //region Properties

    open fun getTag(): String {
        return TAG
    }

    //endregion


    //region Lifecycle

    override fun register(view: V) {
        super.register(view)

        // Throws ClassCastException if the registered view does not implement
        // LibraryBasePresenter.View.
        this.view = view as LibraryBasePresenter.View
    }

    //endregion


    //region View Helpers

    protected fun showPlayTo(parentChildDirectory: ParentChildDirectory) {
        // Before register the view is null and showPlayTo does nothing.
        if (view != null) {
            view!!.showAirablePlayTo(parentChildDirectory)
        }
    }

    //endregion

}
