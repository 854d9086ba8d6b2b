/*
 * Declares an empty class with no properties or behaviour.
 */
package com.callador.goldstar.model

class ResetPasswordResponseModel
