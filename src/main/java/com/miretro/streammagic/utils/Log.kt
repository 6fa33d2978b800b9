package com.miretro.streammagic.utils

/**
 * The app's logger: a thin wrapper over android.util.Log. Java callers use the static forms, and
 * Log::logThrowable serves as an Rx error consumer. crashLog and crashLogKey write the breadcrumbs
 * and keys kept for crash reports (the CrashLogKeys names) to the same log.
 */
object Log {
    /**
     * Tag for logThrowable(throwable), which takes no tag from the caller.
     */
    private const val TAG = "StreamMagic"
    private const val CRASH_LOG_TAG = "CrashLog"

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, tr: Throwable? = null) {
        android.util.Log.d(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, tr: Throwable? = null) {
        android.util.Log.e(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, tr: Throwable? = null) {
        android.util.Log.w(tag, msg, tr)
    }

    /**
     * A breadcrumb for crash reports, e.g. which unit was associated before a failure.
     */
    @JvmStatic
    fun crashLog(tag: String, msg: String) {
        // All breadcrumbs share the CrashLog tag, with the caller's tag folded into the message,
        // so they can be filtered together.
        android.util.Log.i(CRASH_LOG_TAG, "$tag: $msg")
    }

    /**
     * A key/value pair for crash reports; see CrashLogKeys for the keys in use.
     */
    @JvmStatic
    fun crashLogKey(key: String, value: String?) {
        // A null value is written as "key=null".
        android.util.Log.i(CRASH_LOG_TAG, "$key=$value")
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        android.util.Log.e(TAG, throwable.toString(), throwable)
    }

    @JvmStatic
    fun logThrowable(tag: String, msg: String, throwable: Throwable) {
        android.util.Log.e(tag, "$msg: $throwable", throwable)
    }
}
