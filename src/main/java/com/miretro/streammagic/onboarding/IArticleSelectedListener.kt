/*
 * Declares a single callback that implementers use to receive an Article.
 */
package com.miretro.streammagic.onboarding

import com.miretro.streammagic.onboarding.model.Article

interface IArticleSelectedListener {
    fun onArticleSelected(article : Article)
}
