package com.callador.goldstar.galrivo.model

import java.time.ZonedDateTime

/**
 * An appointment slot as the server wrote it, with the parsed time in its own offset.
 */
data class ZonedSlotItem(val serverTime: String, val zonedTime: ZonedDateTime)
