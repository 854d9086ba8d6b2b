/*
 * Pairs an appointment's integer id with its uuid string; both are required.
 */
package com.callador.goldstar.galrivo.model

data class GalriVoAppointmentModel(
        val id: Int,
        val uuid: String
)
