/*
 * Presenter whose View interface adds nothing to BasePresenterView.
 */
package com.miretro.streammagic.library.amazonmusic.browsing

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView

class AmazonMusicMenuBrowsePresenter : BasePresenter<AmazonMusicMenuBrowsePresenter.View>() {

    //region Interfaces

    interface View : BasePresenterView

    //endregion


}
