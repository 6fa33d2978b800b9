/*
 * Fragment that inflates a fixed Amazon Music browse-menu layout. It registers with its presenter
 * on resume and unregisters on pause. The presenter's View interface declares no methods of its
 * own.
 */
package com.miretro.streammagic.library.amazonmusic.browsing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R

class AmazonMusicMenuBrowseFragment : Fragment(), AmazonMusicMenuBrowsePresenter.View {

    //region Class names & Tags

    companion object {
        /**
         * Takes no arguments, so every instance is configured identically.
         */
        fun newInstance() = AmazonMusicMenuBrowseFragment()
    }

    //endregion

    //region Variables

    private var presenter = AmazonMusicMenuBrowsePresenter()

    //endregion

    //region Overriden functions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_amazon_menu_browse, container, false)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * Paired with onPause so the presenter holds the view only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    //endregion

}
