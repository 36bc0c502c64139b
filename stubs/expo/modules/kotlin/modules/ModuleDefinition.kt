/*
 * Stand-in for Expo's module definition: records a module's name and functions, and calls them by
 * name as JavaScript does, an AsyncFunction with the Promise its caller hands in.
 */
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block)

class ModuleDefinitionBuilder {
  lateinit var name: String
    private set
  private val functions = HashMap<String, (Array<out Any?>, Promise?) -> Any?>()

  fun Name(name: String) {
    this.name = name
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { _, _ -> body() }
  }

  @Suppress("UNCHECKED_CAST")
  fun <P0> AsyncFunction(name: String, body: (P0, Promise) -> Unit) {
    functions[name] = { args, promise -> body(args[0] as P0, promise!!) }
  }

  fun call(function: String, vararg args: Any?) = functions.getValue(function)(args, null)

  fun callAsync(function: String, promise: Promise, vararg args: Any?) {
    functions.getValue(function)(args, promise)
  }
}
