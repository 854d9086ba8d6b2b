/*
 * Abstract base for fragments that holds three flags for subclasses: an enabled flag that any
 * caller can set, a visible flag that starts true, and a user type read once from the "USER_TYPE"
 * argument in onCreate. Subclasses supply message display, state restore, a readiness check and
 * view setup.
 */
package app.account

import android.os.Bundle
import app.map.BaseFragment

abstract class UserTypeFragment : BaseFragment() {

    private var enabled = false

    private var visible = true

    private var userType = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // A missing argument bundle or a missing key leaves userType false, and isUserType
            // also returns false before onCreate runs.
            userType = arguments?.getBoolean("USER_TYPE") ?: false
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    protected fun isEnabled(): Boolean {
        return enabled
    }

    protected fun isVisibleFlag(): Boolean {
        return visible
    }

    protected fun setVisibleFlag(visible: Boolean) {
        this.visible = visible
    }

    protected fun isUserType(): Boolean {
        return userType
    }

    abstract fun showMessage(message: String?)

    abstract fun onRestoreState(restoreState: Bundle?)

    abstract fun isReady(): Boolean

    abstract fun setupView()
}
