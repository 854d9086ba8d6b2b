package collection

/** Android's map of int keys to values. */
typealias IntSparseArray<T> = android.util.SparseArray<T>
