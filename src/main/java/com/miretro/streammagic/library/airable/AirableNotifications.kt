/*
 * A process-wide signal that favourites changed. Each call to setFavouritesModified reaches only
 * the observers subscribed at that moment, with no replay.
 */
package com.miretro.streammagic.library.airable

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.PublishSubject.create

object AirableNotifications {

    private val isFavouritesModifiedPublishSubject: PublishSubject<Unit> = create()

    fun onFavouritesModified(): Observable<Unit> = isFavouritesModifiedPublishSubject

    fun setFavouritesModified() = isFavouritesModifiedPublishSubject.onNext(Unit)

}
