/*
 * Feeds the tutorial list to the pager and uses each entry's layout resource id as its view type,
 * so onCreateViewHolder inflates that layout directly. The intro layout gets a plain holder that
 * is never bound. Any other layout gets a TutorialViewHolder, which expects the tutorial image,
 * header and body views.
 */
package com.miretro.streammagic.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.miretro.streammagic.R

class TutorialPagerAdapter(
    private val tutorialList: List<Tutorial>?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class IntroViewHolder(intro: View): RecyclerView.ViewHolder(intro)
    class TutorialViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var imageView: LottieAnimationView = itemView.findViewById(R.id.tutorial_image)
        var headerText: TextView = itemView.findViewById(R.id.tutorial_header_text)
        var bottomText: TextView = itemView.findViewById(R.id.tutorial_body_text)
        fun bind (tutorial: Tutorial) {
            // With a null animation the view keeps whatever animation it already has, and
            // playAnimation still runs.
            tutorial.animationResource?.let { imageView.setAnimation(it) }
            imageView.playAnimation()
            // Non-intro pages must have header and body ids, and a null id throws here.
            headerText.setText(tutorial.headerText!!)
            bottomText.setText(tutorial.bodyText!!)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return tutorialList!![position].layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        return if (viewType == R.layout.item_tutorial_intro)
            IntroViewHolder(view)
        else
            TutorialViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TutorialViewHolder)
            holder.bind(tutorialList!![position])
    }

    override fun getItemCount(): Int {
        // A null list gives zero items, so the pager shows no pages.
        return tutorialList?.size ?: 0
    }
}
