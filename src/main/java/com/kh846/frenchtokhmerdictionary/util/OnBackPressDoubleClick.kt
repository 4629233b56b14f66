/*
 * Detects a double back press: the first call sets a shared flag, calls onOnePressed and schedules
 * the flag's reset after 2000 ms. A call made while the flag is still set calls onDoublePressed
 * instead.
 */
package com.kh846.frenchtokhmerdictionary.util

import android.os.Handler
import android.util.Log

class OnBackPressDoubleClick {
    companion object {
        /**
         * Lives in the companion object, so every caller shares one flag, and a press on one
         * screen counts toward a second press on another.
         */
        var doubleBackToExitPressedOnce = false

        fun onDoubleBackPressed(listener: OnBackPressDoubleClickListener) {
            Log.d("Press", doubleBackToExitPressedOnce.toString())
            if (doubleBackToExitPressedOnce) {
                listener.onDoublePressed()
                return
            }
            doubleBackToExitPressedOnce = true
            listener.onOnePressed()
            // Reset the flag if the second press does not come within two seconds
            Handler().postDelayed({
                doubleBackToExitPressedOnce = false
                Log.d("Press", doubleBackToExitPressedOnce.toString())
            }, 2000)
        }

        interface OnBackPressDoubleClickListener {
            fun onDoublePressed()
            fun onOnePressed()
        }
    }
}
