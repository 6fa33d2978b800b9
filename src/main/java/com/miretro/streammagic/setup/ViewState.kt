/*
 * Two singleton view states: loading the model list, and showing it.
 */
package com.miretro.streammagic.setup

sealed class ViewState {

    object LoadingModelList : ViewState()

    object ModelList : ViewState()

}
