/*
 * Supplies the four home tab fragments to a ViewPager and maps a page position to the analytics
 * event for that tab. It uses FragmentPagerAdapter with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
 * only the visible fragment is resumed. The fragments are built eagerly into one list, and
 * setPrimaryItem writes back the instance the pager is actually showing. After that, getItem
 * returns that instance and not the one first built.
 */
package com.miretro.streammagic.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.home.hub.HubFragment
import com.miretro.streammagic.home.model.TabPositions
import com.miretro.streammagic.home.more.MoreFragment
import com.miretro.streammagic.home.radio.RadioFragment
import com.miretro.streammagic.library.MediaLibraryFragment

class HomeFragmentStateAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Pager positions index this list, while getCount comes from TabPositions, so the two sizes
     * can drift apart.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf(
        HubFragment(),
        MediaLibraryFragment(),
        RadioFragment(),
        MoreFragment()
    )

    override fun getCount(): Int {
        return TabPositions.values().size
    }

    override fun getItem(position: Int): Fragment {
        // A position past the list falls back to index 0. For example, if TabPositions had a fifth
        // value, position 4 would return the hub fragment.
        return if (position < fragments.size) fragments[position] else fragments[0]
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is Fragment && position < fragments.size) {
            // The list keeps whichever fragment the pager reports as primary, which can differ
            // from the one built above.
            fragments[position] = obj
        }
        super.setPrimaryItem(container, position, obj)
    }

    /**
     * Any position that matches no TabPositions value is logged as TAB_HUB.
     */
    fun getAnalyticsEvent(position: Int): AnalyticsEventType {
        return when (position) {
            TabPositions.HUB.value -> AnalyticsEventType.TAB_HUB
            TabPositions.MEDIA.value -> AnalyticsEventType.TAB_MEDIA
            TabPositions.MORE.value -> AnalyticsEventType.TAB_MORE
            TabPositions.RADIO.value -> AnalyticsEventType.TAB_RADIO
            else -> AnalyticsEventType.TAB_HUB
        }
    }
}
