/*
 * Chooses which top-level screen to show from the DriverViewModel state, then hosts the tabbed
 * navigation graph for signed-in drivers. AppNavigation collects the state and checks it in a
 * fixed order: terms, ban, missing token, missing loaded profile, lock, onboarding, and finally
 * MainNav. Any pending message is shown as a snackbar and then cleared through consumeMessage.
 * MainNav keeps its own NavController and shows the bottom bar only on tab routes. It wires each
 * screen's callbacks to view model methods, and the edit screens pop back only after a save
 * succeeds.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Store
import androidx.compose.material.icons.filled.TimeToLeave
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverViewModel
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.AccessScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.BannedScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.BusinessScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.CardScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.DriveScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.JobsScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.PaymentsScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.ProfileScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.RatesScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.StateScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.TermsScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.TripsScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.UnlockScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.VehiclesScreen
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.jobCount
import app.ixverix.k7iii94n8nkzami3r5v69.ui.screens.jobsTabLabel
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/**
 * The list order is the bottom bar order. MainNav shows the bar only when the current route
 * matches one of these routes, so pushed routes such as "profile" or "vehicles" hide it.
 */
private val TABS = listOf(
	Tab("drive", "Drive", Icons.Filled.TimeToLeave),
	Tab("jobs", "", Icons.Filled.Inbox), // label comes from jobsTabLabel()
	Tab("trips", "Trips", Icons.Filled.Receipt),
	Tab("card", "My card", Icons.Filled.QrCode2),
	Tab("business", "Business", Icons.Filled.Store),
)

private data class Tab(val route: String, val label: String, val icon: ImageVector)

@Composable
fun AppNavigation(model: DriverViewModel = viewModel()) {
	val state by model.state.collectAsStateWithLifecycle()
	val snackbarState = remember { SnackbarHostState() }
	val message = state.message
	// The effect is keyed on the message, so a new message restarts it. consumeMessage runs only
	// after showSnackbar returns, which means the message stays in state for as long as it is on
	// screen.
	LaunchedEffect(message) {
		state.message?.let {
			snackbarState.showSnackbar(it)
			model.consumeMessage()
		}
	}
	Scaffold(
		snackbarHost = { SnackbarHost(snackbarState) },
		containerColor = Izz.bg,
	) { pad ->
		Box(modifier = Modifier.fillMaxSize().padding(bottom = pad.calculateBottomPadding())) {
			// The branches are tested top to bottom and the first match wins. For example, a
			// banned user who has not accepted the terms still sees TermsScreen, and the lock is
			// only checked once the profile has loaded.
			when {
				!state.termsAccepted -> TermsScreen(onAccept = model::acceptTerms)
				state.banned -> BannedScreen()
				state.token == null -> UnlockScreen(busy = state.busy, accessUntil = null, onSubmit = { model.unlock(it) })
				// A token exists but the profile has not loaded. The spinner shows while loading,
				// and otherwise the unlock screen appears with its refresh action bound to signOut
				// rather than refreshMe.
				state.me == null -> Box(
					modifier = Modifier.fillMaxSize().background(Izz.bg),
					contentAlignment = Alignment.Center,
				) {
					if (state.loading) {
						CircularProgressIndicator(color = Izz.brand)
					} else {
						UnlockScreen(busy = state.busy, accessUntil = null, onSubmit = { model.unlock(it) }, onRefresh = model::signOut)
					}
				}
				// This branch is reached only with a non-null me. orEmpty turns a missing
				// accessUntil into a non-null string, unlike the earlier unlock branches, which
				// pass null.
				state.locked -> UnlockScreen(
					busy = state.busy,
					accessUntil = state.me?.accessUntil.orEmpty(),
					onSubmit = { model.unlock(it) },
					onRefresh = model::refreshMe,
					billing = state.me?.billing,
					onPay = model::checkout,
				)
				// First-run profile setup. onBack is null, and the save passes a welcome message
				// to saveProfile instead of a completion callback.
				state.needsOnboarding -> ProfileScreen(
					profile = state.profile,
					welcome = true,
					busy = state.busy,
					onBack = null,
					onSave = { p -> model.saveProfile(p, "Welcome to Izziii") },
				)
				else -> MainNav(model)
			}
		}
	}
}

