// Stand-in for Media3's ExportException (Google's repository is not reachable here): why an export
// of the Transformer stand-in failed.
package androidx.media3.transformer

/**
 * Carries no error code, unlike Media3's ExportException.
 */
class ExportException(message: String, cause: Throwable? = null) : Exception(message, cause)
