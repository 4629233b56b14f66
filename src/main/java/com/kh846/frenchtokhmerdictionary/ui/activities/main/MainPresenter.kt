/*
 * Keeps the MainView it is attached to and forwards fragments to that view for display.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.main

import android.support.v4.app.Fragment

import com.kh846.frenchtokhmerdictionary.ui.base.BasePresenter

class MainPresenter : BasePresenter<MainView> {
    var mView: MainView? = null
    override fun onAttach(view: MainView) {
        mView = view
    }

    override fun onDetach() {
        // Once the reference is cleared, showFragment calls do nothing.
        mView = null
    }

    fun showFragment(fragment: Fragment){
        mView?.onShowFragment(fragment)
    }
}
