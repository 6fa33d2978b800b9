/*
 * Adds no members to TypeSpec, so fields declared with this type differ from other specs only by
 * their class.
 */
package com.miretro.streammagic.smoip.model;

public class BoolTypeSpec extends TypeSpec {

}
