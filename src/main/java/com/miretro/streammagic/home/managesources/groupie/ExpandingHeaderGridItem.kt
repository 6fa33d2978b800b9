/*
 * Groupie row that stacks two nested RecyclerViews: a vertical header list and a grid fed by the
 * caller's listAdapter. On each bind the header list gets a fresh adapter holding an expandable
 * group, with the title row as header and a TextItem built from expandedTextResId as its hidden
 * child. The grid is configured later, from a global layout listener that installs the auto-fit
 * grid layout manager and listAdapter, then unregisters itself. The optional touch listener goes
 * on both lists.
 */
package com.miretro.streammagic.home.managesources.groupie

import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.library.groupie.ExpandableHeaderItem
import com.miretro.streammagic.utils.setGridLayoutManagerAutoFit
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_expanding_carousel.view.*

class ExpandingHeaderGridItem(
    @StringRes private val titleResId: Int,
    val listAdapter: GroupAdapter<GroupieViewHolder>,
    @StringRes val expandedTextResId: Int
) : Item() {

    // Holds the most recent listener; each listener removes itself once it has run.
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    // Null unless the four-argument constructor is used; passing null to setOnTouchListener then
    // leaves both lists without a touch listener.
    private var onTouchListener: View.OnTouchListener? = null

    // Takes the expanded text before the adapter, unlike the primary constructor, and stores the
    // touch listener after delegation.
    constructor(
        @StringRes titleResId: Int,
        @StringRes expandedTextResId: Int,
        carouselAdapter: GroupAdapter<GroupieViewHolder>,
        onTouchListener: View.OnTouchListener?
    ) : this(titleResId, carouselAdapter, expandedTextResId) {
        this.onTouchListener = onTouchListener
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Rebuilt on every bind, so whether the text was expanded is not kept when the row is
        // rebound.
        val headerSection = ExpandableGroup(
            ExpandableHeaderItem(
                titleResId,
                R.string.misc_learn_more
            )
        ).apply { add(TextItem(expandedTextResId)) }

        val headerAdapter = GroupAdapter<GroupieViewHolder>().apply {
            add(headerSection)
        }

        viewHolder.containerView.carousel_header_recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        viewHolder.containerView.carousel_header_recyclerView.apply {
            adapter = headerAdapter

            setOnTouchListener(onTouchListener)
        }

        // The grid is set up once the carousel has been laid out, then the listener detaches itself
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val listener = this
                viewHolder.containerView.carousel_recyclerView.apply {
                    setGridLayoutManagerAutoFit(R.dimen.manage_sources_item_width)
                    adapter = listAdapter

                    setOnTouchListener(onTouchListener)

                    // Without this, every later layout pass would reset the grid's layout manager
                    // and adapter.
                    viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }
        }

        viewHolder.containerView.carousel_recyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun getLayout(): Int = R.layout.item_expanding_carousel

    private fun removeGlobalLayoutListener(viewHolder: GroupieViewHolder) {
        viewHolder.containerView.carousel_recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
}
