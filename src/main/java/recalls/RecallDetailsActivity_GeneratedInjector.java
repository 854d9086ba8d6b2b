/*
 * Lets the component fill the recall details screen's injected fields, given the screen instance.
 */
package recalls;

import com.callador.goldstar.recalls.RecallDetailsActivity;

/** Implemented by the component; RecallDetailsActivity's base casts it to this to inject the screen. */
public interface RecallDetailsActivity_GeneratedInjector {
    void injectRecallDetailsActivity(RecallDetailsActivity instance);
}
