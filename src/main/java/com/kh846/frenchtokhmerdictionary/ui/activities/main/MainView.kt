/*
 * Screen contract that lets MainPresenter hand over fragments to display.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.main

import android.support.v4.app.Fragment

import com.kh846.frenchtokhmerdictionary.ui.base.BaseView

interface MainView : BaseView {
    fun onShowFragment(fragment: Fragment)
}
