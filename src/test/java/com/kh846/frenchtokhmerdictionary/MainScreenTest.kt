/*
 * Checks the main screen as a user meets it: the home list, typed and spoken search, bottom
 * navigation, the share chooser, the banner's response to connectivity broadcasts and the double
 * back press. Each test starts MainActivity fresh through AppTest. It asserts on the rows the
 * RecyclerView lays out, the intents the activity started and the latest toast.
 */
package com.kh846.frenchtokhmerdictionary

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MainScreenTest : AppTest() {
    /**
     * These are the seeded words in the order the home list shows them; the tests read positions
     * from this order.
     */
    private val allWords = listOf("ami", "bonjour", "chat", "chien", "eau", "école", "livre", "maison", "manger", "merci")

    @Test
    fun homeListsEveryWordWithItsTypeAndBookmark() {
        val main = startMain()
        assertEquals(allWords, shownWords(main))
        val row = rows(main)[0]
        assertEquals("n.m.", row.findViewById<TextView>(R.id.type).text.toString())
        // A fresh database has nothing bookmarked, so every row starts with the empty bookmark.
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(row))
    }

    @Test
    fun typedSearchKeepsCaseInsensitiveSubstringMatchesAndColorsTheFirstMatch() {
        val main = startMain()
        // Upper-case CH still matches chat and chien.
        search(main, "CH")
        assertEquals(listOf("chat", "chien"), shownWords(main))
        search(main, "on")
        assertEquals(listOf("bonjour", "maison"), shownWords(main))
        val word = rows(main)[1].findViewById<TextView>(R.id.word).text as Spanned
        val span = word.getSpans(0, word.length, ForegroundColorSpan::class.java).single()
        // In maison, "on" sits at indices 4 and 5, so the span runs from 4 to the exclusive end 6.
        assertEquals(4, word.getSpanStart(span))
        assertEquals(6, word.getSpanEnd(span))
        search(main, "xyz")
        assertEquals(emptyList<String>(), shownWords(main))
        search(main, "")
        // An empty query restores the full list.
        assertEquals(allWords, shownWords(main))
    }

    @Test
    fun voiceSearchAsksForFrenchAndSearchesTheFirstResult() {
        val main = startMain()
        val mic = shadowOf(main).optionsMenu.findItem(R.id.action_mic)
        assertFalse(mic.isVisible)
        shadowOf(main).optionsMenu.findItem(R.id.action_search).expandActionView()
        // The mic appears only once the search view is expanded.
        assertTrue(mic.isVisible)
        clickMenu(main, R.id.action_mic)
        val asked = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.action)
        assertEquals("fr", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Of two candidates, only the first goes into the search box, capital M included, and the
        // match still ignores case.
        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Maison", "maçon"))
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, heard)
        idle()
        assertEquals("Maison", fragment(main).searchText.text.toString())
        assertEquals(listOf("maison"), shownWords(main))
    }

    @Test
    fun voiceSearchWithoutRecognizerToasts() {
        val main = startMain()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity handles, as a device without a speech recognizer would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        clickMenu(main, R.id.action_mic)
        assertEquals(main.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bottomNavigationSwitchesScreens() {
        val main = startMain()
        showScreen(main, R.id.navigation_recent)
        // The tapped nav item becomes the fragment's data argument.
        assertEquals("recent", fragment(main).arguments!!.getString("data"))
        // Nothing has been looked up in a fresh database, so recent is empty.
        assertEquals(emptyList<String>(), shownWords(main))
        showScreen(main, R.id.navigation_home)
        assertEquals(allWords, shownWords(main))
    }

    @Test
    fun shareOpensAChooserWithTheStoreUrl() {
        val main = startMain()
        clickMenu(main, R.id.action_share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share this app", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the Play Store page built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.packageName, shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun bannerShowsOnlyWhileANetworkIsConnected() {
        val main = startMain()
        val connectivity = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        val banner = main.findViewById<View>(R.id.linearBanner)
        // Android hands a receiver the context that registered it, the activity here; Robolectric
        // would hand its ContextImpl, so the change is delivered to the registered receiver here.
        val changed = Intent("android.net.conn.CONNECTIVITY_CHANGE")
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .filter { it.intentFilter.hasAction(changed.action) }.map { it.broadcastReceiver }
        // Exactly one receiver, the activity's, listens for connectivity changes.
        assertEquals(1, receivers.size)
        // No active network hides the banner; a connected Wi-Fi network shows it again.
        connectivity.setActiveNetworkInfo(null)
        receivers[0].onReceive(main, changed)
        assertEquals(View.GONE, banner.visibility)
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        receivers[0].onReceive(main, changed)
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = startMain()
        main.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // 2.1 seconds passes the two-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // A second press inside the window finishes the activity.
        assertTrue(main.isFinishing)
    }
}