@Composable
private fun MainNav(model: DriverViewModel) {
	// MainNav collects the state itself, so tab contents and the jobs badge recompose on state
	// changes.
	val state by model.state.collectAsStateWithLifecycle()
	val navController = rememberNavController()
	val backStack by navController.currentBackStackEntryAsState()
	val route = backStack?.destination?.route
	val goBack: () -> Unit = { navController.popBackStack() }
	// The back stack is popped only when saveProfile reports success, so a failed save leaves the
	// user on the edit screen.
	val saveAndBack: (Profile) -> Unit = { p -> model.saveProfile(p) { ok -> if (ok) navController.popBackStack() } }
	val showBar = TABS.any { it.route == route }

	Scaffold(
		bottomBar = {
			if (showBar) {
				NavigationBar(containerColor = Izz.surface) {
					TABS.forEach { tab ->
						val selected = route == tab.route
						NavigationBarItem(
							selected = selected,
							onClick = {
								navController.navigate(tab.route) {
									// This is the usual bottom-tab pattern. It pops to the start
									// destination while saving state, avoids duplicate copies of a
									// tab, and restores that tab's saved stack. For example, going
									// from "trips" to "card" leaves the back stack as drive, card.
									popUpTo(navController.graph.findStartDestination().id) { saveState = true }
									launchSingleTop = true
									restoreState = true
								}
							},
							icon = {
								if (tab.route == "jobs" && jobCount(state) > 0) {
									BadgedBox(badge = { Badge { Text(jobCount(state).toString()) } }) {
										Icon(tab.icon, contentDescription = null)
									}
								} else {
									Icon(tab.icon, contentDescription = null)
								}
							},
							label = { Text(if (tab.route == "jobs") jobsTabLabel() else tab.label) },
							colors = NavigationBarItemDefaults.colors(
								selectedIconColor = Izz.bg,
								selectedTextColor = Izz.brand,
								indicatorColor = Izz.brand,
								unselectedIconColor = Izz.muted,
								unselectedTextColor = Izz.muted,
							),
						)
					}
				}
			}
		},
		containerColor = Izz.bg,
	) { pad ->
		NavHost(
			navController = navController,
			startDestination = "drive",
			modifier = Modifier.padding(bottom = pad.calculateBottomPadding()),
		) {
			// "drive" is the start destination. "vehicles" is pushed on top of it, so the bar
			// hides there and goBack returns to drive.
			composable("drive") {
				DriveScreen(
					state = state,
					onOnline = model::setOnline,
					onSelectVehicle = model::setAvailable,
					onOpenVehicles = { navController.navigate("vehicles") },
					onRide = { id, action, pay, why -> if (action == "arrived") model.arrive(id) else model.respondToRide(id, action, pay, why) },
					onClearRecent = { model.respondToRide("", "clear") },
					onOpenJobs = {
						navController.navigate("jobs") { launchSingleTop = true }
					},
				)
			}
			composable("jobs") {
				JobsScreen(
					state = state,
					online = state.profile.online,
					onRespond = model::respondToJob,
				)
			}
			composable("trips") {
				TripsScreen(
					state = state,
					onAdd = { t, done -> model.addTrip(t, done) },
					onRemove = model::removeTrip,
				)
			}
			composable("card") {
				// Card preferences are saved by copying the current profile with new cardPrefs.
				// The null callback means nothing is popped afterward.
				CardScreen(state, onSetCardPrefs = { model.saveProfile(state.profile.copy(cardPrefs = it), null) })
			}
			composable("business") {
				// The route strings from BusinessScreen go straight to navigate. Each one must be
				// registered in this NavHost, or Navigation throws IllegalArgumentException.
				BusinessScreen(
					state = state,
					onNavigate = { route -> navController.navigate(route) },
					onLogout = model::logout,
				)
			}
			composable("profile") {
				ProfileScreen(
					profile = state.profile,
					welcome = false,
					busy = state.busy,
					onBack = goBack,
					onSave = saveAndBack,
				)
			}
			// The vehicles, rates and payments editors all share saveAndBack and goBack.
			composable("vehicles") {
				VehiclesScreen(state.profile, state.busy, onSave = saveAndBack, onBack = goBack)
			}
			composable("rates") {
				RatesScreen(state, onSave = saveAndBack, onBack = goBack)
			}
			composable("payments") {
				PaymentsScreen(state.profile, state.busy, onSave = saveAndBack, onBack = goBack)
			}
			composable("state") {
				// StateScreen receives only the profile's home state and a back action. It has no
				// save path.
				StateScreen(homeState = state.profile.state, onBack = goBack)
			}
			composable("access") {
				// Unlocking from here uses the same model.unlock call as the gate screens in
				// AppNavigation.
				AccessScreen(state, onUnlock = { model.unlock(it) }, onBack = goBack)
			}
		}
	}
}
