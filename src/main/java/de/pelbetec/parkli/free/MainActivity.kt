/*
 * Hosts the Expo-wrapped React Native UI for the JavaScript component "main". It registers the
 * splash screen before activity creation, then builds a delegate that follows the New Architecture
 * flag. It also changes back-press handling on older Android versions.
 */
package de.pelbetec.parkli.free

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Register the splash screen before onCreate.
    SplashScreenManager.registerOnActivity(this)
    // Passing null instead of savedInstanceState means the activity never restores the state the
    // system saved for it, so every recreation starts fresh.
    super.onCreate(null)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
    ReactActivityDelegateWrapper(
          this,
          true,
          object :
              DefaultReactActivityDelegate(
                  this,
                  mainComponentName,
                  DefaultNewArchitectureEntryPoint.fabricEnabled) {})

  /**
   * Bis einschließlich Android 11 (API 30) wird die App beim Zurück in den Hintergrund
   * verschoben statt beendet; ab API 31 gilt das Standardverhalten.
   */
  override fun invokeDefaultOnBackPressed() {
    // R is API 30, so only Android 11 and lower take this branch; newer versions fall through to
    // the default at the end.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      // moveTaskToBack(false) only moves the task when this activity is the task root and returns
      // false otherwise. In that case the normal back handling runs instead of doing nothing.
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
      return
    }
    super.invokeDefaultOnBackPressed()
  }
}
