// Rebuilt SMoIP model class (missing from the tree), written from its subclasses in this package.
package com.miretro.streammagic.smoip.model.request;

import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * Base of every request params object; declares no keys of its own.
 */
public class RequestParam extends SMoIPMessage.Params {

}
