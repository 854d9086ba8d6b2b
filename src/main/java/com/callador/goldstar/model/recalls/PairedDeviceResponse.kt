/*
 * One page of paired devices, with a count and a total, all empty or zero by default.
 */
package com.callador.goldstar.model.recalls

import com.callador.goldstar.model.PairedDevices

import java.util.ArrayList

data class PairedDeviceResponse(
        val content: ArrayList<PairedDevices> = arrayListOf(),
        val count: Int = 0,
        val total: Int = 0
)
