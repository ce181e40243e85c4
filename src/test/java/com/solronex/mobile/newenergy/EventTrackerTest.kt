/*
 * Checks EventTracker through a trackerAgent that collects each event id and its params into a
 * list. It covers the request report from a service call, and how params are filtered, truncated
 * and merged with global entries. Global info is reset before every test because EventTracker
 * keeps it in static state.
 */
package com.solronex.mobile.newenergy

import com.garvorio.cordova.buz.idleUntil
import com.solronex.mobile.newenergy.EventTracker.Event
import com.solronex.mobile.newenergy.EventTracker.ParamKey
import com.solronex.mobile.newenergy.service.MobileAppService
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    @get:Rule
    val portal = AppTest.portal()
    private val events = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    @Before
    fun reset() { EventTracker.resetGlobalInfo() }

    @Test
    fun servicesReportRequestStatusWithTheGlobalEntries() {
        EventTracker.trackerAgent = { id, p -> events += id to p }
        EventTracker.setUpGlobalInfoEntry(ParamKey.userId, "u-1001")
        // Both subscribe handlers are empty, because only the tracker report matters here.
        MobileAppService.checkAppUpdate(RuntimeEnvironment.getApplication()).subscribe({}, {})
        idleUntil { events.any { it.first == Event.EVT_REQUEST_STATUS.id } }
        val p = events.first { it.first == Event.EVT_REQUEST_STATUS.id }.second
        assertTrue(p["requresURL"].toString().startsWith("http://127.0.0.1:8790/mobileappservice/release/latest"))
        assertEquals(1, p["reqStatus"])
        // userId comes from the global entry set above, and the exact key set shows that nothing
        // else is added.
        assertEquals("u-1001", p["userId"])
        assertEquals(setOf("timeCost", "requresURL", "reqStatus", "failReason", "userId"), p.keys)
    }

    @Test
    fun paramsAreFilteredZippedTruncatedAndGlobalsWin() {
        EventTracker.trackerAgent = { id, p -> events += id to p }
        // language is not one of CLICK_SWITCH_ORG's params, so it is dropped from the map.
        EventTracker.onEventWithMap(Event.CLICK_SWITCH_ORG, mapOf(ParamKey.switchToOrgId to "org-1", ParamKey.language to "en"))
        // Values pair with the event's keys in order (appId, appName, menuUrl). The null appName
        // is left out, and the 201-character URL is cut to 200 plus "...", 203 in all.
        EventTracker.onEventWithValues(Event.CLICK_MENU_ENTRY, "app-1", null, "u".repeat(201))
        // A global entry overrides the same key given with the event, as appId "global" shows
        // below.
        EventTracker.setUpGlobalInfoEntry(ParamKey.appId, "global")
        EventTracker.onEventWithValues(Event.CLICK_APP, "app-2", "Yield")
        // The setter caps the limit, so 300 is stored as 252.
        EventTracker.defaultMaxStringLength = 300
        assertEquals(252, EventTracker.defaultMaxStringLength)
        assertEquals(listOf(
            "evt_switch_orgnization_btn_click" to mapOf("switchToOrgId" to "org-1"),
            "evt_menu_entry_click" to mapOf("appId" to "app-1", "menuUrl" to "u".repeat(200) + "..."),
            "evt_switch_app_click" to mapOf("appId" to "global", "appName" to "Yield")), events)
        // Restores 203 because the limit is static and would otherwise carry into later tests.
        EventTracker.defaultMaxStringLength = 203
    }
}
