// Stand-in for Media3's Transformer (Google's repository is not reachable here): exports the clipped
// range of an MP4 file into a new MP4 through mp4parser, off the calling thread, and tells its
// listeners on the looper that it was built on.
package androidx.media3.transformer

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import java.io.File
import java.io.FileOutputStream
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.ClippedTrack

class Transformer private constructor(private val handler: Handler) {
  interface Listener {
    fun onCompleted(composition: Composition, exportResult: ExportResult)

    fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException)
  }

  class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun build() = Transformer(Handler(Looper.myLooper() ?: Looper.getMainLooper()))
  }

  private val listeners = CopyOnWriteArrayList<Listener>()

  // 0 to 100 while an export runs, else NOT_RUNNING.
  @Volatile private var progress = NOT_RUNNING
  @Volatile private var cancelled = false

  fun addListener(listener: Listener) {
    listeners += listener
  }

  /**
   * Starts even while an export runs and from any thread, whereas Media3 throws
   * IllegalStateException in both cases.
   */
  fun start(editedMediaItem: EditedMediaItem, path: String) {
    progress = 0
    thread(isDaemon = true, name = "Transformer") {
      val error = try {
        export(editedMediaItem.mediaItem, path)
        null
      } catch (e: Exception) {
        File(path).delete()
        e as? ExportException
          ?: ExportException("Could not clip ${editedMediaItem.mediaItem.uri} as an MP4: $e", e)
      }
      handler.post {
        if (cancelled) return@post
        progress = NOT_RUNNING
        val composition = Composition(editedMediaItem)
        for (listener in listeners) {
          if (error == null) listener.onCompleted(composition, ExportResult())
          else listener.onError(composition, ExportResult(), error)
        }
      }
    }
  }

  fun getProgress(progressHolder: ProgressHolder): Int {
    val current = progress
    if (current == NOT_RUNNING) return PROGRESS_STATE_NOT_STARTED
    progressHolder.progress = current
    return PROGRESS_STATE_AVAILABLE
  }

  fun cancel() {
    // The flag is never cleared, so this instance later exports nothing and tells no listener,
    // whereas Media3 lets a Transformer start again after cancel.
    cancelled = true
    progress = NOT_RUNNING
  }

  private fun export(mediaItem: MediaItem, path: String) {
    val startUs = mediaItem.clippingConfiguration.startPositionUs
    val endUs = mediaItem.clippingConfiguration.endPositionUs
    val clip = Movie()
    for (track in MovieCreator.build(mediaItem.uri.path).tracks) {
      val timescale = track.trackMetaData.timescale
      val startsUs = track.sampleDurations.toList().runningFold(0L, Long::plus).map { it * 1_000_000 / timescale }
      val syncSamples = track.syncSamples?.toSet()
      val sampleCount = track.sampleDurations.size
      // The clip starts at the last key frame at or before the start, so that it plays from there.
      val from = (0 until sampleCount).lastOrNull {
        startsUs[it] <= startUs && (syncSamples == null || (it + 1L) in syncSamples)
      } ?: 0
      val to = (0..sampleCount).firstOrNull { startsUs[it] >= endUs } ?: sampleCount
      if (to > from) clip.addTrack(ClippedTrack(track, from.toLong(), to.toLong()))
    }
    if (clip.tracks.isEmpty()) throw ExportException("No samples to export from ${mediaItem.uri}")

    val container = DefaultMp4Builder().build(clip)
    val total = container.boxes.sumOf { it.size }
    var written = 0L
    FileOutputStream(path).channel.use { file ->
      container.writeContainer(object : WritableByteChannel by file {
        override fun write(src: ByteBuffer): Int {
          if (cancelled) throw InterruptedIOException("Export cancelled")
          return file.write(src).also {
            written += it
            // Progress here is the share of output bytes written, whereas Media3 reports the share
            // of media duration processed.
            progress = (written * 100 / total).toInt()
          }
        }
      })
    }
  }

  companion object {
    const val PROGRESS_STATE_AVAILABLE = 1
    private const val PROGRESS_STATE_NOT_STARTED = 0
    private const val NOT_RUNNING = -1
  }
}
