/*
 * Listens to the UPnP registry and sorts each added or removed device into one of two pairs of
 * streams, split on its reported manufacturer. Registry callbacks go through deviceAdded and
 * deviceRemoved, which push the device into a "ca" subject when the manufacturer matches a fixed
 * string and into the other subject otherwise. The on... methods hand out these subjects, merged
 * or alone, switched onto the Android main thread. Because this is a singleton object, every
 * caller shares the same subjects.
 */
package com.miretro.streammagic.library.upnp

import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.registry.DefaultRegistryListener
import org.fourthline.cling.registry.Registry

object StreamMagicRegistryListener : DefaultRegistryListener() {

    private const val TAG = "StreamMagicRegistryListener"

    private val deviceAddedPublishSubject = PublishSubject.create<org.fourthline.cling.model.meta.Device<*,*,*>>()
    private val deviceRemovedPublishSubject = PublishSubject.create<org.fourthline.cling.model.meta.Device<*,*,*>>()

    private val caDeviceAddedPublishSubject = PublishSubject.create<org.fourthline.cling.model.meta.Device<*,*,*>>()
    private val caDeviceRemovedPublishSubject = PublishSubject.create<org.fourthline.cling.model.meta.Device<*,*,*>>()

    override fun deviceAdded(registry: Registry, device: org.fourthline.cling.model.meta.Device<*,*,*>) {
        deviceAdded(device)
    }

    override fun deviceRemoved(registry: Registry, device: org.fourthline.cling.model.meta.Device<*,*,*>) {
        deviceRemoved(device)
    }

    @Suppress("DEPRECATION")
    fun deviceAdded(device: org.fourthline.cling.model.meta.Device<*,*,*>) {
        getManufacturer(device).apply {
            Log.d(TAG, "deviceAdded $device $this")
            if(this == "Cambridge Audio") {
                caDeviceAddedPublishSubject.onNext(device)
            } else if (device.type == LibraryUtils.MEDIA_SERVER) {
                deviceAddedPublishSubject.onNext(device)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun deviceRemoved(device: org.fourthline.cling.model.meta.Device<*,*,*>) {
        getManufacturer(device).apply {
            Log.d(TAG, "deviceRemoved $device $this")
            if(this == "Cambridge Audio") {
                caDeviceRemovedPublishSubject.onNext(device)
            } else {
                deviceRemovedPublishSubject.onNext(device)
            }
        }
    }

    /**
     * Yields null when details or manufacturer details are missing; null never equals the fixed
     * string, so such devices take the non-ca branch.
     */
    private fun getManufacturer(device: org.fourthline.cling.model.meta.Device<*,*,*>): String? {
        return device.details?.manufacturerDetails?.manufacturer
    }

    fun onDeviceAdded(): Observable<org.fourthline.cling.model.meta.Device<*,*,*>> {
        // Merging yields one stream of additions from both subjects; PublishSubjects replay
        // nothing, so only devices added after subscribing arrive.
        return deviceAddedPublishSubject.mergeWith(caDeviceAddedPublishSubject)
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun onDeviceRemoved(): Observable<org.fourthline.cling.model.meta.Device<*,*,*>> {
        return deviceRemovedPublishSubject.mergeWith(caDeviceRemovedPublishSubject)
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun onNonCaDeviceAdded(): Observable<org.fourthline.cling.model.meta.Device<*,*,*>> {
        return deviceAddedPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }

    fun onNonCaDeviceRemoved(): Observable<org.fourthline.cling.model.meta.Device<*,*,*>> {
        return deviceRemovedPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }

    fun onCaDeviceAdded(): Observable<org.fourthline.cling.model.meta.Device<*,*,*>> {
        return caDeviceAddedPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }

    fun onCaDeviceRemoved(): Observable<org.fourthline.cling.model.meta.Device<*,*,*>> {
        return caDeviceRemovedPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }
}
