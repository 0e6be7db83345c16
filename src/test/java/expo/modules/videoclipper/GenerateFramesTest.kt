/*
 * Checks generateFrames against Robolectric's media retriever, which loadVideo fills with a
 * ten-second duration and solid frames at chosen seconds before each call. The tests read the
 * written images back with ImageIO to check their folder, size and colour order. They also count
 * the paths when some frames are missing and check each error code.
 */
package expo.modules.videoclipper

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addException
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.util.DataSource.toDataSource

@RunWith(RobolectricTestRunner::class)
class GenerateFramesTest {
  private val source = "/videos/ten-seconds.mp4"
  private val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA)

  private fun loadVideo(frameSeconds: List<Int>) {
    addMetadata(source, METADATA_KEY_DURATION, "10000")
    for (second in frameSeconds) {
      val frame = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)
      // second / 2 maps seconds 0, 2, 4, 6 and 8 to colours 0 to 4, so frame i of five should
      // carry colors[i].
      frame.eraseColor(colors[second / 2])
      addFrame(source, second * 1_000_000L, frame)
    }
  }

  private fun generateFrames(options: Map<String, Any?>, host: Host = Host()) = host.call("generateFrames", options)

  @Test
  fun writesScaledFramesAtEvenStepsInTimeOrder() {
    loadVideo(listOf(0, 2, 4, 6, 8))

    // This is read without await, so the promise is expected to have resolved by the time the call
    // returns.
    val paths = generateFrames(mapOf("source" to source, "count" to 5.0)).value as List<*>

    assertEquals(5, paths.size)
    paths.forEachIndexed { i, path ->
      val file = File(path as String)
      assertEquals(RuntimeEnvironment.getApplication().cacheDir, file.parentFile)
      val image = ImageIO.read(file)
      // This keeps 16:9: 1080 / 120 = 9, and 1920 / 9 is about 213.
      assertEquals(213 to 120, image.width to image.height)
      // This is the centre pixel of the 213 by 120 image.
      val rgb = image.getRGB(106, 60)
      for (shift in listOf(16, 8, 0)) {
        // Red, green and blue, taken by shifts of 16, 8 and 0, must each lie within 40 of the
        // expected colour.
        assertTrue("frame $i", abs((rgb shr shift and 0xff) - (colors[i] shr shift and 0xff)) < 40)
      }
    }
  }

  @Test
  fun skipsFramesTheDecoderCannotGive() {
    loadVideo(listOf(0, 4))

    // With frames only at 0 s and 4 s, five asked frames are expected to yield two paths.
    assertEquals(2, (generateFrames(mapOf("source" to source, "count" to 5.0)).value as List<*>).size)
  }

  @Test
  fun rejectsWhatItCannotWorkOn() {
    val valid = mapOf("source" to source, "count" to 5.0)
    assertEquals("ERR_INVALID_OPTIONS", generateFrames(mapOf("count" to 5.0)).code)
    assertEquals("ERR_INVALID_OPTIONS", generateFrames(mapOf("source" to source, "count" to 0.0)).code)
    assertEquals("ERR_CONTEXT_NULL", generateFrames(valid, Host(context = null)).code)
    // No duration was loaded into the retriever, which is expected to fail the call with
    // ERR_INVALID_DURATION.
    assertEquals("ERR_INVALID_DURATION", generateFrames(valid).code)

    // From here on, setting this data source on the retriever throws.
    addException(toDataSource(source), IllegalArgumentException("not a video"))
    assertEquals("ERR_FRAME_EXTRACTION", generateFrames(valid).code)
  }
}
