/*
 * Three display states for a slot; AllSlotItem starts at IS_DISABLED.
 */
package com.callador.goldstar.galrivo.model

enum class BookingSlotStatus() {
    IS_DISABLED,IS_SELECTED,IS_UNSELECTED
}
