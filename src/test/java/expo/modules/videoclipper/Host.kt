/*
 * Plays the Expo host for the tests. Each Host builds one ExpoVideoClipperModule with the given
 * context, which may be null, and event callback. It calls the module's functions by name, each
 * with a fresh RecordingPromise that keeps how the call settled. await then advances the paused
 * main looper until that promise settles or the deadline passes.
 */
package expo.modules.videoclipper

import android.content.Context
import android.os.Looper
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Does the Expo host's part: creates the module, sets its app context, reads its definition and
// calls its functions by name with a Promise.
class Host(
  context: Context? = RuntimeEnvironment.getApplication(),
  onEvent: (name: String, body: Map<String, Any?>) -> Unit = { _, _ -> }
) {
  val definition = ExpoVideoClipperModule().apply { appContext = AppContext(context, onEvent) }.definition()

  // An unknown function name makes getValue throw NoSuchElementException.
  fun call(name: String, vararg args: Any?) =
    RecordingPromise().also { definition.functions.getValue(name)(args.toList(), it) }
}

class RecordingPromise : Promise {
  var settled = false
  var value: Any? = null
  var code: String? = null
  var message: String? = null

  override fun resolve(value: Any?) {
    settled = true
    this.value = value
  }

  /**
   * The cause is dropped, and only the code and message are kept.
   */
  override fun reject(code: String, message: String?, cause: Throwable?) {
    settled = true
    this.code = code
    this.message = message
  }

  // Runs the paused main looper, its clock at about real pace, until the promise settles.
  fun await(seconds: Long = 60): RecordingPromise {
    val deadline = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
    while (!settled && System.nanoTime() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
      Thread.sleep(10)
    }
    // It returns even when unsettled at the deadline, with settled still false.
    return this
  }
}
