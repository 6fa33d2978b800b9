/*
 * Shows a five-page swipeable tutorial in a ViewPager2, fading each page by its distance from the
 * centre and changing the button label on the last page. The done button's click subscription is
 * held in compositeDisposable and exists only between onResume and onPause, so clicks are ignored
 * while paused. A click stores firstTime as false in the package-named preferences, then opens
 * LoginActivity and finishes this screen.
 */
package com.miretro.streammagic.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.databinding.ActivityTutorialBinding
import com.miretro.streammagic.login.LoginActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs
import kotlin.math.max

class TutorialActivity: BaseActivity() {

    private val compositeDisposable = CompositeDisposable()

    lateinit var binding: ActivityTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The first entry uses the intro layout with no texts or animation, and the adapter never
        // binds it.
        val list = arrayListOf(
            Tutorial(
                R.layout.item_tutorial_intro,
                null,
                null,
                null
            ),
            Tutorial(
                R.layout.item_tutorial,
                R.string.tutorial_header_1,
                R.string.tutorial_string_1,
                R.raw.lottie_tutorial_1
            ),
            Tutorial(
                R.layout.item_tutorial,
                R.string.tutorial_header_2,
                R.string.tutorial_string_2,
                R.raw.lottie_tutorial_2,
            ),
            Tutorial(
                R.layout.item_tutorial,
                R.string.tutorial_header_3,
                R.string.tutorial_string_3,
                R.raw.lottie_tutorial_3,
            ),
            Tutorial(
                R.layout.item_tutorial,
                R.string.tutorial_header_4,
                R.string.tutorial_string_4,
                R.raw.lottie_tutorial_4,
            )
        )

        val pagerAdapter = TutorialPagerAdapter(list)
        binding.tutorialViewpager.adapter = pagerAdapter
        binding.tutorialViewpager.setPageTransformer { page,
                                                       position ->
            when {
                // position is the page's offset from the current page. At 0 the alpha is 1 and at
                // ±0.5 it is 0.5. From ±0.8 to ±1 it stays at the 0.2 floor, and beyond ±1 it is
                // 0.1.
                position < -1 -> page.alpha = 0.1f
                position <= 1 -> page.alpha = (max(0.2f, 1 - abs(
                    position
                )
                        ))
                else -> page.alpha = 0.1f
            }
        }
        binding.tutorialViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The last index is list.size - 1, which is 4 for five pages, so only that page
                // shows the done label.
                val string = if (position == list.size - 1)
                    R.string.misc_done
                else
                    R.string.tutorial_get_started

                binding.tutorialDoneButton.setText(string)
            }
        })
        (binding.tutorialViewpager.adapter as TutorialPagerAdapter).registerAdapterDataObserver(binding.tutorialPageIndicator.adapterDataObserver)
        binding.tutorialPageIndicator.setViewPager(binding.tutorialViewpager)
    }

    private fun tutorialFinish() {
        // Initialise the Preferences for interaction
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().also {
            it.putBoolean("firstTime", false)
            // commit writes synchronously, so the flag is stored before LoginActivity starts.
            it.commit()
        }

        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        compositeDisposable.add(
            binding.tutorialDoneButton.clicks().subscribe {
                tutorialFinish()
            }
        )
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the click subscription but leaves the container usable, so onResume can
        // add a new one.
        compositeDisposable.clear()
    }
}
