package app.collection

/** Map of alert keys to values, read by key and by index. */
typealias AlertCounter<K, V> = androidx.collection.ArrayMap<K, V>
