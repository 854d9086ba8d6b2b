/*
 * One member-injection call that fills a BelnoRoWebviewActvity's injected fields.
 */
package app.belnoro.ui;

import com.callador.goldstar.belnoro.view.BelnoRoWebviewActvity;

/** Injects the payment web page screen. */
public interface BelnoRoWebviewInjector {
    void injectActivity(BelnoRoWebviewActvity activity);
}
