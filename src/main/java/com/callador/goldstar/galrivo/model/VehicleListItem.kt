package com.callador.goldstar.galrivo.model

/**
 * One row of the vehicle picker: its label, the model name matched on selection, and whether the
 * row is selected.
 */
data class VehicleListItem(var isSelected: Boolean, val vehicleDisplayName: String, val model: String)
