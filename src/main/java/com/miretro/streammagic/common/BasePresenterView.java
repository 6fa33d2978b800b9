/*
 * Declares an empty interface with no methods, serving only as a shared type.
 */
package com.miretro.streammagic.common;

public interface BasePresenterView {
}
