/*
 * Holds a StorageAccess privately and exposes this object as an SdkComponent.
 */
package app.sdk

import app.component.SdkComponent
import app.request.StorageAccess

class AppSdkHolder(private val sdkCore: StorageAccess) : SdkComponent {

    companion object
}
