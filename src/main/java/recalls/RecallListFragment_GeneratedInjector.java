/*
 * Lets the component fill the recall list fragment's injected fields, given the fragment instance.
 */
package recalls;

import com.callador.goldstar.recalls.RecallListFragment;

/** Implemented by the component; RecallListFragment's base casts it to this to inject the screen. */
public interface RecallListFragment_GeneratedInjector {
    void injectRecallListFragment(RecallListFragment instance);
}
