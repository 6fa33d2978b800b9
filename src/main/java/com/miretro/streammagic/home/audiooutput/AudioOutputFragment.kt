/*
 * Audio output screen backed by AudioOutputPresenter, with the general instruction text as header
 * subtitle.
 */
package com.miretro.streammagic.home.audiooutput

import com.miretro.streammagic.R

class AudioOutputFragment : AudioOutputBaseFragment() {

    override fun getPresenter() = AudioOutputPresenter()

    override fun getHeaderSubTitle(): Int {
        return R.string.audio_output_instruction_text
    }

}
