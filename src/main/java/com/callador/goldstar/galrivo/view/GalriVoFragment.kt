/*
 * Adapts app.map.BaseFragment for the GalriVo screens. It turns refreshAccount into a no-op and
 * adds empty setup hooks for subclasses. It exposes the inherited userAccountManager and
 * preferences through accessor methods, and it wraps the retry snackbar. GalriVoTabFragment adds
 * the tab contract and sends each refresh to onLoadData.
 */
package com.callador.goldstar.galrivo.view

import android.os.Bundle
import android.view.View
import app.account.SessionManager
import app.interactor.TabInteractor
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.data.PreferenceStore

/**
 * Base of the GalriVo fragments: BaseFragment's injected helpers under the names these screens
 * call, and the setup hooks they override.
 */
abstract class GalriVoFragment : app.map.BaseFragment() {
    /**
     * Account refreshes that BaseFragment triggers do nothing in these screens unless a subclass
     * overrides this again.
     */
    override fun refreshAccount() {}

    open fun onHostReady() {}

    open fun onSetup() {}

    open fun initView() {}

    fun userAccountManager(): SessionManager = userAccountManager

    fun preferences(): PreferenceStore = preferences

    /**
     * Adapts a (View) -> Unit lambda to showSnackbarWithRetry's retry callback, which receives the
     * view.
     */
    fun showSnackbarWithAction(view: View, failure: Failure, action: (View) -> Unit) =
        showSnackbarWithRetry(view, failure) { action(it) }
}

/**
 * All three aliases name GalriVoFragment. In this package the short name BaseFragment therefore
 * means GalriVoFragment, which is why the superclass above is written with its full name.
 */
typealias BaseGalriVoFragment = GalriVoFragment
typealias BaseGalriVoListFragment = GalriVoFragment
typealias BaseFragment = GalriVoFragment

/**
 * A GalriVo fragment shown as a tab page; a refresh reloads its data.
 */
abstract class GalriVoTabFragment : GalriVoFragment(), TabInteractor {
    abstract fun isSwipeEnabled(): Boolean

    abstract fun onLoadData()

    abstract fun onSearch(searchQuery: String?)

    abstract fun onPageScrollStateChanged()

    abstract fun onRestoreState(bundle: Bundle?)

    /**
     * TabInteractor's refresh reloads the page's data through each tab's onLoadData.
     */
    override fun onRefresh() = onLoadData()
}
