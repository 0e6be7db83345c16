// Stand-in for Expo's module host (not buildable here): the base of a native module. The host
// creates the module, sets its appContext and reads its definition.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinition

  fun sendEvent(name: String, body: Map<String, Any?>) {
    appContext.eventEmitter(name, body)
  }
}
