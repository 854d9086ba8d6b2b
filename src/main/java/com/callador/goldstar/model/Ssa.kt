/*
 * Holds an Ssa record with text fields, creator and date strings, and ttlDays defaulting to 0.
 */
package com.callador.goldstar.model

data class Ssa(
    var id: String? = null,
    var name: String? = null,
    var content: String? = null,
    var createdBy: String? = null,
    var dateCreated: String? = null,
    var lastUpdated: String? = null,
    var ttlDays: Int = 0
)
