package com.miretro.streammagic.library.amazonmusic

import com.miretro.streammagic.smoip.model.Authenticated
import com.miretro.streammagic.smoip.websocket.SmoipObservables
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Monitors /system/services/amazon SM unit attribute so that when Amazon Music is logged in or out on the SM we can update our app accordingly
 */
object AmazonMusicUnitAuthentication {

    //region Class names & Tags

    private const val TAG = "AmazonMusicUnitAuthentication"

    //endregion

    //region Variables

    private val compositeDisposable = CompositeDisposable()
    private val unitCompositeDisposable = CompositeDisposable()

    // authentication status keyed by user name
    private var authMap = HashMap<String, Authenticated>()

    //endregion


    //region Functions

     fun init() {
        compositeDisposable.apply {
            add(associatedUnitDisposable())
        }
    }

    private fun associatedUnitDisposable(): Disposable {
        return StreamMagicHome.associatedUnit.onUnitChanged().subscribe({
            Log.d(TAG, "onUnitChanged ${it.name}")
            // Dispose of the webSocket observables from prior unit
            unitCompositeDisposable.clear()
            // Statuses from the previous unit are dropped so a user is not reported authenticated
            // on a unit that never said so.
            authMap.clear()
            // With no unit or no websocket, nothing is subscribed and every user reads as not
            // authenticated.
            StreamMagicHome.associatedUnit.getUnit()?.webSocket?.getObservables()?.let {
                unitCompositeDisposable.add(systemServicesAmazonDisposable(it))
            }
        }, {
            Log.logThrowable(TAG, "onUnitChanged", it)
        })
    }

    private fun systemServicesAmazonDisposable(smoipObservables: SmoipObservables): Disposable {
        return smoipObservables.systemServicesAmazon()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG, "/system/services/amazon $it")

                // update map with value of authenticated for each user
                it.users?.forEach {
                    // Entries with a null user are skipped; a missing authenticated value is
                    // stored as FALSE. Users absent from a later update keep their last stored
                    // status.
                    it?.user?.let { user ->
                        authMap[user] = it.authenticated ?: Authenticated.FALSE
                    }
                }
            }, {
                Log.logThrowable(TAG, "systemServicesAmazon", it)
            })
    }

    // Use username to look up its authentication status
    fun isAuthenticated(user: String): Boolean {
        // An unknown user returns false, the same as an explicit FALSE.
        return if (authMap.containsKey(user)) {
            authMap[user] == Authenticated.TRUE
        } else {
            return false
        }
    }

    //endregion
}
