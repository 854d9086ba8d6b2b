package com.callador.goldstar.model

/**
 * Answer of POST ssaAcceptances; its fields are not read.
 */
class AcceptEulaResponseModel
