package com.kh846.frenchtokhmerdictionary

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.kh846.frenchtokhmerdictionary.model.data.ActivityResultBus
import com.kh846.frenchtokhmerdictionary.model.db.DatabaseAccess
import com.kh846.frenchtokhmerdictionary.ui.activities.main.MainActivity
import com.kh846.frenchtokhmerdictionary.util.OnBackPressDoubleClick
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.util.concurrent.InlineExecutorService
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * Starts the app as the system does; each test gets a fresh copy of fr_kh.db and fresh
 * singletons, which otherwise outlive one test's application.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun freshApp() {
        for (type in listOf(DatabaseAccess::class.java, ActivityResultBus::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        OnBackPressDoubleClick.doubleBackToExitPressedOnce = false
        ShadowPausedAsyncTask.overrideExecutor(InlineExecutorService())
    }

    fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun list(activity: MainActivity): RecyclerView = activity.findViewById(R.id.recyclear_view)

    /** The words the list shows, in order, as laid out on screen. */
    fun shownWords(activity: MainActivity): List<String> {
        val list = list(activity)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.word).text.toString()
        }
    }
}
