/*
 * Declares the activity-retained subcomponent that GoldStarModule lists. Its Builder is bound
 * there to Hilt's ActivityRetainedComponentBuilder, which lets Hilt create it.
 */
package com.callador.goldstar;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/** The component ActivityRetainedComponentManager builds; no screen uses it yet. */
@Subcomponent
public interface GoldStarRetainedComponent extends ActivityRetainedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
}
