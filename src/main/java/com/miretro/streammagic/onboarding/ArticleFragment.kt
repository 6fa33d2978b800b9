/*
 * Shows one onboarding Article that is passed in through the fragment arguments. It sets the host
 * activity's toolbar title and fills a text and an image from resources looked up by the article
 * id. While the fragment is resumed, the more-info button opens the article in Zendesk's article
 * screen. The Article must be supplied through newInstance, because onCreate reads it back before
 * any view work happens.
 */
package com.miretro.streammagic.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.onboarding.model.Article
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable
import zendesk.support.guide.ViewArticleActivity

class ArticleFragment : Fragment(R.layout.onboarding_article_fragment) {

    private lateinit var article: Article
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if no Article is stored under ARTICLE.
        this.article = arguments?.getParcelable(ARTICLE)!!
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        (activity as OnboardingActivity).supportActionBar?.setTitle(article.name)
        // Super inflates the layout given to the Fragment constructor, and the cast above throws
        // if the host is not OnboardingActivity.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val infoTextView = requireView().findViewById<TextView>(R.id.onboarding_article_info_textview)
        val textResId = getArticleStringResource(article.id)
        // A zero id means there is no text resource, so the layout's default text stays.
        if (textResId != 0) infoTextView.setText(textResId)

        val image = requireView().findViewById<ImageView>(R.id.onboarding_article_imageview)
        image.setImageResource(getArticleDrawableResource(article.id))
    }

    override fun onResume() {
        super.onResume()
        val moreInfoButton = requireView().findViewById<Button>(R.id.onboarding_article_more_info_button)
        // Subscribing on resume and clearing on pause means at most one click subscription is
        // alive.
        compositeDisposable.add(
            moreInfoButton.clicks().subscribe {
                // Clicks are ignored when the fragment is detached, and they throw if articleId is
                // null.
                context?.let {
                    ViewArticleActivity.builder(article.articleId!!)
                        .withContactUsButtonVisible(false)
                        .show(it)
                }
            }
        )
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the subscription but leaves the container reusable for the next
        // onResume.
        compositeDisposable.clear()
    }

    companion object {
        fun newInstance(article: Article): ArticleFragment {
            val fragment = ArticleFragment()
            // Arguments survive recreation, so onCreate can read the Article again.
            fragment.arguments = bundleOf(ARTICLE to article)
            return fragment
        }
    }

}
