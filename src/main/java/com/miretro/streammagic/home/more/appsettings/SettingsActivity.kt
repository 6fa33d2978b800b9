package com.miretro.streammagic.home.more.appsettings

import android.os.Bundle
import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.common.BaseActivity
import com.miretro.streammagic.databinding.ActivitySettingsBinding

/**
 * Written from its callers (MoreMenuFragment) and its binding: hosts SettingsFragment under the
 * app settings toolbar.
 */
class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar must be the action bar before the supportActionBar calls, or they find null
        // and do nothing.
        setSupportActionBar(binding.settingsToolbar)
        supportActionBar?.setTitle(R.string.title_activity_app_settings)
        // Show the back navigation arrow
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // replace keeps a single SettingsFragment in the container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                // The Up button in the toolbar acts as back
                onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }

        // Returning true marks the Up press as handled, so nothing else acts on it.
        return true
    }
}
