/*
 * Wraps an optional list of ApiError entries, null when not given.
 */
package com.android.consumerapp.model

import java.util.ArrayList

data class ApiErrors(
    val errors: ArrayList<ApiError>? = null
)
