/*
 * One member-injection call that fills an AlertHistoryFragment's injected fields.
 */
package alert.ui;

/** Implemented by the component; the alert screens' bases cast it to this to inject AlertHistoryFragment. */
public interface AlertHistoryInjector {
    void injectHistory(AlertHistoryFragment instance);
}
