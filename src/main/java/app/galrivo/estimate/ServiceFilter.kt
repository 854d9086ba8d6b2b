/*
 * Two fixed filter lists whose display text comes from the constructor.
 */
package app.galrivo.estimate

/**
 * Availability filters of the shop search; label() is the text shown in the filter summary.
 */
enum class ServiceFilter(private val text: String) {
    OPEN_NOW("Open Now"),
    EARLY_BIRD_DROPOFF("Early Bird Drop-off"),
    /**
     * name() gives the constant itself, AFTER_HOUR_DROPOFF, while label() gives the shown text,
     * After Hours Drop-off.
     */
    AFTER_HOUR_DROPOFF("After Hours Drop-off");

    fun label(): String = text
}

/**
 * Specialty filters of the shop search; label() is the specialty as shops list it.
 */
enum class SpecialtyFilter(private val text: String) {
    TRANSMISSION("Transmission"),
    WINDSHIELD_GLASS("Windshield Glass"),
    TIRE_SALES_REPAIR("Tire Sales & Repair"),
    HYBRID_ELECTIC("Hybrid/Electric"),
    SMOG_EMISSION_TESTING("Smog/Emission Testing");

    fun label(): String = text
}
