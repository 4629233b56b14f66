/*
 * Callback the presenter uses to make the activity show its banner ad.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.detail

import com.kh846.frenchtokhmerdictionary.ui.base.BaseView

interface DetailView:BaseView {
    fun onShowAdmobs()
}
