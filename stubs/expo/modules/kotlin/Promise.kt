// Stand-in for Expo's module host (not buildable here): the Promise that the host hands to each
// function call and settles in JavaScript.
package expo.modules.kotlin

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}
