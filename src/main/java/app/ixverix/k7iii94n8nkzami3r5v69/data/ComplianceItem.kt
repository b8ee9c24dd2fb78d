/*
 * One checked expiry: its label, readable status and severity.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

data class ComplianceItem(val title: String, val detail: String, val severity: Severity)
