/*
 * Wraps the default SharedPreferences to read and write integers. It also keeps a counter for each
 * key, and that counter loads an interstitial ad each time it reaches 6 and then starts again from
 * the given value.
 */
package com.kh846.frenchtokhmerdictionary.util

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.kh846.frenchtokhmerdictionary.R

class SelfSharePrefs {
    companion object {
        interface SelfSharePrefsInterface{
            fun afterSave()
        }
        fun savePrefAds(context: Context, valueKey: String, value: Int) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = preferences.edit()
            // A stored 0 is replaced by value, a stored 6 loads the ad and resets to value, and
            // any other count goes up by one. With value 1 and a fresh key, calls 1 to 6 store 1
            // to 6, so the ad loads on calls 7, 14, 21 and so on.
            if (readPref(context, valueKey, 0) == 0) {
                editor.putInt(valueKey, value)
            } else if (readPref(context, valueKey, 0) == 6) {
                editor.putInt(valueKey, value)
                val admobInterstitialad =  context.getString(R.string.admob_interstitial)
                OnloadGoogleAdmob.loadInterstitialAdmob(context, admobInterstitialad)
                Log.d("Full Admob", readPref(context, valueKey, 0).toString())
            } else {
                editor.putInt(valueKey, readPref(context, valueKey, 0) + 1)
            }
            Log.d("Count Admob", readPref(context, valueKey, 0).toString())
            // commit writes synchronously, so the new count is saved before this method returns.
            editor.commit()
        }

        fun savePrefs(context: Context, valueKey: String, value: Int) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = preferences.edit()
            editor.putInt(valueKey, value)
            editor.commit()
        }


        /**
         * Returns valueDefault when the key has never been saved.
         */
        fun readPref(context: Context, valueKey: String, valueDefault: Int): Int {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            return preferences.getInt(valueKey, valueDefault)
        }
    }

}
