/*
 * Pairs a slot time with an optional server string; status defaults to IS_DISABLED.
 */
package com.callador.goldstar.galrivo.model

import java.time.LocalTime

data class AllSlotItem(val time : LocalTime,var serverTime : String? = null,var itemStatus : BookingSlotStatus = BookingSlotStatus.IS_DISABLED)
