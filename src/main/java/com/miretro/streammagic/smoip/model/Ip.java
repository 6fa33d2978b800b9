// Rebuilt SMoIP model class (missing from the tree), written from its caller IpInfo (ipv4, ipv6).
package com.miretro.streammagic.smoip.model;

/**
 * One address family of the unit's network settings; no caller reads its contents.
 */
public class Ip {

}
