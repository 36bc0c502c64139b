/*
 * Expo module "WcDevice" that exposes device checks to JavaScript: whether a geo: handler exists,
 * whether Google Play Services is available, and a one-shot platform location. Each function first
 * checks the React context and answers false or null when it is missing. getPlatformLocation takes
 * the newest last-known fix as a fallback, then asks the enabled providers for a fresh fix on the
 * main looper. It resolves with whichever arrives first, the fresh fix or the timeout.
 */
package expo.modules.wcdevice

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class WcDeviceModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("WcDevice")

    /**
     * Prüft, ob eine App zum Öffnen von geo:-Koordinaten vorhanden ist
     * (gibt bei Fehlern false zurück).
     */
    Function("canOpenGeo") {
      // Without a React context there is nothing to query, so the answer is false.
      val ctx = appContext.reactContext ?: return@Function false
      return@Function try {
        // A dummy geo:0,0 URI is enough to find which activities handle the geo scheme.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"))
        ctx.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
      } catch (e: Throwable) {
        false
      }
    }

    /** Prüft, ob Google Play Services verfügbar sind. */
    Function("hasGooglePlayServices") {
      val ctx = appContext.reactContext ?: return@Function false
      return@Function try {
        // Only SUCCESS counts; any other status, including one that could be resolved by an
        // update, yields false.
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx)
        result == ConnectionResult.SUCCESS
      } catch (e: Throwable) {
        false
      }
    }

    /**
     * Plattform-Ortung über GPS- und Netzwerk-Provider, ab API 30 mit getCurrentLocation.
     * Liefert nach Ablauf des Timeouts die beste bekannte Position oder null; fehlt die
     * Berechtigung, wird mit E_LOCATION_PERMISSION abgelehnt.
     */
    AsyncFunction("getPlatformLocation") { timeoutMs: Int, promise: Promise ->
      val tmo = timeoutMs.toLong().coerceIn(1000L, 60000L)
      // The timeout is first clamped to 1000–60000 ms; for example 500 becomes 1000 and 90000
      // becomes 60000.
      val ctx = appContext.reactContext
      if (ctx == null) {
        promise.resolve(null)
        return@AsyncFunction
      }
      val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
      if (lm == null) {
        promise.resolve(null)
        return@AsyncFunction
      }
      // The time value is epoch milliseconds, sent as a Double so JavaScript receives a plain
      // number.
      fun toMap(l: Location) = mapOf(
        "latitude" to l.latitude,
        "longitude" to l.longitude,
        "accuracy" to l.accuracy.toDouble(),
        "timestamp" to l.time.toDouble()
      )

      // Only GPS and network are tried. A provider whose check throws counts as disabled, and with
      // no providers left the result is null.
      val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        .filter { p -> try { lm.isProviderEnabled(p) } catch (e: Throwable) { false } }
      if (providers.isEmpty()) {
        promise.resolve(null)
        return@AsyncFunction
      }

      val handler = Handler(Looper.getMainLooper())
      // All callbacks and timers below run on the main looper, so this flag alone ensures the
      // promise settles once.
      var done = false

      fun finish(loc: Location?) {
        if (done) return
        done = true
        promise.resolve(loc?.let { toMap(it) })
      }

      // 1) sofort: beste bekannte Position als Fallback
      var best: Location? = null
      try {
        // Among the last-known fixes, the newest by timestamp becomes the fallback. A
        // SecurityException here rejects the promise at once.
        val candidates = providers.mapNotNull { p -> lm.getLastKnownLocation(p) }
        best = candidates.maxByOrNull { it.time }
      } catch (e: SecurityException) {
        promise.reject("E_LOCATION_PERMISSION", "Keine Standort-Berechtigung", e)
        return@AsyncFunction
      } catch (e: Throwable) {
        // Fallback auf null
      }

      // Posting to the main handler keeps the location requests and the timeout on the same thread
      // as finish.
      handler.post {
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // One cancellation signal is shared by every provider request, so the first non-null
            // fix cancels them all.
            val cancellationSignal = CancellationSignal()
            val executor = ContextCompat.getMainExecutor(ctx)
            for (p in providers) {
              // A null callback is ignored, which leaves the result to another provider or the
              // timeout.
              lm.getCurrentLocation(p, cancellationSignal, executor) { loc ->
                if (loc != null) {
                  cancellationSignal.cancel()
                  finish(loc)
                }
              }
            }
            // The timeout always fires; after a successful fix finish returns early because done
            // is already set.
            handler.postDelayed({
              cancellationSignal.cancel()
              finish(best)
            }, tmo)
          } else {
            val listener = object : LocationListener {
              // The same listener serves both providers, so removeUpdates stops the remaining
              // request too.
              override fun onLocationChanged(l: Location) { lm.removeUpdates(this); finish(l) }
              @Deprecated("API < 29")
              override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
              override fun onProviderEnabled(provider: String) {}
              override fun onProviderDisabled(provider: String) {}
            }
            for (p in providers) {
              lm.requestSingleUpdate(p, listener, Looper.getMainLooper())
            }
            handler.postDelayed({ lm.removeUpdates(listener); finish(best) }, tmo)
          }
        } catch (e: SecurityException) {
          // A permission failure rejects only if nothing has settled yet; other errors resolve
          // with the fallback.
          if (!done) { done = true; promise.reject("E_LOCATION_PERMISSION", "Keine Standort-Berechtigung", e) }
        } catch (e: Throwable) {
          finish(best)
        }
      }
    }
  }
}
