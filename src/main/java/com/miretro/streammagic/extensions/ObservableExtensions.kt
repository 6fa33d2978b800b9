/*
 * Adds a retry operator that resubscribes to a failing Observable after a fixed delay, up to a set
 * number of runs, and then passes on the last error.
 */
package com.miretro.streammagic.extensions

import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

object ObservableExtensions {
    const val TAG = "ObservableExtensions"
    fun <T> Observable<T>.retryWhenError(
            tag: String? = TAG,
            debugString: String? = null,
            retryCount: Int = 5,
            delayInMs: Long = 1000): Observable<T> {
        // Each error is zipped with the next index from 1 to retryCount. A timer emission makes
        // retryWhen resubscribe, while an error ends the retrying. If retryCount is 0 the range is
        // empty, so the first error completes the stream instead.
        return this.retryWhen { observable ->
            observable.zipWith(Observable.range(1, retryCount), BiFunction<Throwable, Int, Pair<Throwable, Int>> { error, retryIndex ->
                return@BiFunction Pair<Throwable, Int>(error, retryIndex)
            })
                    .flatMap { (error, retryIndex) ->
                        Log.d(
                                tag ?: "", "RETRY $retryIndex ${debugString ?: ""}"
                        )
                        // With retryCount 5, errors 1 to 4 each wait delayInMs and then retry, and
                        // the fifth error is passed on. That means the source runs at most five
                        // times in all.
                        if (retryIndex < retryCount) {
                            Observable.timer(delayInMs, TimeUnit.MILLISECONDS)
                        } else {
                            Observable.error(error)
                        }
                    }
        }
    }
}
