/*
 * Attach and detach hooks a view implements, taking no arguments, unlike the presenter's onAttach.
 */
package com.kh846.frenchtokhmerdictionary.ui.base

interface BaseView {
    fun onAttach()
    fun onDetach()
}
