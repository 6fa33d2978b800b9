/*
 * Empty package-private type with no fields or methods.
 */
package com.miretro.streammagic.smoip.model;

class FilterSpec
{

}
