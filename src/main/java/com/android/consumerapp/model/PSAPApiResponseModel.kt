/*
 * Maps a JSON response whose "Output" array Gson reads into a list of PSAPModel entries, each with
 * agency contact and site details.
 */
package com.android.consumerapp.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PSAPApiResponseModel {
    @SerializedName("Output")
    var output: ArrayList<PSAPModel> = ArrayList()

    fun getPSAP(): ArrayList<PSAPModel> {
        return output
    }

    inner class PSAPModel {
        var Agency: String = ""
        var ContactPrefix: String = ""
        var ContactFirstName: String = ""
        var ContactLastName: String = ""
        var ContactTitle: String = ""
        var ContactPhone: String = ""
        var OperatorPhone: String = ""
        var ContactEmail: String = ""
        var SiteStreet: String = ""
        var SiteCity: String = ""
        var SiteState: String = ""
        var SiteZip: String = ""
        /**
         * Joins the four site fields with commas, for example "1 Main St", "Springfield", "IL" and
         * "62701" give "1 Main St, Springfield, IL, 62701"; empty fields still keep their commas.
         */
        fun getAddress(): String {
            return "$SiteStreet, $SiteCity, $SiteState, $SiteZip"
        }

        fun getContact(): String {
            // Uses the operator phone, not the contact phone.
            return "CALL POLICE $OperatorPhone"
        }
    }
}
