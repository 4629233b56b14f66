/*
 * Base for the Robolectric tests. Before each test it resets the DatabaseAccess and
 * ActivityResultBus singletons, the double-back flag and the AsyncTask executor. Its helpers build
 * activities, idle the main looper after every action and read rows back from the laid-out list.
 * openDetail records the intent MainActivity started for a result, so that backTo can hand the
 * detail's result back under that same intent, as the system would.
 */
package com.kh846.frenchtokhmerdictionary

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.kh846.frenchtokhmerdictionary.model.data.ActivityResultBus
import com.kh846.frenchtokhmerdictionary.model.db.DatabaseAccess
import com.kh846.frenchtokhmerdictionary.ui.activities.detail.DetailActivity
import com.kh846.frenchtokhmerdictionary.ui.activities.main.MainActivity
import com.kh846.frenchtokhmerdictionary.ui.fragments.main.MainFragment
import com.kh846.frenchtokhmerdictionary.util.OnBackPressDoubleClick
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.util.concurrent.InlineExecutorService
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * Starts the app as the system does and uses it as a person would. Each test gets a fresh copy
 * of fr_kh.db and fresh singletons, which would otherwise outlive one test's application.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private var detailIntent: Intent? = null

    @Before
    fun freshApp() {
        for (type in listOf(DatabaseAccess::class.java, ActivityResultBus::class.java)) {
            // Nulling the private static instance field makes the next getInstance build a new
            // object for this test's application.
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // Without this, a back press left pending by one test would make the first press in the
        // next test finish the activity.
        OnBackPressDoubleClick.doubleBackToExitPressedOnce = false
        // Runs AsyncTask work inline on the calling thread, so database loads finish before the
        // test asserts.
        ShadowPausedAsyncTask.overrideExecutor(InlineExecutorService())
    }

    /**
     * Runs every task posted to the main looper, such as fragment commits and AsyncTask results.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun fragment(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.container) as MainFragment

    /** The rows the list shows, laid out as on a screen. */
    fun rows(main: MainActivity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.recyclear_view)
        // A RecyclerView creates child views only during layout; the 5000-pixel height leaves room
        // for all ten home rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun shownWords(main: MainActivity) = rows(main).map { it.findViewById<TextView>(R.id.word).text.toString() }

    /**
     * Gives the resource id that the drawable on the row's left, bookmark or history, was made
     * from.
     */
    fun icon(row: View) = shadowOf(row.findViewById<TextView>(R.id.favorite).compoundDrawables[0]).createdFromResId

    /** Taps an item of the bottom navigation. */
    fun showScreen(main: MainActivity, item: Int) {
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = item
        idle()
    }

    fun clickMenu(activity: Activity, id: Int) {
        shadowOf(activity).optionsMenu.performIdentifierAction(id, 0)
        idle()
    }

    fun search(main: MainActivity, text: String) {
        shadowOf(main).optionsMenu.findItem(R.id.action_search).expandActionView()
        fragment(main).searchText.text = text
        idle()
    }

    fun openDetail(main: MainActivity, position: Int): DetailActivity {
        rows(main)[position].performClick()
        // Kept for backTo, which must return the result under the same intent.
        detailIntent = shadowOf(main).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(DetailActivity::class.java, detailIntent).setup().get()
        idle()
        return detail
    }

    /**
     * Leaves the detail by back, or by its close button, and hands its result to MainActivity, as
     * the system does.
     */
    fun backTo(main: MainActivity, detail: DetailActivity, closeButton: Boolean = false) {
        if (closeButton) shadowOf(detail).clickMenuItem(android.R.id.home) else detail.onBackPressed()
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        idle()
    }
}
