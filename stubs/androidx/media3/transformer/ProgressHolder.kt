// Stand-in for Media3's ProgressHolder (Google's repository is not reachable here): filled by the
// Transformer stand-in's getProgress with a figure from 0 to 100.
package androidx.media3.transformer

class ProgressHolder {
  var progress = 0
}
