/*
 * Lists theme choices through ThemeAdapter, which is built with the shared preferences and this
 * activity as its listener. When the user picks a theme, onThemeChanged passes its string to the
 * view model's saveTheme. The view model's preferenceData is observed, but the handler does
 * nothing, so the list state comes from the adapter alone. The status bar color is set in onResume
 * rather than onCreate, so it is applied again each time the screen returns to the foreground.
 */
package com.callador.goldstar.account.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import com.callador.goldstar.R
import com.callador.goldstar.account.ThemeAdapter
import com.callador.goldstar.model.SpeedPreference
import extensions.observe
import app.presenter.SpeedPreferenceViewModel
import app.ui.binding.RecyclerCoordinatorBaseBinding
import app.util.UiUtils

class ThemeActivity : HiltThemeActivity(), ThemeAdapter.OnThemeChangedListener {

    val viewModel by viewModels<SpeedPreferenceViewModel>()
    private lateinit var binding: RecyclerCoordinatorBaseBinding
    private lateinit var adapter: ThemeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme)
        val view: View = binding.root
        applyInsertsIfRequired(view)

        observe(viewModel.preferenceData, ::onThemeUpdateSuccess)

        setupToolbar()
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        val window = window
        UiUtils.setStatusBarColor(window, R.color.deep_ocean1)
    }

    /**
     * The handler is empty: a saved theme causes no visible change here.
     */
    private fun onThemeUpdateSuccess(preference: SpeedPreference?) {}

    override fun onThemeChanged(preferenceTheme: String) {
        viewModel.saveTheme(preferenceTheme)
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar.toolbar
        val string = resources.getString(R.string.toolbar_theme)
        setupToolbar(toolbar, string, R.drawable.ic_arrow)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        // The adapter is kept in a field as well as set on the list, and it reads the current
        // choice from the same preferences.
        adapter = ThemeAdapter(preferences, this)
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().trackPage("SCREEN_THEME_SELECTOR")
    }
}
