// Stand-in for Expo's module host (not buildable here): what the host gives each module, the
// Android context and the receiver of the module's events.
package expo.modules.kotlin

import android.content.Context

class AppContext(
  val reactContext: Context?,
  val eventEmitter: (name: String, body: Map<String, Any?>) -> Unit = { _, _ -> }
)
