/*
 * The point-to-point rules for each Australian state and territory, keyed by its code, as
 * StateScreen shows them. They are a summary only: the regulator's site has the rules in force.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

/**
 * The vehicle, booking and road lists are the same list instances in every entry. Only the name,
 * regulator, site and authority wording differ between states.
 */
private val vehicleRules = listOf(
    "Keep the registration and CTP insurance current.",
    "Register the vehicle for commercial passenger use where your state asks for it.",
)
private val bookingRules = listOf(
    "Take only booked rides: rank and hail work is for taxis.",
    "Agree the fare, or how it is worked out, before the ride starts.",
)
private val roadRules = listOf(
    "Carry your driver authority and show it when asked.",
    "Report safety incidents to the regulator.",
)

/**
 * The first driver line wraps the authority wording. For example, "rideshare driver authorisation"
 * gives "Hold a rideshare driver authorisation."; the licence line is the same for all.
 */
private fun rules(name: String, regulator: String, url: String, authority: String) =
    StateRules(name, regulator, url, listOf("Hold a $authority.", "Hold a full Australian driver licence."), vehicleRules, bookingRules, roadRules)

/**
 * There are eight entries, keyed by upper-case code. A code outside the map, such as "XX", gets
 * null from get, and the caller has to handle that.
 */
val STATE_RULES: Map<String, StateRules> = mapOf(
    "NSW" to rules("New South Wales", "Point to Point Transport Commissioner", "https://www.pointtopoint.nsw.gov.au", "driver authorisation checked by an authorised service provider"),
    "VIC" to rules("Victoria", "Commercial Passenger Vehicles Victoria", "https://cpv.vic.gov.au", "commercial passenger vehicle driver accreditation"),
    "QLD" to rules("Queensland", "Department of Transport and Main Roads", "https://www.tmr.qld.gov.au", "driver authorisation for booked hire services"),
    "WA" to rules("Western Australia", "Department of Transport", "https://www.transport.wa.gov.au", "passenger transport driver authorisation"),
    "SA" to rules("South Australia", "Department for Infrastructure and Transport", "https://www.dit.sa.gov.au", "passenger transport driver accreditation"),
    "TAS" to rules("Tasmania", "Department of State Growth", "https://www.transport.tas.gov.au", "ride-sourcing driver accreditation"),
    "ACT" to rules("Australian Capital Territory", "Access Canberra", "https://www.accesscanberra.act.gov.au", "rideshare driver authorisation"),
    "NT" to rules("Northern Territory", "Department of Infrastructure, Planning and Logistics", "https://nt.gov.au", "commercial passenger vehicle driver authority"),
)
