package com.miretro.streammagic.utils

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

object ObservableExtensions {
    const val TAG = "ObservableExtensions"

    /**
     * Extension method with retry on exception
     * @param retryCount Number of retries attempts
     * @param delayInMs When exception, delay between each retry
     */
    fun <T> Observable<T>.retryWhenError(
        tag: String? = TAG,
        debugString: String? = null,
        retryCount: Int,
        delayInMs: Long
    ): Observable<T> {
        // For each errors that occur on the stream
        return retryWhen { errors ->
            // Zip with a range observable to count the attempts
            errors.zipWith(
                Observable.range(1, retryCount),
                BiFunction<Throwable, Int, Pair<Throwable, Int>> { t1, t2 ->
                   Pair(t1, t2)
                })
                // flatMap on tick result, to delay to the next try
                .flatMap { p: Pair<Throwable, Int> ->
                    // If we are below retryCount, wait for delayInMs and pursue
                    Log.d(tag ?: "", "RETRY ${p.second} " + (debugString ?: ""))
                    // Range 1..retryCount numbers each error; at the last number the error is
                    // passed on instead of retried. With retryCount 3, the first two errors retry
                    // after delayInMs and the third reaches the subscriber.
                    if (p.second < retryCount) {
                        // Each timer emission resubscribes the source through retryWhen.
                        Observable.timer(delayInMs, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.error(p.first)
                    }
                }
        }
    }
}
