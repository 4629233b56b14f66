/*
 * Follows a word from the home list into DetailActivity and back. It checks what the detail shows,
 * what it writes to the database, and how the list reflects it once the result returns. Row
 * positions index the seeded ten-word list; row 1 (bonjour) has id 2. Text-to-speech, the About
 * page and the ad counts are checked through Robolectric shadows and the log lines the ad stubs
 * write.
 */
package com.kh846.frenchtokhmerdictionary

import android.speech.tts.TextToSpeech
import android.widget.TextView
import com.kh846.frenchtokhmerdictionary.model.db.DatabaseAccess
import com.kh846.frenchtokhmerdictionary.ui.activities.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale

class DetailTest : AppTest() {

    @Test
    fun tappingARowOpensItsDetailAndRecordsHistory() {
        val main = startMain()
        val detail = openDetail(main, 2)
        // The list slides the detail in with right_to_left.
        assertEquals(R.anim.right_to_left, shadowOf(main).pendingTransitionEnterAnimationResourceId)
        assertEquals("chat", detail.findViewById<TextView>(R.id.titleDic).text.toString())
        assertEquals("( n.m. ):", detail.findViewById<TextView>(R.id.typeDic).text.toString())
        assertEquals("/ʃa/", detail.findViewById<TextView>(R.id.accentDic).text.toString())
        assertEquals("ឆ្មា", detail.findViewById<TextView>(R.id.descriptionDic).text.toString())
        // Opening a detail on its own adds the word to history.
        assertEquals(listOf("chat"), DatabaseAccess.getInstance(main).historys.map { it.word })
    }

    @Test
    fun bookmarkTogglesTheDatabaseAndTheListIcon() {
        val main = startMain()
        val detail = openDetail(main, 1)
        val bookmark = shadowOf(detail).optionsMenu.findItem(R.id.action_favorite)
        clickMenu(detail, R.id.action_favorite)
        assertEquals(R.drawable.ic_action_bookmark, shadowOf(bookmark.icon).createdFromResId)
        assertEquals(1, DatabaseAccess.getInstance(main).getFavorite(2L))
        clickMenu(detail, R.id.action_favorite)
        assertEquals(0, DatabaseAccess.getInstance(main).getFavorite(2L))
        assertEquals(R.drawable.ic_action_bookmark_border, shadowOf(bookmark.icon).createdFromResId)
        // A third press leaves the word bookmarked, so the row the list shows on return should
        // carry the filled icon.
        clickMenu(detail, R.id.action_favorite)
        backTo(main, detail)
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(rows(main)[1]))

        // This time the word starts bookmarked: one press clears it, and the close button returns
        // the result instead of back.
        val again = openDetail(main, 1)
        clickMenu(again, R.id.action_favorite)
        assertEquals(0, DatabaseAccess.getInstance(main).getFavorite(2L))
        backTo(main, again, closeButton = true)
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(rows(main)[1]))
    }

    @Test
    fun bookmarkInASearchMarksTheTappedWordOnly() {
        val main = startMain()
        search(main, "ch")
        // Row 0 of the "ch" results is chat, which is row 2 of the full list; ami at row 0 must
        // stay unmarked.
        val detail = openDetail(main, 0)
        clickMenu(detail, R.id.action_favorite)
        backTo(main, detail)
        search(main, "")
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(rows(main)[0]))
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(rows(main)[2]))
    }

    @Test
    fun favoritesListsTheBookmarkedWords() {
        val main = startMain()
        val detail = openDetail(main, 4)
        clickMenu(detail, R.id.action_favorite)
        backTo(main, detail)
        showScreen(main, R.id.navigation_favorite)
        // Only eau, row 4, was bookmarked, so it is the whole favorite list.
        assertEquals(listOf("eau"), shownWords(main))
    }

    @Test
    fun recentListsLookedUpWordsWithTheHistoryIcon() {
        val main = startMain()
        backTo(main, openDetail(main, 7))
        showScreen(main, R.id.navigation_recent)
        assertEquals(listOf("maison"), shownWords(main))
        // Rows in the recent list show the history icon in place of the bookmark.
        assertEquals(R.drawable.ic_action_history, icon(rows(main)[0]))
    }

    @Test
    fun speakSaysTheWordInFrench() {
        // Robolectric reports a language as unavailable unless it is added here.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH)
        val detail = openDetail(startMain(), 9)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Reports a successful engine start to the detail's listener.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        clickMenu(detail, R.id.action_text_to_speak)
        assertEquals("merci", tts.lastSpokenText)
    }

    @Test
    fun speakWithoutFrenchToasts() {
        val detail = openDetail(startMain(), 9)
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        clickMenu(detail, R.id.action_text_to_speak)
        // Without French added, the same steps end in this toast instead of speech.
        assertEquals("Lanuage not avalible!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutShowsThePageAndCloses() {
        val main = startMain()
        clickMenu(main, R.id.action_about)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, started.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, started).setup().get()
        val texts = mutableListOf<String>()
        fun collect(view: android.view.View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(about.window.decorView)
        // These are the About layout's TextViews in tree order: the description, then the contact
        // and rate entries.
        val description = about.getString(R.string.app_name) + " is committed to bringing good apps for everyone."
        assertEquals(listOf(description, "Contact us", "Rate us on the Play Store"), texts)
        shadowOf(about).clickMenuItem(android.R.id.home)
        // Pressing home finishes About.
        assertTrue(about.isFinishing)
    }

    @Test
    fun adsLoadTheBannersAndAnInterstitialOnTheCycle() {
        val main = startMain()
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size)
        // Each detail loads its banner and counts toward the interstitial twice: in initAdmobs and
        // again through DetailPresenter.showAdmobs.
        for (i in 1..3) backTo(main, openDetail(main, 0))
        // One banner log from MainActivity plus two per detail, over three details, gives 7.
        assertEquals(7, ShadowLog.getLogsForTag("AdView").size)
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size)
        backTo(main, openDetail(main, 0))
        // Three details reach six interstitial counts and the fourth reaches seven, the count at
        // which RulesTest shows the first interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size)
    }
}
