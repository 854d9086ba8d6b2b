/*
 * Holds an error response's fields; each string defaults to empty and apiErrors defaults to null.
 */
package com.android.consumerapp.model

class ErrorBody {
    @JvmField var code: String = ""
    @JvmField var message: String = ""
    @JvmField var correlationId = ""
    var apiErrors: ApiErrors? = null
    var error: String = ""
}
