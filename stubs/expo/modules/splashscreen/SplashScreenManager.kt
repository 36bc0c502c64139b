/* Stand-in for Expo's SplashScreenManager: keeps the registered activity's splash screen up. */
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  /** The activity whose splash screen shows. */
  var activity: Activity? = null
    private set

  fun registerOnActivity(activity: Activity) {
    this.activity = activity
  }
}
