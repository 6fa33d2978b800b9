/*
 * Pairs a key and a value that logEvent writes into a Bundle; equality and hashing go by their
 * string forms.
 */
package com.miretro.streammagic.analytics.model

class KeyVal<T> (
    val key: T,
    val value: T
) {
    override fun toString(): String {
        return "KeyValue{" +
                "key=" + key +
                ", value=" + value +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        return other is KeyVal<*>
                && "$key".contentEquals("${other.key}")
                && "$value".contentEquals("${other.value}")
    }

    /**
     * KeyVal("Query", "abc") hashes to 5 + 3 = 8; equal string forms always give equal sums.
     */
    override fun hashCode(): Int {
        return "$key".length + "$value".length
    }
}
