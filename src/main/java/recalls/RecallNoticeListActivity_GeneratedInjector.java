/*
 * Lets the component fill the recall notice list screen's injected fields, given the screen
 * instance.
 */
package recalls;

import com.callador.goldstar.recalls.RecallNoticeListActivity;

/** Implemented by the component; RecallNoticeListActivity's base casts it to this to inject the screen. */
public interface RecallNoticeListActivity_GeneratedInjector {
    void injectRecallNoticeListActivity(RecallNoticeListActivity instance);
}
