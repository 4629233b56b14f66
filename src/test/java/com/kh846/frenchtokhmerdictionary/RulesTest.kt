/*
 * Tests rules that sit below the screens, calling the database, the ad counter and the network
 * helper directly with the application context rather than an activity.
 */
package com.kh846.frenchtokhmerdictionary

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.kh846.frenchtokhmerdictionary.model.db.DatabaseAccess
import com.kh846.frenchtokhmerdictionary.model.db.DatabaseOpenHelper
import com.kh846.frenchtokhmerdictionary.util.SelfSharePrefs
import com.kh846.frenchtokhmerdictionary.util.network_detected.Constants
import com.kh846.frenchtokhmerdictionary.util.network_detected.NetworkUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

class RulesTest : AppTest() {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Test
    fun historyListsTheNewest200NewestFirst() {
        val sqlite = DatabaseOpenHelper(app).writableDatabase
        for (day in 1..205) {
            // Month is 1 + day/28 and day of month is 1 + day%28, both zero-padded. So a higher
            // day always gets a later timestamp that also sorts later as text, which makes w205
            // the newest.
            sqlite.execSQL(
                "INSERT INTO tbl_frkh (word, favorite, history) VALUES (?, 0, ?)",
                arrayOf<Any>("w$day", String.format("2026-%02d-%02d 10:00:00", 1 + day / 28, 1 + day % 28))
            )
        }
        sqlite.close()
        val words = DatabaseAccess.getInstance(app).historys.map { it.word }
        assertEquals(200, words.size)
        // Newest first and capped at 200, the list runs from w205 down to w6, since 205 - 200 + 1
        // = 6.
        assertEquals((205 downTo 6).map { "w$it" }, words)
    }

    @Test
    fun interstitialShowsOnTheSeventhCallThenEverySixth() {
        val shownAt = (1..13).filter {
            val before = ShadowLog.getLogsForTag("InterstitialAd").size
            // Each savePrefAds call adds one count; a call has shown an interstitial when it logs
            // a new InterstitialAd line.
            SelfSharePrefs.savePrefAds(app, "ads", 1)
            ShadowLog.getLogsForTag("InterstitialAd").size > before
        }
        // The first interstitial comes at call 7, the next at 7 + 6 = 13.
        assertEquals(listOf(7, 13), shownAt)
    }

    @Test
    fun networkStatusNamesWifiMobileAndNoConnection() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(null)
        assertEquals(Constants.NOT_CONNECT, NetworkUtil.getConnectivityStatusString(app))
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        assertEquals(Constants.CONNECT_TO_WIFI, NetworkUtil.getConnectivityStatusString(app))
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true))
        // A mobile LTE connection is named by its generation rather than by a constant.
        assertEquals("4G", NetworkUtil.getConnectivityStatusString(app))
    }
}
