/*
 * Keeps one Scarlet websocket open to a device's smoip path and chooses which endpoints to
 * subscribe to from the connection state and the app lifecycle. Incoming text frames are parsed
 * into messages, and their params are pushed into a BehaviorSubject shared with SmoipObservables,
 * so late subscribers get the latest params. On a connection state or lifecycle change while
 * connected, it unsubscribes the foreground endpoints and then subscribes the foreground list on
 * ON_START or the background list on ON_STOP. The constructor builds the service before wiring the
 * three streams, and cancel tears both down.
 */
package com.miretro.streammagic.smoip.websocket

import androidx.lifecycle.Lifecycle
import com.miretro.streammagic.MusicApplicationLifecycleObserver
import com.miretro.streammagic.smoip.model.Endpoint
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.miretro.streammagic.smoip.model.request.UpdatableZoneRequest
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.ScarletUtils
import com.tinder.scarlet.Event
import com.tinder.scarlet.Message
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.State
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter
import com.tinder.scarlet.retry.ExponentialBackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * A class that manages creating and destroying a Scarlet Instance, as well as
 * queueing up subscribe and unsubscribe requests.
 *
 * @param hostAddress The ip address of the SMoIP device
 */
class SmoipWebSocket(
    private val hostAddress: String,
    private val foregroundEndpoints: ArrayList<Endpoint>,
    private val backgroundEndpoints: ArrayList<Endpoint>
) : ISmoipWebSocket {

    companion object {
        const val TAG = "SmoipWebSocket"
        const val WEBSOCKET = "ws://%s/smoip"
    }

    /**
     * Holds the events, state and lifecycle subscriptions so cancel can dispose all three at once.
     */
    private val compositeDisposable = CompositeDisposable()
    private val eventResolver = SmoipEventResolver()
    /**
     * Shared with SmoipObservables, which reads the params this class pushes from each parsed
     * message.
     */
    private val smoipMessageBehaviorSubject = BehaviorSubject.create<SMoIPMessage.Params>()

    // the state of the last websocket connection we received
    private var isConnected = false

    private val isConnectedBehaviorSubject = BehaviorSubject.create<Boolean>()

    private val observables = SmoipObservables(smoipMessageBehaviorSubject)

    private val lifecycleRegistry = LifecycleRegistry()
    private var lifecycle = SmoipWebSocketLifecycle(lifecycleRegistry, hostAddress)
    private var scarletInstance: Scarlet? = null

    private var service: ISmoipService? = null

    override fun getObservables(): SmoipObservables {
        return observables
    }

    override fun isConnectedObservable(): Observable<Boolean> = isConnectedBehaviorSubject

    /**
     * createSmoipService must run first, because eventsDisposable and stateDisposable dereference
     * service with !! and would throw if it were still null.
     */
    init {
        createSmoipService(hostAddress)
        compositeDisposable.add(eventsDisposable())
        compositeDisposable.add(stateDisposable())
        compositeDisposable.add(lifecycleObserverDisposable())
    }

    private fun subscribeToEndpoint(endpoint: Endpoint) {
        val params = getRequestParams()

        val request = SMoIPMessage.Request(endpoint.path, params)
        service?.sendSubscribeRequest(request)
    }

    private fun subscribeToEndpoints(endpoints: List<Endpoint>) {
        for (endpoint in endpoints) {
            subscribeToEndpoint(endpoint)
        }
    }

    private fun unsubscribeFromEndpoint(endpoint: Endpoint) {
        // Sends the same request as a subscribe, except that update is 0 instead of 1.
        val params = getRequestParams().apply {
            this.update = 0
        }
        val request = SMoIPMessage.Request(endpoint.path, params)
        service?.sendSubscribeRequest(request)
    }

    /**
     * Walks only foregroundEndpoints, sending the update-0 request for each one.
     */
    private fun unsubscribeFromAllEndpoints() {
        for (endpoint in foregroundEndpoints) {
            unsubscribeFromEndpoint(endpoint)
        }
    }

    /**
     * Build the OkHttp client and the Scarlet instance for the device's websocket,
     * then create the service from it.
     */
    private fun createSmoipService(hostAddress: String) {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        val okHttpClientBuilder = OkHttpClient.Builder()

        // BODY level logs full request and response bodies.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val okHttpClient = okHttpClientBuilder
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(SmoipInterceptor())
            .pingInterval(1000, TimeUnit.MILLISECONDS) // set a ping frame to be sent every 1000ms
            .build()

        scarletInstance = Scarlet.Builder()
            .webSocketFactory(
                okHttpClient.newWebSocketFactory(
                    String.format(WEBSOCKET, hostAddress)
                )
            )
            .addMessageAdapterFactory(GsonMessageAdapter.Factory())
            .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
            .backoffStrategy(ExponentialBackoffStrategy(2000, 10000))
            .lifecycle(lifecycle)
            .build()

        service = scarletInstance?.create()
    }

    /**
     * When an event is received from the data stream, parse it with the EventResolver,
     * then send the SMoIPMessage.Params object to smoipMessageBehaviorSubject
     */
    private fun eventsDisposable(): Disposable = service!!.observeEvent()
        .ofType(Event.OnWebSocket.Event::class.java)
        .map { it.event }
        .ofType(WebSocket.Event.OnMessageReceived::class.java)
        .map { it.message }
        .ofType(Message.Text::class.java)
        .subscribe {
            Log.d(TAG, it.value)
            // Frames that fail to parse come back as null from resolveEvent, and messages with no
            // params are dropped without being forwarded.
            eventResolver.resolveEvent(it.value)?.let { smoipMessage ->
                smoipMessage.params?.let { params ->
                    smoipMessageBehaviorSubject.onNext(params)
                }
            }
        }

    /**
     * When an event is received from the state stream, update the connection state
     * and re-evaluate the endpoint subscriptions
     */
    private fun stateDisposable(): Disposable = service!!.observeState()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                Log.d(TAG, "$hostAddress state=${ScarletUtils.stateToText(it)}")
                // Every state other than State.Connected, including connecting states, counts as
                // disconnected.
                isConnected = it is State.Connected
                if (isConnected) {
                    isConnectedBehaviorSubject.onNext(true)
                } else if (isConnectedBehaviorSubject.hasValue() && isConnectedBehaviorSubject.value!!) {
                    isConnectedBehaviorSubject.onNext(false)
                }
                // Runs on every state change, but it only acts when isConnected is true.
                handleStateChange()
            },
            {
                Log.d(TAG, "stateDisposable ERROR")
            }
        )

    /**
     * distinctUntilChanged skips repeated identical lifecycle events, so re-subscription happens
     * only when the event changes.
     */
    private fun lifecycleObserverDisposable(): Disposable =
        MusicApplicationLifecycleObserver.onEvent()
            .distinctUntilChanged()
            .subscribe { _ ->
                handleStateChange()
            }

    private fun handleStateChange() {
        Log.d(
            TAG, "$hostAddress isConnected=$isConnected " +
                    "lastEvent=${MusicApplicationLifecycleObserver.getLastEvent()}"
        )
        if (isConnected) {
            unsubscribeFromAllEndpoints()
            // Any lifecycle event other than ON_START or ON_STOP leaves the device with just the
            // unsubscribes sent above.
            when (MusicApplicationLifecycleObserver.getLastEvent()) {
                Lifecycle.Event.ON_START -> subscribeToEndpoints(foregroundEndpoints)
                Lifecycle.Event.ON_STOP -> subscribeToEndpoints(backgroundEndpoints)
                else -> Unit
            }
        }
    }

    /**
     * A new object is built on each call, so setting update to 0 for an unsubscribe cannot change
     * the params used by later subscribes.
     */
    private fun getRequestParams(): UpdatableZoneRequest {
        return UpdatableZoneRequest().apply {
            this.zone = "ZONE1"
            this.update = 1
        }
    }

    override fun cancel() {
        // The Scarlet lifecycle is closed first, and then the events, state and lifecycle
        // subscriptions are disposed.
        lifecycle.closeCompletely()
        compositeDisposable.dispose()
    }
}
