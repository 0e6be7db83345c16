// Stand-in for Expo's module host (not buildable here): a module's name, events and functions,
// by which the host calls a function by name with JavaScript's arguments and a Promise.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise

class ModuleDefinition(body: ModuleDefinition.() -> Unit) {
  var name: String? = null
    private set
  val events = mutableListOf<String>()
  val functions = mutableMapOf<String, (args: List<Any?>, promise: Promise) -> Unit>()

  init {
    body()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun Events(vararg names: String) {
    events += names
  }

  fun AsyncFunction(name: String, body: (Promise) -> Unit) {
    functions[name] = { _, promise -> body(promise) }
  }

  @Suppress("UNCHECKED_CAST")
  fun AsyncFunction(name: String, body: (Map<String, Any?>, Promise) -> Unit) {
    // Casts args[0] unchecked with no count check, whereas Expo converts the arguments and rejects
    // a call that does not fit.
    functions[name] = { args, promise -> body(args[0] as Map<String, Any?>, promise) }
  }
}
