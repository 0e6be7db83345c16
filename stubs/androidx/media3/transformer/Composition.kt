// Stand-in for Media3's Composition (Google's repository is not reachable here): what an export
// was made of, handed back to the Transformer stand-in's listeners.
package androidx.media3.transformer

/**
 * Holds one item here, whereas Media3's Composition holds sequences.
 */
class Composition(val editedMediaItem: EditedMediaItem)
