/*
 * Drives the More menu. When registered, it refills the view's list and subscribes to the view's
 * tap stream. It then maps each tapped item type to an analytics event and a navigation call on
 * the view.
 */
package com.miretro.streammagic.home.more.menu

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.home.more.menu.items.AppSettingsItem
import com.miretro.streammagic.home.more.menu.items.CommunityItem
import com.miretro.streammagic.home.more.menu.items.FeedbackItem
import com.miretro.streammagic.home.more.menu.items.MoreMenuItem
import com.miretro.streammagic.home.more.menu.items.SupportItem
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import io.reactivex.Observable

class MoreMenuPresenter : BasePresenter<MoreMenuPresenter.View>() {

    companion object {
        const val TAG = "MoreMenuPresenter"
    }


    interface View : BasePresenterView {

        fun onItemClicks(): Observable<MoreMenuItem>

        fun clear()

        fun addItems()

        fun showSettings()

        fun showFeedback()

        fun showContactSupport(url : String)

        fun showCommunity()

    }

    override fun register(view: View) {
        super.register(view)

        // Clearing first stops a repeated register, as on each resume, from adding a second set of
        // four rows to the reused adapter.
        view.clear()

        view.addItems()

        monitorItemClicks()
    }

    private fun monitorItemClicks() {
        // The when has no else branch, so any item type not listed below is ignored. clicks is
        // null when view is null, as the safe calls allow.
        val clicks = view?.onItemClicks()?.subscribe {
            when(it) {
                is AppSettingsItem -> {
                    handleSettingsClick()
                }
                is FeedbackItem -> {
                    handleFeedbackClick()
                }
                is SupportItem -> {
                    handleSupportClick()
                }
                is CommunityItem -> {
                    handleCommunityClick()
                }

            }
        }
        addToUnsubscribe(clicks)
    }

    private fun handleSettingsClick() {
        // Each handler logs its analytics event before it asks the view to navigate.
        AnalyticsHelper.logEvent(AnalyticsEventType.APP_SETTINGS)
        view.showSettings()
    }

    private fun handleFeedbackClick() {
        AnalyticsHelper.logEvent(AnalyticsEventType.FEEDBACK_CLICK)
        view.showFeedback()
    }

    private fun handleSupportClick() {
        AnalyticsHelper.logEvent(AnalyticsEventType.SUPPORT_CLICK)
        // The event is logged even when the remote config, its technicalSupport entry or its
        // default value is null, and in that case no screen opens.
        RemoteConfigRepository.remoteConfig?.technicalSupport?.defaultValue?.let {
            view.showContactSupport(it)
        }
    }

    private fun handleCommunityClick() {
        AnalyticsHelper.logEvent(AnalyticsEventType.COMMUNITY_CLICK)
        view.showCommunity()
    }
}
