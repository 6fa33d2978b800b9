/*
 * An abstract subclass of BaseActivity that adds no behaviour of its own.
 */
package com.miretro.streammagic.common

abstract class CheckLoggedInBaseActivity : BaseActivity()
