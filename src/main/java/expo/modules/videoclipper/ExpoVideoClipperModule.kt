/*
 * Exposes three JavaScript functions: one saves evenly spaced, 120-pixel-high JPEG thumbnails of a
 * video to the cache directory, one trims a time range into a new MP4 with a Media3 Transformer,
 * and one cancels that trim. Clip and cancel work is posted to a main-thread handler, where the
 * transformer is built and started, polled every 250 ms for progress events, and torn down. The
 * compare-and-set on currentClipPromise allows one pending clip at a time. Completion, error and
 * cancel each clear the transformer, the promise slot and the poller.
 */
package expo.modules.videoclipper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class ExpoVideoClipperModule : Module() {
  /**
   * Written only inside runnables posted to mainHandler; the poller compares against it to tell
   * whether its transformer is still the active one.
   */
  private var currentTransformer: Transformer? = null
  // The promise of the clip in progress, taken when clipVideo is called, before its export is set up
  // on the main thread.
  private val currentClipPromise = AtomicReference<Promise?>(null)
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Kept so stopProgressPolling can remove the pending poll before it runs.
   */
  private var progressPoller: Runnable? = null

  override fun definition() = ModuleDefinition {
    Name("ExpoVideoClipper")

    Events("onClipProgress")

    AsyncFunction("generateFrames") { options: Map<String, Any?>, promise: Promise ->
      val source = options["source"] as? String
      // A Double count is truncated, so 4.7 gives 4; a missing or non-numeric count becomes 0 and
      // is rejected below.
      val count = (options["count"] as? Double)?.toInt()
        ?: (options["count"] as? Int) ?: 0

      if (source == null || count <= 0) {
        promise.reject("ERR_INVALID_OPTIONS", "Missing or invalid 'source' or 'count'", null)
        return@AsyncFunction
      }

      val context = appContext.reactContext
      if (context == null) {
        promise.reject("ERR_CONTEXT_NULL", "React context is null", null)
        return@AsyncFunction
      }
      val retriever = MediaMetadataRetriever()

      try {
        if (source.startsWith("content://") || source.startsWith("file://")) {
          retriever.setDataSource(context, Uri.parse(source))
        } else {
          retriever.setDataSource(source)
        }

        // A missing or non-numeric duration becomes 0, which is rejected.
        val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        if (durationMs == 0L) {
          promise.reject("ERR_INVALID_DURATION", "Could not retrieve video duration", null)
          return@AsyncFunction
        }

        // Integer division: 10000 ms with count 3 gives step 3333, so frames fall at 0, 3333 and
        // 6666 ms. If count exceeds the duration, step is 0 and every frame is taken at time 0.
        val step = durationMs / count
        val thumbnails = mutableListOf<String>()
        val targetHeight = 120

        for (i in 0 until count) {
          // Milliseconds are converted to microseconds for getFrameAtTime. A null frame is
          // skipped, so the list can hold fewer than count paths.
          val frameTimeUs = (i.toLong() * step) * 1000
          val bitmap = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: continue
          val originalWidth = bitmap.width
          val originalHeight = bitmap.height
          // Keeps the aspect ratio at height 120: 1920x1080 gives 1920 × 120/1080 = 213.3,
          // truncated to 213. The floor of 1 stops a very tall frame from yielding width 0.
          val targetWidth = (originalWidth * (targetHeight.toFloat() / originalHeight)).toInt().coerceAtLeast(1)
          val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
          // Random names keep repeated calls from overwriting earlier thumbnails; nothing here
          // deletes them.
          val file = File(context.cacheDir, "frame-${UUID.randomUUID()}.jpg")
          FileOutputStream(file).use { fos ->
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos)
          }
          thumbnails.add(file.absolutePath)
        }
        promise.resolve(thumbnails)
      } catch (e: Exception) {
        promise.reject("ERR_FRAME_EXTRACTION", "Failed to extract frames: ${e.message}", e)
      } finally {
        // Runs on every path out of the try, including the early return for a zero duration.
        retriever.release()
      }
    }

    AsyncFunction("clipVideo") { options: Map<String, Any?>, promise: Promise ->
      val source = options["source"] as? String
      val startTimeSeconds = options["startTime"] as? Double
      val endTimeSeconds = options["endTime"] as? Double

      if (source == null || startTimeSeconds == null || endTimeSeconds == null) {
        promise.reject("ERR_INVALID_OPTIONS", "Missing 'source', 'startTime', or 'endTime'", null)
        return@AsyncFunction
      }

      // Seconds become microseconds and are truncated toward zero, so 1.5 gives 1_500_000.
      val startTimeUs = (startTimeSeconds * 1_000_000).toLong()
      val endTimeUs = (endTimeSeconds * 1_000_000).toLong()

      // Checked before the slot is claimed, so a rejected range never blocks later clips.
      if (startTimeUs < 0 || endTimeUs <= startTimeUs) {
        promise.reject("ERR_INVALID_TIME", "Invalid clip range: start must be >= 0 and < end", null)
        return@AsyncFunction
      }

      // Claims the slot only if it is empty. It is freed again by completion, error, cancellation
      // or the null-context branch below.
      if (!currentClipPromise.compareAndSet(null, promise)) {
        promise.reject(
          "ERR_CLIP_IN_PROGRESS",
          "Another clip operation is already in progress. Call cancelClip() first.",
          null
        )
        return@AsyncFunction
      }

      val context = appContext.reactContext
      if (context == null) {
        // Releases the slot claimed above; otherwise every later clipVideo would be refused.
        currentClipPromise.set(null)
        promise.reject("ERR_CONTEXT_NULL", "React context is null", null)
        return@AsyncFunction
      }

      val sourceUri = Uri.parse(source)
      val outputFile = File(context.cacheDir, "clippedVideo-${UUID.randomUUID()}.mp4")
      val outputPath = outputFile.absolutePath

      // Posting keeps all access to currentTransformer and the poller on the main thread.
      mainHandler.post(ClipVideoRunnable(context, this@ExpoVideoClipperModule, startTimeUs, endTimeUs, sourceUri, outputPath, promise))
    }

    AsyncFunction("cancelClip") { promise: Promise ->
      mainHandler.post(CancelClipRunnable(this@ExpoVideoClipperModule))
      // Resolves at once, before the posted cancel has run; the clip's own promise is rejected
      // later on the main thread.
      promise.resolve(null)
    }
  }

  private fun startProgressPolling(transformer: Transformer) {
    val progressHolder = ProgressHolder()
    val runnable = object : Runnable {
      override fun run() {
        // Identity check: once the transformer is replaced or cleared, this poll stops
        // rescheduling itself.
        if (currentTransformer !== transformer) return
        val state = transformer.getProgress(progressHolder)
        if (state == Transformer.PROGRESS_STATE_AVAILABLE) {
          // The holder's 0–100 value is scaled to 0–1, so 42 is sent as 0.42. In other states no
          // event is sent, but polling continues.
          sendEvent("onClipProgress", mapOf("progress" to progressHolder.progress / 100.0))
        }
        mainHandler.postDelayed(this, 250)
      }
    }
    progressPoller = runnable
    mainHandler.postDelayed(runnable, 250)
  }

  private fun stopProgressPolling() {
    progressPoller?.let { mainHandler.removeCallbacks(it) }
    progressPoller = null
  }

  /**
   * Builds a clipped media item and starts the export on the main thread. Its listener settles the
   * promise and clears the module's shared state.
   */
  private class ClipVideoRunnable(
    private val context: Context,
    private val module: ExpoVideoClipperModule,
    private val startTimeUs: Long,
    private val endTimeUs: Long,
    private val sourceUri: Uri,
    private val outputPath: String,
    private val promise: Promise
  ) : Runnable {
    override fun run() {
      val clippingConfig = MediaItem.ClippingConfiguration.Builder()
        .setStartPositionUs(startTimeUs)
        .setEndPositionUs(endTimeUs)
        .build()

      val mediaItem = MediaItem.Builder()
        .setUri(sourceUri)
        .setClippingConfiguration(clippingConfig)
        .build()

      val edited = EditedMediaItem.Builder(mediaItem).build()

      val transformer = Transformer.Builder(context).build()
      // Set before start so the poller and CancelClipRunnable can find this transformer.
      module.currentTransformer = transformer

      transformer.addListener(
        object : Transformer.Listener {
          override fun onCompleted(composition: Composition, exportResult: ExportResult) {
            module.currentTransformer = null
            // Freeing the slot lets the next clipVideo call proceed.
            module.currentClipPromise.set(null)
            module.stopProgressPolling()
            promise.resolve(outputPath)
          }

          override fun onError(
            composition: Composition,
            exportResult: ExportResult,
            exportException: ExportException
          ) {
            module.currentTransformer = null
            module.currentClipPromise.set(null)
            module.stopProgressPolling()
            promise.reject("ERR_CLIP_FAILED", exportException.message ?: "Unknown export error", exportException)
          }
        }
      )

      transformer.start(edited, outputPath)
      // The first progress poll runs 250 ms after the export starts.
      module.startProgressPolling(transformer)
    }
  }

  private class CancelClipRunnable(
    private val module: ExpoVideoClipperModule
  ) : Runnable {
    override fun run() {
      // When no transformer is set, this line does nothing, and only the poller and promise slot
      // are cleared.
      module.currentTransformer?.cancel()
      module.currentTransformer = null
      module.stopProgressPolling()
      // A cancelled export calls neither listener, so its promise is rejected here.
      module.currentClipPromise.getAndSet(null)?.reject("ERR_CLIP_CANCELLED", "The clip was cancelled", null)
    }
  }
}
