/* Stand-in for Expo's package: its native module is the AppContext that holds the app's Expo modules. */
package expo.modules

import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import expo.modules.kotlin.AppContext

class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactHost: ReactHost) =
    listOf(AppContext(ExpoModulesPackageList().modulesList, reactHost))
}
