/*
 * Turns UPnP registry events into Rx streams and splits devices by manufacturer. Cling's
 * remote-device callbacks, and direct calls to deviceAdded, push each device into one of four
 * PublishSubjects: Cambridge Audio devices go to the ca pair and all others go to the general
 * pair. Public accessors expose these subjects singly or merged, delivered on the Android main
 * thread. Subscribers see only events published after they subscribe.
 */
package com.miretro.streammagic.library.upnp

import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.registry.DefaultRegistryListener
import org.fourthline.cling.registry.Registry

object UpnpRegistryListener : DefaultRegistryListener() {
    private const val TAG = "UpnpRegistryListener"
    /**
     * Holds devices that are not from Cambridge Audio; additions reach it only when the device is
     * a media server.
     */
    private val deviceAddedPublishSubject = PublishSubject.create<Device<*, *, *>>()
    private val deviceRemovedPublishSubject = PublishSubject.create<Device<*, *, *>>()
    private val caDeviceAddedPublishSubject = PublishSubject.create<Device<*, *, *>>()
    private val caDeviceRemovedPublishSubject = PublishSubject.create<Device<*, *, *>>()

    override fun remoteDeviceAdded(registry: Registry, device: RemoteDevice) {
        deviceAdded(device)
    }

    override fun remoteDeviceRemoved(registry: Registry, device: RemoteDevice) {
        deviceRemoved(device)
    }

    /**
     * Synchronized on the object, so concurrent registry threads never call onNext on a subject at
     * the same time, as Rx requires serialized emissions.
     */
    @Synchronized
    fun deviceAdded(device: Device<*, *, *>) {
        val manufacturer = getManufacturer(device)
        Log.d(
            TAG,
            "deviceAdded " + manufacturer + " " + device.details?.modelDetails?.modelName
        )
        // A null manufacturer fails this test and takes the general branch.
        if (manufacturer == "Cambridge Audio") {
            caDeviceAddedPublishSubject.onNext(device)
        } else {
            if (device.type == LibraryUtils.MEDIA_SERVER) deviceAddedPublishSubject.onNext(device)
        }
    }

    @Synchronized
    private fun deviceRemoved(device: Device<*, *, *>) {
        val manufacturer = getManufacturer(device)
        Log.d(
            TAG,
            "deviceRemoved " + manufacturer + " " + device.details?.modelDetails?.modelName
        )
        if (manufacturer == "Cambridge Audio") {
            caDeviceRemovedPublishSubject.onNext(device)
        } else {
            // Unlike deviceAdded, removals here are not filtered by device type.
            deviceRemovedPublishSubject.onNext(device)
        }
    }

    /**
     * Returns null when the device has no details or no manufacturer details.
     */
    private fun getManufacturer(device: Device<*, *, *>): String? {
        return device.details?.manufacturerDetails?.manufacturer
    }

    fun onDeviceAdded(): Observable<Device<*, *, *>> {
        // Each call builds a new merged chain, so events from both subjects interleave in the
        // order they are published.
        return deviceAddedPublishSubject.mergeWith(caDeviceAddedPublishSubject)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun onDeviceRemoved(): Observable<Device<*, *, *>> {
        return deviceRemovedPublishSubject.mergeWith(caDeviceRemovedPublishSubject)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun onNonCaDeviceAdded(): Observable<Device<*, *, *>> {
        return deviceAddedPublishSubject.observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    fun onNonCaDeviceRemoved(): Observable<Device<*, *, *>> {
        return deviceRemovedPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }

    fun onCaDeviceAdded(): Observable<Device<*, *, *>> {
        return caDeviceAddedPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }

    fun onCaDeviceRemoved(): Observable<Device<*, *, *>> {
        return caDeviceRemovedPublishSubject.observeOn(AndroidSchedulers.mainThread())
    }
}
