/*
 * Callback that AboutPresenter uses to tell its view to build and show the about page.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.about

import com.kh846.frenchtokhmerdictionary.ui.base.BaseView

interface AboutView : BaseView {

    fun setOnAboutPage()
}
