/*
 * Runs both module functions once on a chosen video and prints what happens, as an example rather
 * than a check. It reads system properties with defaults and loads Robolectric's media retriever
 * from the file's real tracks. Then it calls generateFrames and clipVideo through Host, awaiting
 * each, and copies every resulting file into target/example.
 */
package expo.modules.videoclipper

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever

// The start: does the Expo host's part on a video under Robolectric, the host of Android code here.
// mvn -q test -Dtest=ExampleHost -Dsource=path/to/video.mp4 -Dcount=5 -DstartTime=1.5 -DendTime=4
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
  @Test
  fun run() {
    val source = File(System.getProperty("source") ?: javaClass.getResource("/sample-10s.mp4")!!.path).absolutePath
    // Kept as a Double, the form the tests also pass for count.
    val count = System.getProperty("count", "5").toDouble()
    val startTime = System.getProperty("startTime", "1.5").toDouble()
    val endTime = System.getProperty("endTime", "4").toDouble()
    val copies = File("target/example").apply { mkdirs() }

    // Robolectric's media retriever stands in for the device decoder: it is loaded with the
    // video's duration and a solid frame of its size at each time the module asks for.
    val tracks = MovieCreator.build(source).tracks
    // The longest track in milliseconds is duration * 1000 / timescale; for example, 900000 units
    // at a timescale of 90000 gives 10000.
    val durationMs = tracks.maxOf { it.duration * 1000 / it.trackMetaData.timescale }
    val video = tracks.first { it.handler == "vide" }.trackMetaData
    ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, durationMs.toString())
    for (i in 0 until count.toInt()) {
      val frame = Bitmap.createBitmap(video.width.toInt(), video.height.toInt(), Bitmap.Config.ARGB_8888)
      // The hue steps evenly round the wheel, so with a count of 5 the frames get hues 0, 72, 144,
      // 216 and 288.
      frame.eraseColor(Color.HSVToColor(floatArrayOf(360f * i / count.toFloat(), 1f, 1f)))
      // This uses integer division: 10000 ms and a count of 5 put frame i at i * 2000 ms, passed
      // in microseconds as i * 2000000.
      ShadowMediaMetadataRetriever.addFrame(source, i * (durationMs / count.toInt()) * 1000, frame)
    }

    val host = Host { name, body -> println("$name $body") }
    println("module ${host.definition.name}: events ${host.definition.events}, functions ${host.definition.functions.keys}")
    val frames = host.call("generateFrames", mapOf("source" to source, "count" to count)).await()
    report("generateFrames", frames, copies)
    val clip = host.call("clipVideo", mapOf("source" to source, "startTime" to startTime, "endTime" to endTime)).await()
    report("clipVideo", clip, copies)
  }

  private fun report(function: String, promise: RecordingPromise, copies: File) {
    // A rejection is printed and nothing is copied.
    if (promise.code != null) return println("$function rejected: ${promise.code} ${promise.message}")
    // generateFrames resolves a list and clipVideo a single path, and both become a list of files
    // here.
    val paths = (promise.value as? List<*> ?: listOf(promise.value)).map { File(it as String) }
    // With overwrite set, a rerun replaces earlier copies.
    println("$function resolved: ${paths.map { it.copyTo(File(copies, it.name), true).path }}")
  }
}
