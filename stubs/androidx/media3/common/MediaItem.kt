// Stand-in for Media3's MediaItem (Google's repository is not reachable here): a source URI and the
// range of it to keep, as the Transformer stand-in reads them.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(val uri: Uri, val clippingConfiguration: ClippingConfiguration) {
  class Builder {
    private lateinit var uri: Uri
    private var clippingConfiguration = ClippingConfiguration.Builder().build()

    fun setUri(uri: Uri) = apply { this.uri = uri }

    fun setClippingConfiguration(clippingConfiguration: ClippingConfiguration) =
      apply { this.clippingConfiguration = clippingConfiguration }

    /**
     * With no setUri, build throws on the lateinit uri, where Media3 builds an item with no local
     * configuration.
     */
    fun build() = MediaItem(uri, clippingConfiguration)
  }

  class ClippingConfiguration private constructor(val startPositionUs: Long, val endPositionUs: Long) {
    class Builder {
      private var startPositionUs = 0L
      // Long.MAX_VALUE keeps everything up to the end of the media.
      private var endPositionUs = Long.MAX_VALUE

      fun setStartPositionUs(startPositionUs: Long) = apply { this.startPositionUs = startPositionUs }

      fun setEndPositionUs(endPositionUs: Long) = apply { this.endPositionUs = endPositionUs }

      fun build() = ClippingConfiguration(startPositionUs, endPositionUs)
    }
  }
}
