/*
 * A mutable holder of two display strings, both null until they are set.
 */
package com.callador.goldstar.galrivo.model

/**
 * One row of a shop's weekly hours: the weekday and its opening times.
 */
class ShopScheduleModel {
    var dayTitle: String? = null
    var timeTitle: String? = null
}
