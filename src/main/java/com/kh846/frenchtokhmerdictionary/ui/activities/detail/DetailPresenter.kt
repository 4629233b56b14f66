package com.kh846.frenchtokhmerdictionary.ui.activities.detail

import com.kh846.frenchtokhmerdictionary.ui.base.BasePresenter

/**
 * Holds the view only between onAttach and onDetach; calls after detaching do nothing.
 */
class DetailPresenter:BasePresenter<DetailView> {

    private var yView: DetailView?=null
    override fun onAttach(view: DetailView) {
        yView=view
    }

    override fun onDetach() {
        yView=null
    }
    fun showAdmobs(){
        yView?.onShowAdmobs()
    }
}
