/*
 * Collects analytics events and hands them to the host-assigned trackerAgent function; until that
 * is assigned, every event is silently dropped. Callers pass parameters either as a ParamKey map,
 * filtered to the keys the Event declares, or as positional values matched to Event.paramKeys in
 * order. beginEvent stores a start time under a string id, and the end methods add the elapsed
 * milliseconds. onEvent then shortens long values, merges the global entries and calls the agent
 * on the main thread.
 */
package com.solronex.mobile.newenergy

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

object EventTracker {
    fun onEventWithMap(evtId: Event, params: Map<ParamKey, Any?>?) {
        if (::trackerAgent.isInitialized) {
            // Only keys listed in the event's paramKeys survive, so passing appId to
            // CLICK_LOGOUT_BTN drops it; keys then become their enum names.
            val pMap = params?.filter { evtId.containsKey(it.key) }
                ?.map { Pair(it.key.name, it.value) }?.toMap()
            onEvent(evtId.id, pMap)
        }
    }

    fun onEventWithValues(
        evtId: Event,
        vararg theValsInSequenceOfParamKeys: Any?
    ) {
        if (::trackerAgent.isInitialized) {
            // The value at index i pairs with paramKeys[i]; null values are omitted, values beyond
            // the key list are ignored, and missing trailing values leave those keys out.
            val parameters = theValsInSequenceOfParamKeys.asList()
            // Get Keys
            val paramPair = evtId.paramKeys.mapIndexedNotNull { index, value ->
                val returnItem = parameters.getOrNull(index)
                returnItem?.let { Pair(value.name, it) }
            }

            onEvent(evtId.id, paramPair.toMap())
        }
    }

    fun beginEvent(id: String) {
        // Calling again with the same id overwrites the earlier start time.
        timer[id] = System.currentTimeMillis()
    }

    fun endEventWithMap(id: String, evtId: Event, params: Map<ParamKey, Any?>?) {
        // Without a matching beginEvent nothing is sent.
        timer[id]?.let {
            val p = params?.toMutableMap() ?: mutableMapOf()
            // timeCost is kept only by events that declare it, such as EVT_PAGE_LOAD_TIME and
            // EVT_REQUEST_STATUS, because onEventWithMap filters undeclared keys.
            p[ParamKey.timeCost] = System.currentTimeMillis() - it
            onEventWithMap(evtId, p)
        }
    }

    fun endEventWithValues(
        id: String,
        evtId: Event,
        vararg theValsInSequenceOfParamKeys: Any?
    ) {
        timer[id]?.let {

            val time = System.currentTimeMillis() - it
            // The elapsed time becomes the first positional value, so it lands on paramKeys[0],
            // which is timeCost for EVT_PAGE_LOAD_TIME and EVT_REQUEST_STATUS.
            onEventWithValues(evtId, time, *theValsInSequenceOfParamKeys)
            // Removing the entry lets the id be reused for a later measurement.
            timer.remove(id)
        }
    }

    private fun onEvent(evtId: String, params: Map<String, Any?>?) {
        if (::trackerAgent.isInitialized) {

            val p = (params ?: mapOf()).let {
                it.mapValues { item ->
                    if (item.value != null && item.value.toString().length > defaultMaxStringLength) {
                        item.value.toString().substring(
                            0,
                            defaultMaxStringLength
                        ) + "..."
                    } else {
                        item.value
                    }
                }
            }.let {
                // Globals are added last, so a global entry with the same name replaces the
                // event's own value.
                it + globalInfo
            }

            // The map is built on the calling thread, and the agent always runs on the main
            // thread, either directly or through a posted task.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                trackerAgent(evtId, p)
            } else {
                Handler(Looper.getMainLooper()).post {
                    trackerAgent(evtId, p)
                }
            }
        }
    }

    /**
     * Global Info
     */

    fun setUpGlobalInfoEntry(globalKey: EventTracker.ParamKey, value: Any): EventTracker {
        globalInfo[globalKey.name] = value
        // Returning the object lets several entries be set in one chained call.
        return this
    }

    fun resetGlobalInfo() {
        globalInfo.clear()
    }

    fun removeGlobalInfoEntry(globalKey: EventTracker.ParamKey): Any? {
        return globalInfo.remove(globalKey.name)
    }

    /**
     * Checked with isInitialized before every send, so events sent before assignment are simply
     * lost.
     */
    lateinit var trackerAgent: (String, Map<String, Any?>) -> Unit

    var defaultMaxStringLength = 200
        set(value) {
            // Assigned values are capped at 255 and then reduced by three for the suffix: setting
            // 300 stores 252 and setting 100 stores 97. The initial 200 does not go through this
            // setter.
            field = 255.coerceAtMost(value) - "...".length
        }

    // Concurrent maps: events begin, end and read the globals on worker threads as well as main.
    private val timer = ConcurrentHashMap<String, Long>()

    private val globalInfo = ConcurrentHashMap<String, Any>()

    /**
     * Track Event List
     */

    enum class Event(
        val id:String,

        // Params
        val paramKeys: List<ParamKey> = listOf()
    ) {
        /** 1. Switch Org Button**/
        CLICK_SWITCH_ORG(
            id = "evt_switch_orgnization_btn_click",
            paramKeys = listOf(ParamKey.switchToOrgId)
        ),
        /** 2. Switch Language Button**/
        CLICK_SWITCH_LANG(
            id = "evt_switch_language_btn_click",
            paramKeys = listOf(ParamKey.language)
        ),
        /** 3. Logout Button**/
        CLICK_LOGOUT_BTN(
            id = "evt_logout_btn_click"
        ),
        /** 4. Login Button**/
        CLICK_LOGIN_BTN(
            id = "evt_login_btn_click"
        ),
        /** 5. Menu Entry Click**/
        CLICK_MENU_ENTRY(
            id = "evt_menu_entry_click",
            paramKeys = listOf(
                ParamKey.appId,
                ParamKey.menuId,
                ParamKey.menuUrl,
                ParamKey.menuName
            )
        ),
        /** 6. App Tab Click**/
        CLICK_APP(
            id = "evt_switch_app_click",
            paramKeys = listOf(
                ParamKey.appId,
                ParamKey.appName,
                ParamKey.isAppShortcut
            )
        ),
        /** 7. Page Load Time**/
        EVT_PAGE_LOAD_TIME(
            id = "evt_page_load_time",
            paramKeys = listOf(
                ParamKey.timeCost,
                ParamKey.menuId,
                ParamKey.menuUrl,
                ParamKey.menuName
            )
        ),
        /** 8. Request Status**/
        EVT_REQUEST_STATUS(
            id = "evt_request_status",
            paramKeys = listOf(
                ParamKey.timeCost,
                ParamKey.requresURL,
                ParamKey.reqStatus,
                ParamKey.failReason
            )
        );

        // Used by onEventWithMap to filter caller-supplied keys.
        fun containsKey(key: ParamKey): Boolean {
            return paramKeys.contains(key)
        }
    }

    enum class ErrorType{
        requestError,
        RetrofitError
    }

    /**
     * Constant names are sent as parameter keys, so renaming one changes the data the agent
     * receives.
     */
    enum class ParamKey {
        language,
        orgId,
        orgName,
        switchToOrgId,
        userId,
        envName,
        appId,
        appName,
        isAppShortcut,
        menuId,
        menuName,
        menuUrl,
        timeCost,
        requresURL,
        reqStatus,
        failReason
    }

}
