/*
 * One member-injection call that fills an AlertLocationActivity's injected fields from the
 * component.
 */
package alert.ui;

import com.callador.goldstar.alerts.AlertLocationActivity;

/** Implemented by the component; the alert screens' bases cast it to this to inject AlertLocationActivity. */
public interface AlertLocationInjector {
    void injectActivity(AlertLocationActivity instance);
}
