/*
 * Runs the Airable login flow behind the pre-login dialog. Each login click fetches the service's
 * login path. A reply holding an OAUTH button has its URL rewritten and fetched again. A reply
 * whose id marks an oauth redirect marks the login as requested and asks the view to open its URL.
 * The click subscription and every fetch are passed to addToUnsubscribe.
 */
package com.miretro.streammagic.library.airable

import com.miretro.streammagic.airable.AirableAuthManager
import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.AirableServices
import com.miretro.streammagic.airable.model.ButtonType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.net.URL

class AirablePreLoginPresenter(private val serviceId: AirableServiceId) : BasePresenter<AirablePreLoginPresenter.View>() {

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(loginClickedDisposable(view))
    }

    /** Fetch content
     * @param path Directory Path for the request
     */
    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "FETCH path=${path ?: ""}")
        // A null path is sent as an empty one; if getContent returns null, nothing is subscribed
        // and null is returned.
        return AirableControlPoint.getContent(TAG, path ?: "")?.doOnSubscribe {
            view?.showLoading(true)
        }?.subscribe({ directory ->
            Log.d(TAG, "id=${directory?.id}")
            AirableAnalytics.logSuccessFail(TAG, path, directory)
            view?.showLoading(false)
            // Only the first OAUTH button is followed.
            directory?.oauth?.buttons?.firstOrNull { button ->
                button.type == ButtonType.OAUTH
            }?.url?.apply {
                Log.d(TAG, "oauthUrl $this")
                var modifiedUrl = replace("%return%", "streammagicairable://")
                Log.d(TAG, "modifiedUrl $modifiedUrl")
                fetchFromUrl(modifiedUrl)
            }
            // Check for URL. This is how the redirect link is passed
            if (directory?.id?.size!! > 2 && directory.id[1] == "oauth" && directory.id[2] == "redirect" && directory.url != null) {
                Log.d(TAG, "LOGIN URL = ${directory.url}")
                AirableAuthManager.setLoginRequested(serviceId, true)
                view?.showServiceLogin(directory.url)
            }
        }, { e ->
            AirableAnalytics.logApiError(TAG, path, e)
            view?.showError()
            view?.showLoading(false)
        })
    }

    private fun fetchFromUrl(oauthUrl: String) {
        // For a URL with path /a/b and query c=1 this gives "/a/b?c=1"; without a query it gives
        // just "/a/b".
        val path = (URL(oauthUrl).path ?: "") + (URL(oauthUrl).query?.let { "?$it" } ?: "")
        addToUnsubscribe(fetchContentDisposable(path))
    }

    private fun loginClickedDisposable(view: View): Disposable {
        // Debounced clicks arrive off the main thread, so they are moved to it before the view is
        // touched.
        return view.onLoginClicked().observeOn(AndroidSchedulers.mainThread()).subscribe {
            addToUnsubscribe(fetchContentDisposable(AirableServices.getLoginPath(serviceId)))
        }
    }

    interface View: BasePresenterView {
        fun showServiceLogin(url: String)
        fun showError()
        fun showLoading(loading: Boolean)
        fun onLoginClicked(): Observable<Unit>
    }

    companion object {
        const val TAG = "AirablePreLoginPresenter"
    }
}
