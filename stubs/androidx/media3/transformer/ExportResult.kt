// Stand-in for Media3's ExportResult (Google's repository is not reachable here): handed to the
// Transformer stand-in's listeners when an export ends.
package androidx.media3.transformer

/**
 * Empty, whereas Media3's carries export figures.
 */
class ExportResult
