/*
 * Add-to-presets screen opened from Now Playing, which plugs a Now Playing presenter into the
 * shared AddToPresetsFragment.
 */
package com.miretro.streammagic.home.nowplaying.presets

import com.miretro.streammagic.home.presets.AddToPresetsFragment
import com.miretro.streammagic.home.presets.AddToPresetsPresenter

class NowPlayingAddToPresetsFragment(): AddToPresetsFragment() {

    override fun getPresenter(): AddToPresetsPresenter = NowPlayingAddToPresetsPresenter()

    companion object{
        fun newInstance(): AddToPresetsFragment =  NowPlayingAddToPresetsFragment()
    }



}
