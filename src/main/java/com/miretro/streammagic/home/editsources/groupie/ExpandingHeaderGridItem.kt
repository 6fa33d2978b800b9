/*
 * Builds a row with two lists. The top list holds an expandable header whose expanded child is an
 * explanatory text. The bottom list is a grid filled from the supplied adapter. On each bind a
 * fresh one-group header adapter is built for the top list. Setup of the bottom list then waits
 * for the first global layout, gives it an auto-fit grid layout manager and listAdapter, and
 * removes the listener. unbind also removes the listener in case no layout happened first.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemExpandingCarouselBinding
import com.miretro.streammagic.extensions.setGridLayoutManagerAutoFit
import com.miretro.streammagic.library.groupie.ExpandableHeaderItem
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class ExpandingHeaderGridItem(
    private val titleResId: Int,
    val listAdapter: GroupAdapter<GroupieViewHolder<*>>,
    val expandedTextResId: Int
) : BindableItem<ItemExpandingCarouselBinding>() {

    private var onTouchListener: View.OnTouchListener? = null

    /**
     * This constructor takes its arguments in a different order and also sets a touch listener,
     * which is applied to both lists. The primary constructor leaves that listener null.
     */
    constructor(
        titleResId: Int,
        expandedTextResId: Int,
        carouselAdapter: GroupAdapter<GroupieViewHolder<*>>,
        onTouchListener: View.OnTouchListener?
    ) : this(titleResId, carouselAdapter, expandedTextResId) {
        this.onTouchListener = onTouchListener
    }

    override fun initializeViewBinding(view: View): ItemExpandingCarouselBinding {
        return ItemExpandingCarouselBinding.bind(view)
    }

    override fun bind(viewBinding: ItemExpandingCarouselBinding, position: Int) {
        // Set header
        val header = ExpandableHeaderItem(titleResId)
        // A new header and group are created on every bind, so any expanded state is not carried
        // over from a previous bind.
        val expandableGroup = ExpandableGroup(header)
        expandableGroup.add(TextItem(expandedTextResId))

        val headerAdapter = GroupAdapter<GroupieViewHolder<*>>()
        headerAdapter.add(expandableGroup)

        viewBinding.carouselHeaderRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = headerAdapter
            setOnTouchListener(onTouchListener)
        }

        // Expand recycler view with grid layout via global layout listener
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewBinding.carouselRecyclerView.apply {
                    setGridLayoutManagerAutoFit(R.dimen.manage_sources_item_width)
                    adapter = listAdapter
                    setOnTouchListener(onTouchListener)
                }

                viewBinding.carouselRecyclerView.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
            }
        }
        viewBinding.carouselRecyclerView.viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * This is assigned in bind, so unbind must only follow a bind, because reading an unassigned
     * lateinit property throws.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    override fun getLayout(): Int {
        return R.layout.item_expanding_carousel
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemExpandingCarouselBinding>) {
        super.unbind(viewHolder)

        // This removes a listener that may still be pending if the view is recycled before it is
        // laid out.
        viewHolder.binding
            ?.carouselRecyclerView
            ?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

}
