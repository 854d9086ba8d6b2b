/*
 * Supplies Gson the array type for parsing What's New item JSON.
 */
package com.callador.goldstar.account

import app.whatsnew.WhatsNewItem
import com.google.gson.reflect.TypeToken

class MenuItemListToken: TypeToken<Array<WhatsNewItem>>()
