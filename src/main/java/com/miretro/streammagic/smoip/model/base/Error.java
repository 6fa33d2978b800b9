// Rebuilt SMoIP model class (missing from the tree), written from its caller
// SMoIPMessageDeserializer: the params of any message whose "result" is not 200.
package com.miretro.streammagic.smoip.model.base;

/**
 * Params of a failed request; no caller reads its contents, it only marks the message as an error.
 */
public class Error extends SMoIPMessage.Params {

}
