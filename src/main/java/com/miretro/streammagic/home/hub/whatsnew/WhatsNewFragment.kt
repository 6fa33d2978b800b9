/*
 * Shows a full-window dialog listing articles, driven by a presenter that is registered on resume
 * and unregistered on pause. Dismiss and back presses reach the presenter through subjects, and
 * the presenter calls back into the show and highlight methods. Tapping an article logs an event,
 * marks it read by its date and opens its URL in another app.
 */
package com.miretro.streammagic.home.hub.whatsnew

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.analytics.model.KeyVal
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.data.whatsnew.WhatsNewRepository
import com.miretro.streammagic.data.whatsnew.model.WhatsNewArticle
import com.miretro.streammagic.databinding.FragmentWhatsNewBinding
import com.miretro.streammagic.utils.Log
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WhatsNewFragment : VolumeButtonDialogFragment(), WhatsNewPresenter.View {

    /**
     * Created once per fragment instance, so it outlives view recreation; only its registration
     * follows the lifecycle.
     */
    private val presenter = WhatsNewPresenter()
    /**
     * PublishSubject drops emissions that have no subscriber, so presses made while the presenter
     * is unregistered are lost.
     */
    private val dismissPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val backClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    private val groupAdapter = GroupAdapter<GroupieViewHolder<*>>()

    private var binding: FragmentWhatsNewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless style with the app theme draws the dialog without the default window
        // frame.
        setStyle(STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog

        binding = FragmentWhatsNewBinding.inflate(inflater, container, false).apply {
            whatsNewToolbar?.setNavigationOnClickListener {
                dismissPublishSubject.onNext(Unit)
            }
        }

        binding?.whatsNewRecyclerview?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }

        // Only article rows respond. The article is marked read before its URL opens, but the row
        // highlight changes only when updateItemHighlighting is called.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is WhatsNewItem) {
                logArticleClick(item.article)
                WhatsNewRepository.markArticleRead(item.article.date)
                showUrl(item.article.url)
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs after the presenter is told on key-up.
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                backClickedPublishSubject.onNext(Unit)
            }
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; every view update uses binding?. and does nothing until
        // onCreateView runs again.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onDismissClicked(): Observable<Unit> {
        return dismissPublishSubject
    }

    override fun onBackClicked() = backClickedPublishSubject

    override fun showLoading(loading: Boolean) {
        binding?.whatsNewProgressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showEmpty(empty: Boolean) {
        binding?.whatsNewEmptyGroup?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun showWhatsNew(articles: List<WhatsNewArticle>) {
        // Rebuilds the rows from scratch. An empty list leaves no rows, and the empty state is set
        // separately through showEmpty.
        groupAdapter.clear()
        for (article in articles) {
            groupAdapter.add(WhatsNewItem(article))
        }
    }

    override fun updateItemHighlighting() {
        // Rechecks each article row's read state against the repository, skipping any other item
        // types.
        for (i in 0 until groupAdapter.itemCount) {
            val item = groupAdapter.getItem(i)
            if (item is WhatsNewItem) {
                item.setIsRead(WhatsNewRepository.isArticleRead(item.article))
            }
        }
    }

    override fun dismissWhatsNew() {
        dismiss()
    }

    private fun showUrl(url: String?) {
        // A null URL does nothing; any exception from starting the activity is logged and
        // swallowed.
        if (url != null) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                // Log the failure, e.g. when no app can handle the URL.
                Log.logThrowable(e)
            }
        }
    }

    private fun logArticleClick(article: WhatsNewArticle) {
        AnalyticsHelper.logEvent(
            AnalyticsEventType.WHATS_NEW_ARTICLE,
            KeyVal("ArticleID", article.date.toString()),
            KeyVal("ArticleType", article.type.toString())
        )
    }

    companion object {
        private const val TAG = "WhatsNewFragment"
        private const val UNIT = "manage_unit"

        fun newInstance(): WhatsNewFragment = WhatsNewFragment()
    }
}
