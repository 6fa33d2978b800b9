/*
 * Marker interface with no members; implementing it only tags a type.
 */
package com.miretro.streammagic.library

interface IServersAndServicesFragment
