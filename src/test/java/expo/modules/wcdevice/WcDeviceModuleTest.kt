/*
 * Robolectric tests for the WcDevice Expo module, reached through the app's React host the way
 * JavaScript would find it. `Answers` stands in for a JavaScript promise and keeps everything it
 * receives, so a test can see both the value and whether it was settled more than once. Location
 * tests set known fixes and simulated updates on Robolectric's location shadow, then advance the
 * main looper with `idle` so timeouts fire at exact clock times. Tests that need a React context
 * call `launch` first, since the host gets its context only when the activity creates a surface.
 */
package expo.modules.wcdevice

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.pelbetec.parkli.free.MainApplication
import de.pelbetec.parkli.free.atSdk
import de.pelbetec.parkli.free.launch
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocationManager
import sun.misc.Unsafe

/** A location service that refuses, as a device does to an app without location permission. */
@Implements(LocationManager::class)
class RefusingLocationManager : ShadowLocationManager() {
  /**
   * Every provider's last known location throws `SecurityException`.
   */
  @Implementation
  override fun getLastKnownLocation(provider: String): Location? = throw SecurityException(provider)
}

@RunWith(RobolectricTestRunner::class)
class WcDeviceModuleTest {
  /**
   * Values arrive in settle order. A rejection stores only its code, so a test can compare codes
   * and resolved values in one list.
   */
  private class Answers : Promise {
    val values = mutableListOf<Any?>()

    override fun resolve(value: Any?) {
      values += value
    }

    override fun reject(code: String, message: String?, cause: Throwable?) {
      values += code
    }
  }

  /**
   * These are getters, so each use reads the application Robolectric made for the running test.
   */
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication
  private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))

  /** The module as JavaScript's requireNativeModule("WcDevice") finds it in the app's registry. */
  private fun wcDevice() =
    app.reactHost.nativeModules.filterIsInstance<AppContext>().single().registry.getValue("WcDevice")

  /**
   * `timeoutMs` is passed as the function's only argument, and `Answers` is handed in as its
   * promise.
   */
  private fun locate(timeoutMs: Int) = Answers().also { wcDevice().callAsync("getPlatformLocation", it, timeoutMs) }

  /**
   * `idleFor` advances the main looper's clock by `ms` and runs every task that falls due in that
   * time.
   */
  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  /**
   * Only the provider, time and latitude vary, so a result's latitude tells which fix came back.
   */
  private fun fix(provider: String, time: Long, latitude: Double) =
    Location(provider).apply { this.time = time; this.latitude = latitude; longitude = 7.0; accuracy = 5f }

  /** Known fixes from GPS (older) and network (newer), too old to count as fresh. */
  private fun knownFixes() {
    locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    // The GPS fix (time 1000, latitude 50) is older than the network fix (time 2000, latitude 51).
    locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1000, 50.0))
    locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 2000, 51.0))
    // Ten seconds pass on the clock, leaving both fix times well in the past.
    idle(10000)
  }

  /**
   * Registers an activity for ACTION_VIEW on a geo URI, so the package manager resolves geo
   * intents.
   */
  private fun addGeoHandler() = shadowOf(app.packageManager).addResolveInfoForIntent(
    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")),
    ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "maps"; name = "Maps" } })

  @Test
  fun withoutReactContextAnswersFalseAndNull() {
    // Without `launch` no surface exists and the React context is null. So even with a geo handler
    // and a known fix, every answer is false or null.
    addGeoHandler()
    locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1000, 50.0))
    assertEquals(false, wcDevice().call("canOpenGeo"))
    assertEquals(false, wcDevice().call("hasGooglePlayServices"))
    assertEquals(listOf(null), locate(5000).values)
  }

  @Test
  fun canOpenGeoWhenAnAppHandlesGeo() {
    launch()
    // The context alone is not enough; `canOpenGeo` turns true only once a handler is registered.
    assertEquals(false, wcDevice().call("canOpenGeo"))
    addGeoHandler()
    assertEquals(true, wcDevice().call("canOpenGeo"))
  }

  @Test
  fun hasGooglePlayServicesOnlyWhenTheyAnswerSuccess() {
    launch()
    assertEquals(false, wcDevice().call("hasGooglePlayServices"))
    // GoogleApiAvailability keeps its instance in a static final field: swap it for one that answers
    // as a device with Play services does, then put the real one back.
    val field = GoogleApiAvailability::class.java.declaredFields.single { it.type == GoogleApiAvailability::class.java }
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    // Writing through `Unsafe` at the field's static base and offset sets the value despite the
    // field being final.
    val setInstance = { it: GoogleApiAvailability -> unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), it) }
    val real = GoogleApiAvailability.getInstance()
    setInstance(object : GoogleApiAvailability() {
      override fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
    })
    try {
      assertEquals(true, wcDevice().call("hasGooglePlayServices"))
    } finally {
      // The instance is static and shared, so it is restored even when the assertion fails.
      setInstance(real)
    }
  }

  @Test
  fun newestKnownFixComesBackWhenTheClampedTimeoutFires() {
    launch()
    knownFixes()

    val short = locate(500)
    // A 500 ms request does not resolve at 999 ms but resolves at 1000 ms, so short timeouts are
    // raised to one second.
    idle(999)
    assertEquals(emptyList<Any?>(), short.values)
    idle(1)
    // The network fix wins because its time of 2000 is newer than GPS's 1000. Numbers come back as
    // doubles.
    assertEquals(listOf(mapOf("latitude" to 51.0, "longitude" to 7.0, "accuracy" to 5.0, "timestamp" to 2000.0)), short.values)

    val long = locate(90000)
    // A 90000 ms request resolves at 60000 ms, so long timeouts are cut to one minute.
    idle(59999)
    assertEquals(emptyList<Any?>(), long.values)
    idle(1)
    assertEquals(1, long.values.size)
  }

  /** A fresh network fix beats the known ones at once, and the timeout after it changes nothing. */
  private fun assertFreshFixWinsOnce() {
    knownFixes()
    val answers = locate(5000)
    // Running the posted work first registers the module's location request before the simulated
    // fix arrives.
    idle(0)
    locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 3000, 52.0))
    // The 5000 ms timeout falls due within these ten seconds. A single value with latitude 52
    // shows the timeout did not settle the promise a second time.
    idle(10000)
    assertEquals(listOf(52.0), answers.values.map { (it as Map<*, *>)["latitude"] })
  }

  @Test
  fun freshFixWinsAndSettlesOnce() {
    launch()
    assertFreshFixWinsOnce()
  }

  @Test
  fun belowApi30FreshFixComesThroughSingleUpdate() {
    launch()
    // At API 29 the same fresh fix must still win exactly once.
    atSdk(Build.VERSION_CODES.Q) { assertFreshFixWinsOnce() }
  }

  @Test
  fun noEnabledProviderGivesNull() {
    launch()
    // With GPS off and no known fixes set, the request resolves null rather than rejecting.
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
    assertEquals(listOf(null), locate(5000).values)
  }

  @Test
  @Config(shadows = [RefusingLocationManager::class])
  fun refusedLocationRejectsWithPermissionError() {
    launch()
    // The shadow's `SecurityException` reaches the caller as a rejection with this code, not as a
    // null result.
    assertEquals(listOf("E_LOCATION_PERMISSION"), locate(5000).values)
  }
}
