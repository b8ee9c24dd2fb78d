/*
 * The one state holder of the app. It keeps the token and the terms acceptance in
 * SharedPreferences, loads the driver's account, profile, trips, config and rides from the
 * backend once a token exists, and polls rides (sending the driver's position) while the driver
 * is online and the app is in the foreground. Every call sets busy while it runs; an ApiError's
 * text goes to message, an unreachable server sets offline.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class DriverViewModel(app: Application) : AndroidViewModel(app) {
    private val prefs = app.getSharedPreferences("driver", Context.MODE_PRIVATE)
    private val api = BackendApi()
    private val _state = MutableStateFlow(
        DriverState(token = prefs.getString("token", null), termsAccepted = prefs.getBoolean("terms", false))
    )
    val state: StateFlow<DriverState> = _state
    private var foreground = false
    private var polling: Job? = null

    init {
        if (_state.value.token != null) load() else _state.update { it.copy(loading = false) }
    }

    /**
     * Runs [block] with the token off the main thread, with busy set. Returns null after a failure,
     * which it reports in message or offline.
     */
    private suspend fun <T> io(busy: Boolean = true, block: (String) -> T): T? {
        val token = _state.value.token ?: return null
        if (busy) _state.update { it.copy(busy = true) }
        return try {
            withContext(Dispatchers.IO) { block(token) }.also { _state.update { it.copy(offline = false) } }
        } catch (e: ApiException) {
            _state.update { it.copy(message = e.message) }
            null
        } catch (e: IOException) {
            _state.update { it.copy(offline = true) }
            null
        } finally {
            if (busy) _state.update { it.copy(busy = false) }
        }
    }

    private fun load() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }
        io { t -> Triple(api.me(t), api.config(t), api.trips(t)) }?.let { (me, config, trips) ->
            _state.update { it.copy(me = me, profile = me.profile ?: Profile(), config = config, trips = trips) }
            refreshRides()
        }
        _state.update { it.copy(loading = false) }
        poll()
    }

    private suspend fun refreshRides() {
        io(busy = false) { api.rides(it) }?.let { r -> _state.update { it.copy(offers = r.offers, active = r.active, recent = r.recent) } }
    }

    /** Polls rides every five seconds while online and in the foreground, sending the position with each. */
    private fun poll() {
        val s = _state.value
        if (!foreground || !s.profile.online || s.token == null) {
            polling?.cancel(); polling = null; return
        }
        if (polling?.isActive == true) return
        polling = viewModelScope.launch {
            while (isActive) {
                DriverLocation.current(getApplication())?.let { fix -> io(busy = false) { api.position(it, LatLon(fix.lat, fix.lon)) } }
                refreshRides()
                delay(5_000)
            }
        }
    }

    fun setForeground(on: Boolean) {
        foreground = on
        poll()
    }

    fun consumeMessage() = _state.update { it.copy(message = null) }

    fun acceptTerms() {
        prefs.edit().putBoolean("terms", true).apply()
        _state.update { it.copy(termsAccepted = true) }
    }

    fun unlock(code: String) = viewModelScope.launch {
        _state.update { it.copy(busy = true) }
        try {
            val token = withContext(Dispatchers.IO) { api.unlock(code, _state.value.token) }
            prefs.edit().putString("token", token).apply()
            _state.update { it.copy(token = token, offline = false) }
            load()
        } catch (e: ApiException) {
            _state.update { it.copy(message = e.message) }
        } catch (e: IOException) {
            _state.update { it.copy(offline = true, message = "Can't reach the server. Try again soon.") }
        } finally {
            _state.update { it.copy(busy = false) }
        }
    }

    fun signOut() {
        prefs.edit().remove("token").apply()
        polling?.cancel()
        DriverLocation.stop()
        _state.value = DriverState(loading = false, termsAccepted = _state.value.termsAccepted)
    }

    fun logout() = signOut()

    fun refreshMe() = viewModelScope.launch {
        io { api.me(it) }?.let { me -> _state.update { it.copy(me = me, profile = me.profile ?: it.profile) } }
    }

    /** Opens the payment page. Payment itself is the billing service's, outside the app. */
    fun checkout() {
        val link = _state.value.me?.billing?.payLink.orEmpty()
        if (link.isBlank()) return
        getApplication<Application>().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun saveProfile(p: Profile, message: String) = saveProfile(p) { ok -> if (ok) _state.update { it.copy(message = message) } }

    fun saveProfile(p: Profile, onDone: ((Boolean) -> Unit)?) {
        viewModelScope.launch {
            val saved = io { api.saveProfile(it, p) }
            if (saved != null) {
                _state.update { it.copy(profile = saved, me = it.me?.copy(profile = saved)) }
                poll()
            }
            onDone?.invoke(saved != null)
        }
    }

    /** Going offline stops location updates once the server has saved it. */
    fun setOnline(on: Boolean) = saveProfile(_state.value.profile.copy(online = on)) { ok -> if (ok && !on) DriverLocation.stop() }

    /** Makes the vehicle with [vehicleId] the one available for rides today. */
    fun setAvailable(vehicleId: String) = saveProfile(_state.value.profile.copy(activeVehicleId = vehicleId), null)

    fun respondToRide(id: String, action: String, payment: String = "cash", reason: String = "") {
        viewModelScope.launch {
            _state.update { it.copy(acting = id) }
            io { api.ride(it, DriverRideAction(id, action, payment, reason)) }
            refreshRides()
            _state.update { it.copy(acting = null) }
        }
    }

    fun arrive(id: String) = respondToRide(id, "arrived")

    fun respondToJob(id: String, accept: Boolean) = respondToRide(id, if (accept) "accept" else "decline")

    fun addTrip(trip: Trip, done: (Boolean) -> Unit) {
        viewModelScope.launch {
            val added = io { api.addTrip(it, trip) }?.trip
            if (added != null) _state.update { it.copy(trips = it.trips + added) }
            done(added != null)
        }
    }

    fun removeTrip(id: String) {
        viewModelScope.launch {
            if (io { api.removeTrip(it, id) } != null) _state.update { s -> s.copy(trips = s.trips.filter { it.id != id }) }
        }
    }
}
