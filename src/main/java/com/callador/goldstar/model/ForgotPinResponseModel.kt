/*
 * Declares an empty class with no fields, so instances carry no data.
 */
package com.callador.goldstar.model

class ForgotPinResponseModel
