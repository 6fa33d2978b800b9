/*
 * Menu row that the presenter maps to user feedback, with the feedback title and icon.
 */
package com.miretro.streammagic.home.more.menu.items

import com.miretro.streammagic.R

class FeedbackItem : MoreMenuItem() {

    override val title: Int
        get() = R.string.title_activity_user_feedback

    override val icon: Int
        get() = R.drawable.ic_feedback


}
