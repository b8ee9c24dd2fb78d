/*
 * Exception that pairs its message with an integer status kept as a property.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

class ApiException(message: String, val status: Int) : Exception(message)
