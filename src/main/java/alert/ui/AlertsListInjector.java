/*
 * One member-injection call that fills an AlertsListFragment's injected fields.
 */
package alert.ui;

/** Implemented by the component; the alert screens' bases cast it to this to inject AlertsListFragment. */
public interface AlertsListInjector {
    void injectAlertsList(AlertsListFragment instance);
}
