/*
 * Gson wrapper that reads the list of recalls from the "Results" key.
 */
package com.callador.goldstar.model.recalls

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class RecallResponse(@SerializedName("Results") val result:ArrayList<Recall>)
