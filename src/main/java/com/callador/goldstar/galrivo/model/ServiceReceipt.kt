package com.callador.goldstar.galrivo.model

/**
 * Answer of the estimate request: the priced estimate and the vehicle and parts it covers.
 */
data class ServiceReceipt(
    val data: EstimateServiceData?,
    val included: List<Included>?
)
