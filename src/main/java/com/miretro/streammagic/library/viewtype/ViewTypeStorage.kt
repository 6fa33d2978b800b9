/*
 * Holds the library view type in memory, mirrored to a per-user Firestore document. init starts an
 * asynchronous server read that overwrites the in-memory value when it succeeds. Setting type
 * writes to Firestore when a user is signed in, then updates memory. Both paths need a signed-in
 * user before anything is stored remotely.
 */
package com.miretro.streammagic.library.viewtype

import com.miretro.streammagic.utils.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object ViewTypeStorage {

    private const val TAG = "CurrentViewType"
    private const val collection = "library"
    private const val document = "view_type"
    private const val viewTypeKey = "style"

    /**
     * Stays LIST until a remote read lands or the setter runs. A read that lands late overwrites a
     * value set in the meantime.
     */
    private var viewType: ViewType = ViewType.LIST

    var type: ViewType
        get() = viewType
        set(value) {
            try {
                val gson: Gson = GsonBuilder().create()
                val firebaseFirestore = FirebaseFirestore.getInstance()
                val uid = FirebaseAuth.getInstance().currentUser?.uid

                if (uid != null) {
                    // For GRID this writes the field style as the JSON string "GRID", quotes
                    // included. The returned task is not observed, so a failed write is not
                    // logged. The catch only sees errors thrown while starting the write.
                    firebaseFirestore.collection("users/${uid}/$collection").document(document)
                        .set(
                            hashMapOf(
                                viewTypeKey to gson.toJson(value)
                            )
                        )
                }
            } catch (exception: Exception) {
                Log.logThrowable(TAG, "setType", exception)
            }

            // Runs even when signed out or when starting the write threw, so the choice still
            // changes for this session.
            viewType = value
        }

    fun init() {
        readFromRemoteStorage()
    }

    /**
     * get the remote storage and apply the changes from there
     */
    private fun readFromRemoteStorage() {
        val gson: Gson = GsonBuilder().create()
        val uid = FirebaseAuth.getInstance().currentUser?.uid

        if (uid != null) {
            try {
                FirebaseFirestore.getInstance().collection("users/${uid}/$collection").document(document)
                    .get(Source.SERVER)
                    .addOnSuccessListener {
                        val data = it.data
                        if (data != null) {
                            val viewTypeRemoveStorage = data[viewTypeKey] as String?
                            if (viewTypeRemoveStorage != null) {
                                try {
                                    // Parses the stored JSON string back, so "LIST" becomes
                                    // ViewType.LIST.
                                    viewType = gson.fromJson(viewTypeRemoveStorage, ViewType::class.java)
                                } catch (exception: Exception) {
                                    Log.logThrowable(TAG, "viewType", exception)
                                }
                            }
                        }
                    }
            } catch (exception: Exception) {
                Log.logThrowable(TAG, "readFromRemoteStorage", exception)
            }
        }
    }
}
