/*
 * Stand-in for Expo's AppContext: makes the app's modules and finds them by name, as JavaScript's
 * requireNativeModule does. Its React context is the React host's, null until the host starts.
 */
package expo.modules.kotlin

import android.content.Context
import com.facebook.react.ReactHost
import expo.modules.kotlin.modules.Module

class AppContext(modules: List<Class<out Module>>, private val reactHost: ReactHost) {
  val reactContext: Context?
    get() = reactHost.currentReactContext

  val registry = modules
    .map { it.getDeclaredConstructor().newInstance().also { m -> m.appContext = this }.definition() }
    .associateBy { it.name }
}
