/*
 * Holds the detail view between onAttach and onDetach and forwards ad requests to it, doing
 * nothing while detached.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.detail

import com.kh846.frenchtokhmerdictionary.ui.base.BasePresenter

class DetailPresenter:BasePresenter<DetailView> {

    private var mView: DetailView?=null
    override fun onAttach(view: DetailView) {
        mView=view
    }

    override fun onDetach() {
        mView=null
    }
    fun showAdmobs(){
        mView?.onShowAdmobs()
    }
}
