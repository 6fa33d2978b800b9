// Written for the missing qobuz.model.User: Gson model of a Qobuz account, with the one field the
// app reads.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

class User {
    /**
     * Boxed, so a reply without the key prints as User(id=null).
     */
    @SerializedName("id")
    var id: Int? = null

    /**
     * LoginResponse.toString prints its user through this.
     */
    override fun toString(): String {
        return "User(id=$id)"
    }
}
