/*
 * A Groupie section for one radio list that shows a carousel placeholder while it has no items,
 * using the list title and an empty-stations prompt.
 */
package com.miretro.streammagic.home.radio.groupie

import com.miretro.streammagic.R
import com.miretro.streammagic.home.hub.groupie.CarouselPlaceholderItem
import com.miretro.streammagic.home.radio.model.RadioList
import com.xwray.groupie.Section

class RadioListSection(val radioList: RadioList) : Section() {

    init {
        setPlaceholder(CarouselPlaceholderItem(radioList.title, R.string.radio_popular_stations_empty_prompt, null))
    }
}
