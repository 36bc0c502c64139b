/* Stand-in for React Native's ReactActivityDelegate: loads the main component on the app's React host. */
package com.facebook.react

import android.app.Activity
import android.os.Bundle

open class ReactActivityDelegate(private val activity: Activity, val mainComponentName: String?) {
  open fun onCreate(savedInstanceState: Bundle?) {
    mainComponentName?.let { (activity.application as ReactApplication).reactHost.createSurface(it) }
  }
}
