/*
 * Shows a toolbar screen that hosts the fragment from RalraTecFragment.createInstance and closes
 * on back or Up. onCreate inflates the layout through data binding, passes the root view to
 * setupRootView, sets up the toolbar, puts the fragment into the content container and then
 * registers the back callback. onStart reports the page to analytics.
 */
package com.callador.goldstar.ralratec.view

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.callador.goldstar.R
import app.ui.binding.AbstractToolbarFrameBinding

class RalraTecActivity : ToolbarActivity() {
    private lateinit var binding: AbstractToolbarFrameBinding

    /**
     * The callback is enabled from construction, so this activity takes every back press and
     * finishes itself.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishScreen()
            }
    }

    private fun showRecoveryFragment() {
        val recoveryFragment = RalraTecFragment.createInstance()
        // The replace runs on every onCreate, even when the activity is recreated, because
        // savedInstanceState is not checked, so any restored fragment in the container is swapped
        // for a new instance.
        supportFragmentManager.beginTransaction().replace(R.id.content, recoveryFragment)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<AbstractToolbarFrameBinding>(this, R.layout.activity_vehicle_recovery)
        val v: View = binding.root
        setupRootView(v)
        // This must follow the assignment of the lateinit binding, because setupToolbar reads
        // binding.toolbar.
        setupToolbar()
        showRecoveryFragment()
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.alert_recovery_positive_btn))
        binding.toolbar.setNavigationIcon(R.drawable.arrow_left)
    }

    override fun onStart() {
        super.onStart()
        // Send analytics data
        AnalyticsTracker.getInstance().trackPage("SCREEN_STOLEN_VEHICLE_RECOVERY")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes the activity, but the superclass result is still what gets returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun finishScreen() {
        finish()
    }
}
