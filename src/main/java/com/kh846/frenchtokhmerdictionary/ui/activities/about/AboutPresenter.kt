/*
 * Keeps a nullable AboutView between onAttach and onDetach; onAboutPage forwards to that view's
 * setOnAboutPage and does nothing when no view is attached.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.about

import com.kh846.frenchtokhmerdictionary.ui.base.BasePresenter

class AboutPresenter : BasePresenter<AboutView> {
    private var mView: AboutView? = null

    override fun onAttach(view: AboutView) {
        mView = view
    }

    override fun onDetach() {
        mView = null
    }

    fun onAboutPage() {
        mView?.setOnAboutPage()
    }
}
