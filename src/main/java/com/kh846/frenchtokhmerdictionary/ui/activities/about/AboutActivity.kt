/*
 * Shows an about screen built with the AboutPage library through a presenter round trip. onCreate
 * calls onAttach, which hands the activity to AboutPresenter and asks it for the page. The
 * presenter calls back setOnAboutPage, which builds the page and sets it as the content view. The
 * toolbar's home button, drawn as a close icon, finishes the activity.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.about

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem

import com.kh846.frenchtokhmerdictionary.R

import mehdi.sakout.aboutpage.AboutPage

class AboutActivity : AppCompatActivity(), AboutView {

    private val presenter = AboutPresenter()

    override fun onAttach() {
        presenter.onAttach(this)
        presenter.onAboutPage()
    }

    override fun onDetach() {
        presenter.onDetach()
    }

    override fun setOnAboutPage() {
        val aboutPage = AboutPage(this)
            .isRTL(false)
            .setDescription(getString(R.string.app_name) + " is committed to bringing good apps for everyone.")
            .setImage(R.drawable.ic_launcher)
            .addEmail(getString(R.string.dev_email))
            .addPlayStore(packageName)
            .create()

        setContentView(aboutPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onAttach()
        initToolbar()
    }

    private fun initToolbar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_close)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
