/*
 * Makes a shape made of a type string and two optional points passable through an Android Parcel.
 * Each point is written inline through PointModel's own writeToParcel and read back through
 * PointModel.CREATOR, so this layout depends on PointModel's layout staying the same. The defaults
 * give a RECTANGLE type and two non-null empty points, so null points only occur when they are set
 * explicitly.
 */
package com.callador.goldstar.model

import android.os.Parcel
import android.os.Parcelable

data class ShapeModel (
    var type: String? = "RECTANGLE",
    var point1: PointModel? = PointModel(),
    var point2: PointModel? = PointModel()
) : Parcelable {

    // Points are written as a presence flag (0/1) followed by the point's own parcel data
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type goes first through writeString, which also accepts null, and readString reads
        // it back first.
        parcel.writeString(type)
        val point1 = point1
        if (point1 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            point1.writeToParcel(parcel, flags)
        }
        val point2 = point2
        if (point2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            point2.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShapeModel> {
        override fun createFromParcel(parcel: Parcel): ShapeModel {
            // Reads follow the exact write order; when a flag is 0 the nested point read is
            // skipped, so no point data is consumed.
            return ShapeModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else PointModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) PointModel.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ShapeModel?> {
            return arrayOfNulls(size)
        }
    }

}
