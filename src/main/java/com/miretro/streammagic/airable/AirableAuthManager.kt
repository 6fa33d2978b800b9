package com.miretro.streammagic.airable

import com.miretro.streammagic.library.airable.model.AirableServiceId

/*
Used as a singleton manager to store and retrieve a list of Airable Service Id's and a boolean flag
associated to each one.
*/
object AirableAuthManager {

    private const val TAG = "AirableAuthManager"

    /**
     * Not synchronized, so calls are expected to come from one thread.
     */
    private val loginRequestedHashMap = HashMap<AirableServiceId, Boolean>()

    fun isLoginRequested( id: AirableServiceId) : Boolean {
        var loginRequested = false
            // Ids never set read as not requested.
            loginRequested = loginRequestedHashMap.get(id) ?: false
        return loginRequested
    }

    fun setLoginRequested( id: AirableServiceId, isRequested : Boolean){
        loginRequestedHashMap.put(id, isRequested)
    }

}
