/*
 * Reads claims from the payload of a dot-separated token: the "ns:u" string, and whether "exp"
 * falls before five minutes from now. The payload is Base64-decoded and parsed as JSON. Any
 * failure gives "" from getNamespace and true from isExpired.
 */
package app.util

import android.util.Base64
import org.json.JSONObject
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object JwtDecoder {

    private fun decodeBase64(payload: String): String {
        // Kotlin's String(ByteArray) reads the decoded bytes as UTF-8.
        return String(Base64.decode(payload, Base64.NO_WRAP))
    }

    private fun getExpiry(payload: String): Long {
        val jsonObject = JSONObject(decodeBase64(payload))
        return jsonObject.getLong("exp")
    }

    fun getNamespace(JWTEncoded: String): String {
        try {
            // A token with fewer than two parts makes split[1] throw, which the catch turns into
            // "".
            val split = JWTEncoded.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val body = decodeBase64(split[1])
            val jsonObject = JSONObject(body)
            return jsonObject.getString("ns:u")
        } catch (e: Exception) {
        }
        return ""
    }

    fun isExpired(JWTEncoded: String): Boolean {
        try {
            val split = JWTEncoded.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            val expiry = getExpiry(split[1])
            // exp is in seconds, so it is multiplied by 1000. With exp = 1000, the expiry is
            // 1,000,000 ms; a token with four minutes left is already reported as expired because
            // of the five-minute margin.
            val tokenExpiryDate =
                Calendar.getInstance(TimeZone.getTimeZone("GMT")).also {
                    it.setTimeInMillis(expiry * 1000)
                }.time
            val currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT")).also {
                it.setTimeInMillis(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5))
            }.time  // Current time + 5 minutes
            // Date.before compares instants, so the GMT calendars don't change the result.
            return tokenExpiryDate.before(currentDate)
        } catch (e: Exception) {
            return true
        }
    }
}
