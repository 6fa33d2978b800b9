// Rebuilt SMoIP model class (missing from the tree), written from its caller
// SMoIPMessageDeserializer (/session/begin, /session/matching, /session/locale).
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.base.SMoIPMessage;

/**
 * Params of the session replies; no caller reads their contents.
 */
public class SessionResponse extends SMoIPMessage.Params {

}
