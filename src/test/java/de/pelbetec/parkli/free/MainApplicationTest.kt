/*
 * Robolectric tests check how the app's Application and launcher activity start React Native and
 * Expo. The `launch` helper drives the activity the manifest names through Robolectric's full
 * start, and `atSdk` temporarily fakes `Build.VERSION.SDK_INT` so the back-press checks can run at
 * API 30. `Listener` records what Expo's lifecycle dispatcher forwards, and each test adds one to
 * the dispatcher's shared listener list. The lazily built `reactHost` is inspected through the
 * Kotlin delegate field behind it.
 */
package de.pelbetec.parkli.free

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import com.facebook.react.PackageList
import com.facebook.react.ReactActivity
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ApplicationLifecycleListener
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** Starts the app as the launcher does: the activity the manifest names, in the application it names. */
fun launch(): Activity {
  val context = RuntimeEnvironment.getApplication()
  // `getLaunchIntentForPackage` gives null when the manifest declares no launcher activity, so the
  // `!!` fails the test at once.
  val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
  @Suppress("UNCHECKED_CAST")
  val activity = Class.forName(intent.component!!.className) as Class<Activity>
  // `setup()` runs create, start, post-create, resume and visible, so the activity returned is
  // fully started.
  return Robolectric.buildActivity(activity, intent).setup().get()
}

/** Runs [block] as on Android [sdk], then puts the real SDK_INT back. */
fun atSdk(sdk: Int, block: () -> Unit) {
  val real = Build.VERSION.SDK_INT
  // The field is changed in place, so every later read of `SDK_INT` sees `sdk` until it is
  // restored.
  ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
  try {
    block()
  } finally {
    // Restoring in `finally` keeps a failing assertion in `block` from leaving later tests on the
    // fake SDK.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real)
  }
}

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
  /**
   * Captures the release level at the moment Expo is told the app was created, which shows whether
   * React Native had already loaded by then.
   */
  private class Listener : ApplicationLifecycleListener {
    var createdWith: ReleaseLevel? = null
    var config: Configuration? = null

    override fun onCreate(application: Application) {
      createdWith = DefaultNewArchitectureEntryPoint.loadedReleaseLevel
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
      config = newConfig
    }
  }

  @Test
  @LazyApplication(LazyApplication.LazyLoad.ON)
  fun startLoadsReactNativeAtStableThenTellsExpo() {
    // What an earlier load left behind must not pass for this start's.
    DefaultNewArchitectureEntryPoint.releaseLevel = ReleaseLevel.EXPERIMENTAL
    // After this, `loadedReleaseLevel` is EXPERIMENTAL, so a later STABLE can only come from the
    // app's own load.
    DefaultNewArchitectureEntryPoint.load()
    val listener = Listener().also { ApplicationLifecycleDispatcher.listeners += it }

    // This first `getApplication()` call is what creates the application and runs its `onCreate`.
    assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    // The listener seeing STABLE means the load ran before the dispatcher's `onApplicationCreate`.
    assertEquals(ReleaseLevel.STABLE, listener.createdWith)
  }

  @Test
  fun configurationChangeReachesExpo() {
    val listener = Listener().also { ApplicationLifecycleDispatcher.listeners += it }
    val config = Configuration()
    RuntimeEnvironment.getApplication().onConfigurationChanged(config)
    // `assertSame` shows the very object passed in reaches the listener.
    assertSame(config, listener.config)
  }

  @Test
  fun reactHostIsBuiltOnceOnFirstAccessFromPackageList() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    // A Kotlin `by lazy` property keeps its `Lazy` in a field named after the property plus
    // `$delegate`, so reading it shows whether the host was built without building it.
    val host = MainApplication::class.java.getDeclaredField("reactHost\$delegate")
      .apply { isAccessible = true }.get(app) as Lazy<*>
    assertFalse(host.isInitialized())
    assertSame(app.reactHost, app.reactHost)
    // Matching package classes in order with a fresh `PackageList` shows the host was built from
    // exactly that list.
    assertEquals(PackageList(app).packages.map { it.javaClass }, app.reactHost.packages.map { it.javaClass })
  }

  @Test
  fun startShowsSplashAndLoadsMainThroughExpo() {
    val activity = launch() as ReactActivity
    assertSame(activity, SplashScreenManager.activity)
    val wrapper = activity.reactActivityDelegate as ReactActivityDelegateWrapper
    assertTrue(wrapper.isNewArchitectureEnabled)
    val delegate = wrapper.delegate as DefaultReactActivityDelegate
    assertEquals("main", delegate.mainComponentName)
    assertTrue(delegate.fabricEnabled)
    // One entry, "main", means the wrapped delegate's `onCreate` loaded the main component once.
    assertEquals(listOf("main"), (activity.application as MainApplication).reactHost.surfaces)
  }

  @Test
  fun backFinishesFromApi31AndMovesTaskBackUpToApi30() {
    val newer = launch()
    // At the runner's default SDK, the back press finishes the activity rather than moving its
    // task back.
    newer.onBackPressed()
    assertTrue(newer.isFinishing)
    assertFalse(shadowOf(newer).isTaskMovedToBack)

    atSdk(Build.VERSION_CODES.R) {
      // A freshly launched activity counts as task root, so at API 30 back moves the task back and
      // keeps the activity.
      val root = launch()
      root.onBackPressed()
      assertTrue(shadowOf(root).isTaskMovedToBack)
      assertFalse(root.isFinishing)

      val notRoot = launch()
      // Once the activity is no longer the task root, the same API 30 back press finishes it
      // instead.
      shadowOf(notRoot).setIsTaskRoot(false)
      notRoot.onBackPressed()
      assertTrue(notRoot.isFinishing)
    }
  }
}
