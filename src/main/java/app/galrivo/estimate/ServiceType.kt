/*
 * Constants only, with no data; each names one list the screen shows.
 */
package app.galrivo.estimate

/**
 * The three service lists the estimate screen switches between.
 */
enum class ServiceType {
    REPAIR_SERVICE, COMMON_REPAIRS, SCHEDULED_SERVICE
}
