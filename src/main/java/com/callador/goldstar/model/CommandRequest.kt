/*
 * Describes a command for an asset; every field is nullable except responseStrategy, which
 * defaults to PUSH_NOTIFICATION.
 */
package com.callador.goldstar.model

data class CommandRequest(
    var id: String? = null,
    var command: String? = null,
    var assetId: String? = null,
    var status: String? = null,
    var responseStrategy: String = "PUSH_NOTIFICATION",
    var responseChannel: String? = null
)
