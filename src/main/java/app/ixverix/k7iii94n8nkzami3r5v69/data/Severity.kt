package app.ixverix.k7iii94n8nkzami3r5v69.data

/** How urgent a compliance item is, from nothing to do (OK) to not given at all (MISSING). */
enum class Severity { OK, WARN, LAPSED, MISSING }
