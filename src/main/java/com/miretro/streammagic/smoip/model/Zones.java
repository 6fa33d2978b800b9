// Rebuilt SMoIP model class (missing from the tree), written from its caller SystemZonesResponse.
package com.miretro.streammagic.smoip.model;

/**
 * Data of /system/zones; no caller reads its contents.
 */
public class Zones {

}
