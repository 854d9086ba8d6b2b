/*
 * One member-injection call that fills a BelnoRoFragment's injected fields.
 */
package app.belnoro.ui;

/** Injects the payment card on the home screen. */
public interface BelnoRoInjector {
    void injectBelnoRoFragment(BelnoRoFragment fragment);
}
