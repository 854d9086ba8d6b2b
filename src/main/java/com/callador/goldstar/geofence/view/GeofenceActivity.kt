/*
 * Hosts the geofence screen: it sets the data-bound toolbar-container layout, applies insets to
 * its root view, and places a new GeofenceFragment into the container view.
 */
package com.callador.goldstar.geofence.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.ui.binding.ToolbarContainerBinding
import com.callador.goldstar.R

class GeofenceActivity: GeofenceActivityBase(){
    lateinit var binding: ToolbarContainerBinding


    /**
     * Must run only after onCreate has assigned binding; reading the lateinit field earlier
     * throws.
     */
    fun initToolbar(){
        setupToolbar(binding.includedToolbar.toolbar, resources.getString(R.string.geofence), R.drawable.ic_arrow_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_geofence)
        val view = binding.root
        applyInsertsIfRequired(view)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, GeofenceFragment.newInstance(false, true))
        transaction.commit()
    }
}
