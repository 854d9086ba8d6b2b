/*
 * Implements Feature with initialize and stop that do nothing.
 */
package crash.ndk

import app.request.StorageAccess

internal class NoOpFeature : Feature {
    override fun initialize(sdkCore: StorageAccess) {}
    override fun stop() {}
}
