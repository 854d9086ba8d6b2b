package app.util

/** The address formatting of [AppUtils2], under the name AssetLocationViewModel uses. */
typealias AddressUtils = AppUtils2
