package com.kh846.frenchtokhmerdictionary.ui.activities.about

import com.kh846.frenchtokhmerdictionary.ui.base.BasePresenter

/**
 * Holds the view only between onAttach and onDetach; when detached, onAboutPage does nothing.
 */
class AboutPresenter : BasePresenter<AboutView> {
    private var yView: AboutView? = null

    override fun onAttach(view: AboutView) {
        yView = view
    }

    override fun onDetach() {
        yView = null
    }

    fun onAboutPage() {
        yView?.setOnAboutPage()
    }
}
