package com.callador.goldstar.model

/**
 * Body of POST ssaAcceptances: the id of the agreement being accepted.
 */
data class AcceptEulaRequestModel(
    var ssaId: String? = null
)
