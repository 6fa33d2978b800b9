/*
 * Runs the network setup flow as a state machine. The view's click and selection streams are
 * turned into actions on the current SetupState, and each assignment of the resulting state
 * redraws the view. register makes all subscriptions and then renders the starting model list
 * directly, because the observable delegate only reacts to later assignments. The more-info
 * routing reads the same shared currentState.
 */
package com.miretro.streammagic.setup

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.setup.model.Model
import com.miretro.streammagic.setup.model.NetworkType
import io.reactivex.Observable
import kotlin.properties.Delegates

class SetupPresenter : BasePresenter<SetupPresenter.View>() {

    /**
     * newModels returns an empty list, so this list is exactly the twelve fixed models below, in
     * this order.
     */
    private val modelList = newModels() + arrayListOf<Model>(
        Model("EXN100"),
        Model("CXN100"),
        Model("AXN10"),
        Model("MXN10"),
        Model("Evo 75/150/One", "Evo"),
        Model("Edge NQ"),
        Model("CXNv2"),
        Model("851N"),
        Model("CXN"),
        Model("CXR200"),
        Model("CXR120"),
        Model("Stream Magic 6v2")
    )

    /**
     * Every assignment, even of an equal state, calls renderViewState with the new and old values;
     * the initial ModelList is not rendered by the delegate.
     */
    private var currentState: SetupState by Delegates.observable(ModelList()) { _, oldState, newState ->
        renderViewState(newState, oldState)
    }

    internal fun renderViewState(state: SetupState, old: SetupState?) {
        // A null old state skips this check. Otherwise a move to a state of the same class, such
        // as a ModelList followed by another ModelList, asks the view to exit setup and then still
        // renders the new state below.
        if (old != null && state::class == old::class) {
            view?.exitSetup()
        }
        when (state) {
            is ModelList -> {
                view?.showModelList(modelList)
                view?.showMoreInfoButton(false)
            }
            is SelectNetworkType -> {
                view?.showNetworkTypeSelect(state.model)
                view?.showMoreInfoButton(false)
            }
            is EthernetSetup -> {
                view?.showEthernetNetworkSelect(state.model)
                view?.showMoreInfoButton(true)
            }
            is UnitWirelessSetup -> {
                view?.showWifiNetworkSelect(state.model)
                view?.showMoreInfoButton(true)
            }
            is AppWirelessPreSetup -> {
                view?.showAppWifiPreSetup(state.model)
                view?.showMoreInfoButton(true)
            }
            is AppWirelessSetup -> {
                view?.showAppWifiNetworkSetup(state.model)
                view?.showMoreInfoButton(true)
            }
        }
    }

    override fun register(view: SetupPresenter.View) {
        super.register(view)
        addToUnsubscribe(view.onDismissClicked()
            .subscribe { view.exitSetup() })

        // The cast assumes a model is only selected while ModelList is the current state; in any
        // other state it throws ClassCastException. Network type selection below makes the same
        // assumption about SelectNetworkType.
        addToUnsubscribe(view.onModelSelected()
            .subscribe { model -> currentState = (currentState as ModelList).consumeAction(Action.ModelSelected(model)) })
        addToUnsubscribe(view.onNetworkTypeSelected()
            .subscribe { networkType ->
                currentState =
                    (currentState as SelectNetworkType).consumeAction(Action.NetworkTypeSelected(networkType))
            })
        addToUnsubscribe(view.onBackClicked()
            .subscribe { currentState = currentState.consumeAction(Action.Back) })
        addToUnsubscribe(view.onMoreInfoClicked()
            .subscribe {
                // ModelList and SelectNetworkType hide the more-info button, and they have no
                // branch here, so a click in those states does nothing.
                when (currentState) {
                    is EthernetSetup -> view.showEthernetHelpArticle()
                    is AppWirelessPreSetup -> view.showAppWirelessHelpArticle()
                    is AppWirelessSetup -> view.showAppWirelessHelpArticle()
                    is CXRWirelessSetup -> view.showCXRHelpArticle()
                    is UnitWirelessSetup -> view.showUnitWirelessHelpArticle()
                }
            })
        // Draws the starting state once, since the delegate only fires on later assignments; the
        // null old state keeps exitSetup from being called.
        renderViewState(currentState, null)
    }

    private fun newModels(): ArrayList<Model> {
        return arrayListOf()
    }

    interface View : BasePresenterView, IModelSelectedListener,
        INetworkTypeSelectedListener, IShowAppWifiSetupListener {

        fun exitSetup()

        fun showModelList(modelList: List<Model>)

        fun showNetworkTypeSelect(model: Model)

        fun showWifiNetworkSelect(model: Model)

        fun showEthernetNetworkSelect(model: Model)

        fun showAppWifiPreSetup(model: Model)

        fun onDismissClicked(): Observable<Unit>

        fun onBackClicked(): Observable<Unit>

        fun onMoreInfoClicked(): Observable<Unit>

        fun onModelSelected(): Observable<Model>

        fun onNetworkTypeSelected(): Observable<NetworkType>

        fun showEthernetHelpArticle()

        fun showAppWirelessHelpArticle()

        fun showUnitWirelessHelpArticle()

        fun showCXRHelpArticle()

        fun showMoreInfoButton(visible: Boolean)
    }

}
