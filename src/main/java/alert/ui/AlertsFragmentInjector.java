/*
 * One member-injection call that fills a BaseAlertFragment's injected fields.
 */
package alert.ui;

/** Implemented by the component; the alert screens' bases cast it to this to inject BaseAlertFragment. */
public interface AlertsFragmentInjector {
    void injectFragment(BaseAlertFragment instance);
}
