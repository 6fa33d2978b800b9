/*
 * Defines the key under which ArticleFragment stores and reads its Article.
 */
@file:JvmName("ArticleFragmentKt")

package com.miretro.streammagic.onboarding

const val ARTICLE = "onboard_article"
