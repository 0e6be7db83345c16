/*
 * Calls the module's clipVideo through Host and checks each outcome. It reads the clipped file
 * back with mp4parser, checks the progress events and cancelClip while only one clip may run at a
 * time, and checks the error codes for bad options, a missing context and a file that is not a
 * video. Rejections that the tests read without await are expected to have settled by the time the
 * call returns.
 */
package expo.modules.videoclipper

import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipVideoTest {
  private val cacheDir = RuntimeEnvironment.getApplication().cacheDir
  private val sample = javaClass.getResource("/sample-10s.mp4")!!.path
  private val looper = shadowOf(Looper.getMainLooper())

  /**
   * The options go in as one map, which keeps a null time so that a missing value can be tested.
   */
  private fun clip(source: String, startTime: Double?, endTime: Double?, host: Host = Host()) =
    host.call("clipVideo", mapOf("source" to source, "startTime" to startTime, "endTime" to endTime))

  @Test
  fun clipsTheRangeIntoAnMp4InCacheDir() {
    val file = File(clip(sample, 2.5, 6.0).await().value as String)

    assertEquals(cacheDir, file.parentFile)
    assertTrue(file.name, file.name.matches(Regex("clippedVideo-.*\\.mp4")))
    val tracks = MovieCreator.build(file.path).tracks
    assertEquals(setOf("vide", "soun"), tracks.map { it.handler }.toSet())
    for (track in tracks) {
      // Duration over timescale gives seconds, so 6.0 - 2.5 expects 3.5 s in each track, give or
      // take 0.2 s.
      assertEquals(3.5, track.duration.toDouble() / track.trackMetaData.timescale, 0.2)
    }
  }

  @Test
  fun sendsProgressUntilCancelledThenTakesANewClip() {
    // The export of a named pipe waits for a writer, so the clip stays in progress.
    val pipe = File(cacheDir, "pending.mp4")
    // mkfifo exits with 0 once the pipe exists, so the test needs a host that has the command.
    assertEquals(0, ProcessBuilder("mkfifo", pipe.path).start().waitFor())
    val progress = mutableListOf<Any?>()
    val host = Host { name, body -> if (name == "onClipProgress") progress += body["progress"] }

    // The second call comes before the first one's export is set up on the main thread.
    val pending = clip(pipe.path, 0.0, 1.0, host)
    assertEquals("ERR_CLIP_IN_PROGRESS", clip(sample, 0.0, 1.0, host).code)
    looper.idleFor(Duration.ofMillis(500))
    // Half a second of looper time is expected to bring exactly two progress events, both 0.0.
    assertEquals(listOf(0.0, 0.0), progress)

    val cancel = host.call("cancelClip")
    assertTrue(cancel.settled)
    assertNull(cancel.value)
    looper.idleFor(Duration.ofSeconds(1))
    // A further second adds no event, so progress reports stop after cancelClip.
    assertEquals(2, progress.size)
    assertEquals("ERR_CLIP_CANCELLED", pending.code)

    // A new clip is accepted once the first one was cancelled.
    assertTrue(File(clip(sample, 0.0, 1.0, host).await().value as String).isFile)
  }

  @Test
  fun rejectsWhatItCannotClip() {
    assertEquals("ERR_INVALID_OPTIONS", clip(sample, 1.0, null).code)
    assertEquals("ERR_INVALID_TIME", clip(sample, 2.0, 2.0).code)
    assertEquals("ERR_INVALID_TIME", clip(sample, -1.0, 2.0).code)
    assertEquals("ERR_CONTEXT_NULL", clip(sample, 1.0, 2.0, Host(context = null)).code)

    val notAVideo = File(cacheDir, "notes.txt").apply { writeText("not a video") }
    assertEquals("ERR_CLIP_FAILED", clip(notAVideo.path, 1.0, 2.0).await().code)
  }
}
