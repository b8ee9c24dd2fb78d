/*
 * Turns expiry dates into compliance items and a to-do list for the driver. check parses a day
 * string through Dates, counts the days until it, and maps the result to MISSING, LAPSED, WARN or
 * OK with readable text. items gives one entry for accreditation and two for each vehicle.
 * blockers reuses check only for the active vehicle and adds messages for missing details, so WARN
 * expiries never block.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

/** Expiry checks for the driver's accreditation and vehicles. */
object Compliance {
    /**
     * An expiry up to 30 days away, inclusive, counts as WARN rather than OK.
     */
    const val WARN_DAYS = 30

    private fun check(title: String, day: String): ComplianceItem {
        val d = Dates.parseDay(day) ?: return ComplianceItem(title, "Add the expiry date", Severity.MISSING)
        val until = Dates.daysUntil(d)
        // Example: expiry today gives until 0, which is WARN "Expires in 0 days". Yesterday gives
        // -1, which is LAPSED.
        return when {
            until < 0 -> ComplianceItem(title, "Expired ${Dates.pretty(d)}", Severity.LAPSED)
            until <= WARN_DAYS -> ComplianceItem(
                title,
                "Expires in $until day${if (until == 1L) "" else "s"} (${Dates.pretty(d)})",
                Severity.WARN,
            )
            else -> ComplianceItem(title, "Valid until ${Dates.pretty(d)}", Severity.OK)
        }
    }

    fun items(p: Profile): List<ComplianceItem> = buildList {
        add(check("Driver accreditation", p.accreditationExpiry))
        p.vehicles.forEach { v ->
            add(check("Vehicle rego · ${v.plate.ifBlank { "vehicle" }}", v.regoExpiry))
            add(check("CTP insurance · ${v.plate.ifBlank { "vehicle" }}", v.ctpExpiry))
        }
    }

    /** What the driver still has to fix: missing details and missing or lapsed expiries. */
    fun blockers(p: Profile): List<String> {
        val list = mutableListOf<String>()
        val acc = check("Driver accreditation", p.accreditationExpiry)
        if (p.accreditationNo.isBlank()) list += "Add your driver accreditation number."
        if (acc.severity == Severity.LAPSED || acc.severity == Severity.MISSING)
            // The detail is lowercased so it reads mid-sentence; "Add the expiry date" becomes
            // "add the expiry date".
            list += "Driver accreditation: ${acc.detail.lowercase()}."
        if (!p.declarationAccepted) list += "Accept the independent operator declaration."
        val v = p.activeVehicle
        if (v == null) {
            list += "Add a vehicle."
        } else {
            val rego = check("Vehicle registration", v.regoExpiry)
            // Missing and lapsed registration get separate wordings, while CTP shares one.
            if (rego.severity == Severity.MISSING) list += "Add the registration expiry for ${v.plate}."
            if (rego.severity == Severity.LAPSED) list += "Registration for ${v.plate}: ${rego.detail.lowercase()}."
            val ctp = check("CTP", v.ctpExpiry)
            if (ctp.severity == Severity.LAPSED || ctp.severity == Severity.MISSING)
                list += "CTP for ${v.plate}: ${ctp.detail.lowercase()}."
        }
        return list
    }
}
