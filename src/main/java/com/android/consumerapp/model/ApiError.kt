/*
 * Holds one API error's status and title, both defaulting to empty.
 */
package com.android.consumerapp.model

data class ApiError(
    val status: String = "",
    val title: String = ""
)
