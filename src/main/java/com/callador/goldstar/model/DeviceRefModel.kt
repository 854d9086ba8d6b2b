/*
 * Holds a device's id, serial number, feature names and href.
 */
package com.callador.goldstar.model

data class DeviceRefModel(
    val id: String,
    val serialNumber: String,
    val features: ArrayList<String>,
    val href: String
)
