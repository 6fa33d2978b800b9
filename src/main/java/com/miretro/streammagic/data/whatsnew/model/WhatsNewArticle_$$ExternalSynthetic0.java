/*
 * Declares an empty public class that has no fields or methods.
 */
package com.miretro.streammagic.data.whatsnew.model;

public class WhatsNewArticle_$$ExternalSynthetic0 {
}
