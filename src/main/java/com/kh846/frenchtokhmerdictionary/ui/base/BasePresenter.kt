/*
 * Generic presenter contract for binding and releasing a view of type T.
 */
package com.kh846.frenchtokhmerdictionary.ui.base

interface BasePresenter<T : BaseView> {
    fun onAttach(view: T)
    fun onDetach()
}
