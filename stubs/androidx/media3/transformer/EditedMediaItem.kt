// Stand-in for Media3's EditedMediaItem (Google's repository is not reachable here): the media item
// that the Transformer stand-in exports, with no edits beside its clipping.
package androidx.media3.transformer

import androidx.media3.common.MediaItem

class EditedMediaItem private constructor(val mediaItem: MediaItem) {
  /**
   * Has no effect or removal setters, unlike Media3's builder.
   */
  class Builder(private val mediaItem: MediaItem) {
    fun build() = EditedMediaItem(mediaItem)
  }
}
