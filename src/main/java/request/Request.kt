package request

/**
 * @param id request unique ID
 * @param description request name
 * @param url http url
 * @param headers http request headers
 * @param body http body stored in byte array
 * @param contentType the Content-Type of the request body
 */
data class Request(
    val id: String,
    val description: String,
    val url: String,
    val headers: Map<String, String>,
    val body: ByteArray,
    val contentType: String?
)
