/*
 * Invitation record: only id is required, and every other field defaults to null.
 */
package com.callador.goldstar.model

data class Invitation(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val deviceId: String? = null,
    val email: String? = null,
    val status: String? = null,
    val username: String? = null
)
