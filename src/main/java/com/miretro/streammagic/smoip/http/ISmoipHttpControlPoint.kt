/*
 * Gives callers an ISmoipHttpApi implementation through one read-only property.
 */
package com.miretro.streammagic.smoip.http

interface ISmoipHttpControlPoint {

    val api: ISmoipHttpApi
}
