/*
 * Counts units by querying two lookup services one after the other and summing the sizes of their
 * lists. observable resets the sum and starts the first request; its success adds its size and
 * starts the second, whose success adds its size and publishes the total once. The result is a
 * PublishSubject, so the caller must subscribe before the second reply arrives to see it. If
 * either request fails, only an error is logged and no total is emitted.
 */
package com.miretro.streammagic.unitlookup

import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.buildWithLogging
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sums the unit counts reported by the two lookup services.
 */

class UnitCounter {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Only changed on the main thread, because both requests observe there.
     */
    private var unitCount = 0
    private val unitCountPublishSubject: PublishSubject<Int> = PublishSubject.create()

    companion object {
        const val TAG = "UnitCounter"
    }

    fun observable(): Observable<Int> {
        unitCount = 0
        compositeDisposable.add(zanderLookupDisposable())
        return unitCountPublishSubject
    }

    private fun zanderLookupDisposable(): Disposable {
        return getRetrofit("https://updates.vendor.example/").create(IUnitLookupApi::class.java).lookupIP()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Log.d(TAG, "(Zander) count=${it.size} units - ${it.map { it.internalip }}")
                            // If this list has 2 entries and the second service returns 3, the
                            // emitted total is 5.
                            unitCount += it.size
                            // The second lookup starts only after the first succeeds, which keeps
                            // the two additions in order.
                            compositeDisposable.add(sailfishLookupDisposable())
                        },
                        {
                            Log.logThrowable(TAG, "getLookupIP ERROR", it)
                        }
                )
    }

    private fun sailfishLookupDisposable(): Disposable {
        return getRetrofit("https://units.vendor.example/").create(IUnitLookupApi::class.java).lookupIP()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Log.d(TAG, "(Sailfish) count=${it.size} units - ${it.map { it.internalip }}")
                            unitCount += it.size
                            unitCountPublishSubject.onNext(unitCount)
                        },
                        {
                            Log.logThrowable(TAG, "getLookupIP ERROR", it)
                        }
                )
    }

    /**
     * Each lookup builds its own Retrofit with a logging OkHttp client, Gson parsing and RxJava2
     * call adapters.
     */
    private fun getRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient().buildWithLogging())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
