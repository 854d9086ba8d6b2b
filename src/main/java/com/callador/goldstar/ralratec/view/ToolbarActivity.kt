/*
 * Gives toolbar screens one call that passes their root view to the base's applyInsertsIfRequired
 * for window insets.
 */
package com.callador.goldstar.ralratec.view

import android.view.View
import app.map.BaseActivity

/** Base of the vehicle-recovery screen: a toolbar screen whose root view takes the window insets. */
abstract class ToolbarActivity : BaseActivity() {
    protected fun setupRootView(view: View) = applyInsertsIfRequired(view)
}
