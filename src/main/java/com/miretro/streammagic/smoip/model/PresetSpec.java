// Rebuilt SMoIP model class (missing from the tree), written from its caller PresetsSpecResponse.
package com.miretro.streammagic.smoip.model;

/**
 * Spec under the "presets" key of /presets/spec; no caller reads its contents.
 */
public class PresetSpec {

}
