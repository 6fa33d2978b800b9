package com.miretro.streammagic.home.hub.whatsnew

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.data.whatsnew.WhatsNewRepository
import com.miretro.streammagic.data.whatsnew.model.WhatsNewArticle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Written from its caller (WhatsNewFragment) and WhatsNewRepository: shows the repository's
 * articles, refreshes their read state whenever the read list changes, and closes the dialog on
 * dismiss or back.
 */
class WhatsNewPresenter : BasePresenter<WhatsNewPresenter.View>() {

    interface View : BasePresenterView {
        fun onDismissClicked(): Observable<Unit>
        fun onBackClicked(): Observable<Unit>
        fun showLoading(loading: Boolean)
        fun showEmpty(empty: Boolean)
        fun showWhatsNew(articles: List<WhatsNewArticle>)
        fun updateItemHighlighting()
        fun dismissWhatsNew()
    }

    /**
     * unregister disposes everything subscribed here, so each register subscribes again and shows
     * loading again.
     */
    override fun register(view: View) {
        super.register(view)

        // Loading shows until the repository has fetched the articles for the unit.
        view.showLoading(true)
        view.showEmpty(false)
        // The lambdas use the view passed in; unregister disposes them, so they do not reach a
        // view after it is unregistered.
        addToUnsubscribe(WhatsNewRepository.articlesObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { articles ->
                view.showLoading(false)
                view.showEmpty(articles.isEmpty())
                view.showWhatsNew(articles)
                // A new list brings items in their default unread state, so read highlighting is
                // applied again.
                view.updateItemHighlighting()
            })

        addToUnsubscribe(WhatsNewRepository.readArticleIdsObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.updateItemHighlighting()
            })

        // There is no thread switch here; dismissWhatsNew runs on whatever thread the click
        // streams emit on.
        addToUnsubscribe(Observable.merge(view.onDismissClicked(), view.onBackClicked())
            .subscribe {
                view.dismissWhatsNew()
            })
    }
}
