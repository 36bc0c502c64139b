/* Stand-in for React Native's ReactPackage: a package whose native modules a React host makes. */
package com.facebook.react

interface ReactPackage {
  fun createNativeModules(reactHost: ReactHost): List<Any>
}
