/*
 * A sealed dispatcher base type, so its direct subclasses must sit in this package and module.
 */
package app.dispatch

import W6.K_2
import W6.p0_2

sealed class BaseDispatcher : p0_2(), K_2
