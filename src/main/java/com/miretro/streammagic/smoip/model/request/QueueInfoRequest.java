/*
 * Adds no fields and carries only the inherited update value.
 */
package com.miretro.streammagic.smoip.model.request;

public class QueueInfoRequest extends UpdatableRequestParam {

}
