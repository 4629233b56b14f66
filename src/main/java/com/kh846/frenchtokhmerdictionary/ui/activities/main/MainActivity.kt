/*
 * Keeps one MainFragment in the container at a time, built with the mode "home", "favorite" or
 * "recent" and handed to the presenter. onShowFragment does the actual swap when it is called. The
 * presenter is attached in onCreate before any fragment is requested, and detached in onDestroy. A
 * result is never handled here: each one is posted on the bus as an ActivityResultEvent.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.main

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

import com.kh846.frenchtokhmerdictionary.R
import com.kh846.frenchtokhmerdictionary.model.data.ActivityResultBus
import com.kh846.frenchtokhmerdictionary.model.data.ActivityResultEvent
import com.kh846.frenchtokhmerdictionary.ui.fragments.main.MainFragment
import com.kh846.frenchtokhmerdictionary.util.OnBackPressDoubleClick
import com.kh846.frenchtokhmerdictionary.util.OnloadGoogleAdmob

/**
 * The start: shows the home, favorite or recent list chosen in the bottom navigation, the banner
 * below it, and relays every activity result to MainFragment through ActivityResultBus.
 */
class MainActivity : AppCompatActivity(), MainView {

    private val presenter = MainPresenter()

    override fun onAttach() {
        presenter.onAttach(this)
    }

    override fun onDetach() {
        presenter.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Attaching first means the presenter already holds this view when the showFragment calls
        // below run.
        onAttach()
        OnloadGoogleAdmob.loadBannerAdmob(findViewById(R.id.adView))

        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener { item ->
            val data = when (item.itemId) {
                // Only favorite and recent are matched; every other item, home included, falls
                // back to "home".
                R.id.navigation_favorite -> "favorite"
                R.id.navigation_recent -> "recent"
                else -> "home"
            }
            presenter.showFragment(MainFragment.newInstance(data))
            // Returning true lets BottomNavigationView mark the tapped item as selected.
            true
        }
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            presenter.showFragment(MainFragment.newInstance("home"))
        }
    }

    override fun onShowFragment(fragment: Fragment) {
        // replace drops whatever fragment the container held. commit applies the change later on
        // the main looper, which is why the tests idle that looper after each switch.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * MyAdapter and PromptSpeech start their activities from this activity, so their results
     * arrive here and go on to MainFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Otto delivers on this thread, and only to subscribers registered at this moment; if
        // MainFragment is not registered, the result reaches no one.
        ActivityResultBus.getInstance().post(ActivityResultEvent(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        // MainScreenTest shows that a press within two seconds of the first finishes the activity.
        // After 2.1 seconds, the next press starts over with the toast.
        OnBackPressDoubleClick.onDoubleBackPressed(object : OnBackPressDoubleClick.Companion.OnBackPressDoubleClickListener {
            override fun onDoublePressed() {
                finish()
            }

            override fun onOnePressed() {
                Toast.makeText(this@MainActivity, "Press back again to exit", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        onDetach()
        super.onDestroy()
    }
}
