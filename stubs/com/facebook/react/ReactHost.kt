/*
 * Stand-in for React Native's ReactHost: makes its packages' native modules when it is built and
 * loads components on surfaces; its React context is the app's context once a surface starts it.
 * No JavaScript engine runs here.
 */
package com.facebook.react

import android.content.Context

class ReactHost(private val context: Context, val packages: List<ReactPackage>) {
  val nativeModules = packages.flatMap { it.createNativeModules(this) }

  /** Names of the components loaded, in order. */
  val surfaces = mutableListOf<String>()

  var currentReactContext: Context? = null
    private set

  fun createSurface(moduleName: String) {
    currentReactContext = context
    surfaces += moduleName
  }
}
