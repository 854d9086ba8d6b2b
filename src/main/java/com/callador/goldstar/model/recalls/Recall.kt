/*
 * A Gson-mapped recall record that can be passed between Android components as a Parcelable, with
 * a helper that formats its received date.
 */
package com.callador.goldstar.model.recalls

import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import app.util.DateUtils2

@Parcelize
data class Recall(
        @SerializedName("Manufacturer") val manufacturer: String,
        @SerializedName("NHTSACampaignNumber") val campaignNumber: String,
        @SerializedName("Conequence") val consequence: String,
        @SerializedName("Summary") val summary: String,
        @SerializedName("Remedy") val correctiveAction: String,
        @SerializedName("Notes") val notes: String,
        @SerializedName("ReportReceivedDate") val receivedDate: String,
        @SerializedName("Component") val components: String
): Parcelable {

    fun getFormatedIssuedDate():String{

        DateUtils2.apply {
            // The received date passes through extractDateString, then toLong, toIsoString and
            // toDisplayDate; if the extracted text is not a whole number, toLong throws
            // NumberFormatException.
            return this.toDisplayDate(this.toIsoString(extractDateString(receivedDate).toLong()))
        }
    }
}
