package com.callador.goldstar.model

/**
 * Every field is optional; only deviceRef is fixed after construction.
 */
data class PairedDevices(
    var id: String? = null,
    var assetId: String? = null,
    var deviceId: String? = null,
    var type: String? = null,
    val deviceRef: DeviceRefModel? = null
)
