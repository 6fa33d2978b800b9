/*
 * Navigation callbacks for the More menu screens; CommunityFragment and FeedbackFragment each call
 * the ones they need on their parent fragment when it implements this interface.
 */
package com.miretro.streammagic.home.more.feedback

interface IBrowseMoreMenuListener {

    fun showCommunityTopLevel()
    fun showCommunityGeneral()
    fun showCommunityRoadmap()
    fun showCommunityFeatureRequests()

    fun showTechSupport()

    fun showFeedback()
    fun showFeedbackForm()
    fun showFeedbackDone()
    fun showFeedbackThanks()
    fun showNegativeFeedback()
    fun showPositiveFeedback()
}
