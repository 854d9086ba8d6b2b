/*
 * Wraps another failure as an error failure tagged with an API id.
 */
package com.callador.goldstar.alerts.alertSettings

import com.callador.goldstar.core.exception.Failure

data class AlertSettingFailure(val apiId: Int, val failure: Failure): Failure.ErrorFailure() {
}
