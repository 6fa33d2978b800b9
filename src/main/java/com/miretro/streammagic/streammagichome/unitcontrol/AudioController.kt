/*
 * Mirrors a unit's zone audio settings (boundary, tilt, loudness and user EQ, plus balance) into
 * BehaviorSubjects that callers observe, and sends changes back through the HTTP control point.
 * Construction seeds the subjects with defaults and then calls start(). requestUnitInfo subscribes
 * to two streams: one carries current values, the other carries the spec that says which features
 * are writable and what the balance limits are. Each write method sends one zoneAudio request with
 * a single argument set and all others null. Because the setters never touch the subjects, new
 * values appear only when the zone audio stream reports them.
 */
package com.miretro.streammagic.streammagichome.unitcontrol

import com.miretro.streammagic.smoip.http.SmoipHttpControlPoint
import com.miretro.streammagic.smoip.model.BoundaryEq
import com.miretro.streammagic.smoip.model.EqBand
import com.miretro.streammagic.smoip.model.TiltEq
import com.miretro.streammagic.smoip.model.UserEq
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.streammagichome.unitcontrol.common.BaseUnitController
import com.miretro.streammagic.streammagichome.unitcontrol.model.BalanceRange
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class AudioController : BaseUnitController(), IAudioController {

    /**
     * Each subject keeps its latest value and replays it to new subscribers, so screens that
     * subscribe late still get the current state.
     */
    private val boundaryEqBehaviorSubject = BehaviorSubject.create<BoundaryEq> ()
    private val tiltEqBehaviorSubject = BehaviorSubject.create<TiltEq> ()
    private val loudnessEqBehaviorSubject = BehaviorSubject.create<Boolean> ()
    private val loudnessEqSupportedBehaviorSubject = BehaviorSubject.create<Boolean> ()
    private val userEqBehaviorSubject = BehaviorSubject.create<UserEq> ()
    /**
     * This subject is not seeded in resetState, so subscribers receive nothing until the first
     * spec arrives.
     */
    private val userEqSwitchableBehaviorSubject = BehaviorSubject.create<Boolean> ()

    private val balanceSupportedBehaviorSubject = BehaviorSubject.create<Boolean> ()
    private val balanceActiveBehaviorSubject = BehaviorSubject.create<Boolean> ()
    private val balanceBehaviorSubject = BehaviorSubject.create<Int> ()
    private val balanceRangeBehaviorSubject = BehaviorSubject.create<BalanceRange> ()

    /**
     * resetState must run before start so the subjects already hold defaults when anything begins
     * observing.
     */
    init {
        resetState()
        start()
    }

    /**
     * userEqSwitchableBehaviorSubject is left untouched here, so it keeps whatever value it last
     * held.
     */
    override fun resetState() {
        boundaryEqBehaviorSubject.onNext(BoundaryEq())
        tiltEqBehaviorSubject.onNext(TiltEq())
        loudnessEqBehaviorSubject.onNext(false)
        loudnessEqSupportedBehaviorSubject.onNext(false)
        userEqBehaviorSubject.onNext(UserEq())
        balanceSupportedBehaviorSubject.onNext(false)
        balanceActiveBehaviorSubject.onNext(false)
        balanceBehaviorSubject.onNext(0)
        balanceRangeBehaviorSubject.onNext(BalanceRange(BALANCE_MIN, BALANCE_MAX))
    }

    /**
     * The spec subscription is added before the value subscription. If smoipObservables() is null,
     * neither subscription is added.
     */
    override fun requestUnitInfo() {
        super.requestUnitInfo()

        zoneAudioSpecDisposable()?.let { unitCompositeDisposable.add(it) }
        zoneAudioDisposable()?.let { unitCompositeDisposable.add(it) }
    }

    private fun zoneAudioDisposable(): Disposable? {
        // Work runs on the io scheduler and results are delivered on the main thread, so every
        // subject emits on the main thread.
        return smoipObservables()?.zoneAudio()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map { it.data }
            ?.subscribe({ data ->
                Log.d(TAG, "$data")
                // Each field is forwarded only when present, so a partial payload leaves the other
                // subjects at their earlier values.
                data?.boundaryEq?.let {
                    boundaryEqBehaviorSubject.onNext(it)
                }
                data?.tiltEq?.let {
                    tiltEqBehaviorSubject.onNext(it)
                }
                data?.loudnessEq?.let {
                    // Only the enabled flag is kept from the loudness object.
                    loudnessEqBehaviorSubject.onNext(it.enabled)
                }
                data?.userEq?.let {
                    userEqBehaviorSubject.onNext(it)
                }
                data?.balance?.let {
                    balanceBehaviorSubject.onNext(it)
                }
            }, { throwable ->
                Log.logThrowable(TAG, "zoneStateDisposable", throwable)
            })
    }

    private fun zoneAudioSpecDisposable(): Disposable? {
        return smoipObservables()?.zoneAudioSpec()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map { it.data }
            ?.subscribe({ data ->
                Log.d(TAG, "$data")
                // Loudness counts as supported only when the spec has a loudness entry whose
                // isReadonly is exactly false. A null isReadonly gives false.
                loudnessEqSupportedBehaviorSubject.onNext(data?.loudnessEq?.let {
                    it.isReadonly == false
                } ?: false)

                // Balance support needs both a balance entry in the spec and an associated unit
                // whose isBalanceValid() is true; otherwise it is false.
                balanceSupportedBehaviorSubject.onNext(data?.balance?.let {
                    StreamMagicHome.associatedUnit.getUnit()?.isBalanceValid() ?: false
                } ?: false)
                // Active is tracked separately from supported: it reflects only whether the spec
                // marks balance as writable.
                balanceActiveBehaviorSubject.onNext(data?.balance?.let {
                    it.isReadonly == false
                } ?: false)
                // Each bound falls back on its own. For example, minimum -50 with no maximum gives
                // BalanceRange(-50, 100).
                balanceRangeBehaviorSubject.onNext(BalanceRange(data?.balance?.minimum ?: BALANCE_MIN, data?.balance?.maximum ?: BALANCE_MAX))

                // Switchable is the inverse of alwaysOn. A missing userEq or alwaysOn counts as
                // true, so switchable becomes false; alwaysOn=false gives true.
                userEqSwitchableBehaviorSubject.onNext(!(data?.userEq?.alwaysOn ?: true))
            }, { throwable ->
                Log.logThrowable(TAG, "zoneStateSpecDisposable", throwable)
            })
    }

    /**
     * The getters hand out the subjects themselves, so each new subscriber first receives the
     * latest value.
     */
    override fun boundaryEqObservable(): Observable<BoundaryEq> = boundaryEqBehaviorSubject

    override fun tiltEqObservable(): Observable<TiltEq> = tiltEqBehaviorSubject

    override fun loudnessEqObservable(): BehaviorSubject<Boolean> = loudnessEqBehaviorSubject

    override fun loudnessEqSupported(): BehaviorSubject<Boolean> = loudnessEqSupportedBehaviorSubject

    override fun userEqObservable(): BehaviorSubject<UserEq> = userEqBehaviorSubject

    override fun isUserEqSwitchable(): BehaviorSubject<Boolean> = userEqSwitchableBehaviorSubject

    override fun enableBoundaryEq(enable: Boolean) {
        Log.d(TAG, "enableBoundaryEq $enable")
        // zoneAudio's positional arguments after the zone are: user EQ enable, user EQ query,
        // boundary enable, boundary distance, tilt enable, tilt intensity, loudness enable,
        // balance. Here only the third of these is set. Success and errors are both ignored.
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, null, null, enable, null, null, null, null, null)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({

            }, { throwable ->

            })?.let {
                // The disposable is added to the same composite as the stream subscriptions, so
                // all of them are disposed together.
                unitCompositeDisposable.add(it)
            }
    }

    override fun setBoundaryEq(distance: Int) {
        Log.d(TAG, "setBoundaryEq $distance")
        // Unlike enableBoundaryEq, there is no subscribeOn or observeOn here, so threading is left
        // to the stream httpApi returns.
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, null, null, null, distance, null, null, null, null)
            ?.subscribe({

            }, { throwable ->

            })?.let {
                unitCompositeDisposable.add(it)
            }
    }

    override fun enableTiltEq(enable: Boolean) {
        Log.d(TAG, "enableTiltEq $enable")
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, null, null, null, null, enable, null, null, null)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({

            }, { throwable ->

            })?.let {
                unitCompositeDisposable.add(it)
            }
    }

    override fun setTiltEq(intensity: Int) {
        Log.d(TAG, "setTiltEq $intensity")
        // The intensity goes in the tilt intensity slot, with nothing added to the chain, just as
        // in setBoundaryEq.
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, null, null, null, null, null, intensity, null, null)
            ?.subscribe({

            }, { throwable ->

            })?.let {
                unitCompositeDisposable.add(it)
            }
    }

    override fun enableLoudnessEq(enable: Boolean) {
        Log.d(TAG, "enableLoudnessEq $enable")
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, null, null, null, null, null, null, enable, null)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({

            }, { throwable ->

            })?.let {
                unitCompositeDisposable.add(it)
            }
    }

    override fun enableUserEq(enable: Boolean) {
        Log.d(TAG, "enableUserEq $enable")
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, enable, null, null, null, null, null, null, null)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({

            }, { throwable ->

            })?.let {
                unitCompositeDisposable.add(it)
            }
    }

    override fun setUserEq(bands: List<EqBand>) {
        // The bands are wrapped in a UserEq only to build the query string, which goes in the user
        // EQ query slot.
        val query = UserEq(bands = bands).bandsQueryString()
        Log.d(TAG, "setUserEq $bands query=$query")
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, null, query, null, null, null, null, null, null)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({

            }, { throwable ->

            })?.let {
                unitCompositeDisposable.add(it)
            }
    }

    override fun isBalanceSupported(): BehaviorSubject<Boolean> {
        return balanceSupportedBehaviorSubject
    }

    override fun isBalanceActive(): BehaviorSubject<Boolean> {
        return balanceActiveBehaviorSubject
    }

    override fun balanceRange(): Observable<BalanceRange> {
        return balanceRangeBehaviorSubject
    }

    override fun balance(): Observable<Int> {
        return balanceBehaviorSubject
    }

    /**
     * The value is sent as given; it is not checked against balanceRange here.
     */
    override fun setBalance(balance: Int) {
        Log.d(TAG, "setBalance $balance")
        httpApi()?.zoneAudio(SmoipHttpControlPoint.DEFAULT_ZONE, null, null, null, null, null, null, null, balance)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({

            }, { throwable ->

            })?.let {
                unitCompositeDisposable.add(it)
            }
    }

    /**
     * The base class reads this tag.
     */
    override val tag: String
        get() = TAG

    companion object {
        private const val TAG = "AudioController"

        /**
         * These limits seed the range in resetState and fill in any bound the spec leaves out.
         */
        private const val BALANCE_MIN = -100
        private const val BALANCE_MAX = 100
    }
}
