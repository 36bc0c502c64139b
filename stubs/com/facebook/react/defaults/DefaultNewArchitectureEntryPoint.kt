/*
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint: the release level must be set
 * before React Native loads, which takes its feature flags from it and turns Fabric on.
 */
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  lateinit var releaseLevel: ReleaseLevel

  /** The release level React Native loaded with; null until it loads. */
  var loadedReleaseLevel: ReleaseLevel? = null
    private set

  var fabricEnabled = false
    private set

  fun load() {
    loadedReleaseLevel = releaseLevel
    fabricEnabled = true
  }
}
