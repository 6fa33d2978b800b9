/*
 * Declares no fields of its own, so it serializes only its inherited members.
 */
package com.miretro.streammagic.smoip.model.request;

public class QueueMoveRequest extends RequestParam {

}
