package status

import com.callador.goldstar.core.exception.Failure

/** A failed map request: code 0 assets, 1 create, 2 delete, 3 edit, 4 geofence list, 7 locate. */
class GeoFenceMapFailure(val code: Int, val failure: Failure)
