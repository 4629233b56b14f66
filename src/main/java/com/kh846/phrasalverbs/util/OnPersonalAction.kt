/*
 * Wraps an ACTION_SEND intent in a system chooser, so the user picks which app shares a URL as
 * plain text under the given title.
 */
package com.kh846.phrasalverbs.util

import android.content.Context
import android.content.Intent

object OnPersonalAction {
    /**
     * Opens a chooser, titled with title, that shares url as plain text.
     */
    fun onShareURL(context: Context, url: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(intent, title))
    }
}
