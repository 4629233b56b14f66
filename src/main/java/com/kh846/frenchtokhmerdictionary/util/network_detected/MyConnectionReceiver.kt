/*
 * Reacts to a broadcast by working out the current connectivity status. It shows the banner
 * container when the device is connected and hides it when it is not.
 */
package com.kh846.frenchtokhmerdictionary.util.network_detected

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.kh846.frenchtokhmerdictionary.R

class MyConnectionReceiver: BroadcastReceiver() {
    private var mContext : Context? = null
    private lateinit var linearBanner: LinearLayout
    override fun onReceive(context: Context?, intent: Intent?) {
        // The receiver needs a non-null Activity context whose layout contains linearBanner,
        // because a null context fails here and any other kind of context fails the cast below.
        mContext =  context!!
        linearBanner = ((context as Activity).findViewById(R.id.linearBanner))
        val status: String? = NetworkUtil.getConnectivityStatusString(context)
        networkDetected(status,object: NetworkDetectedListener{
            override fun onConnection() {
                linearBanner.visibility = View.VISIBLE
            }

            override fun onDisconnect() {
                linearBanner.visibility = View.GONE
            }
        })
        Log.e("Receiver ", "" + status)
    }

    private fun networkDetected(status: String?,listener: NetworkDetectedListener) {
        // Only the not-connected status hides the banner; any other status, null included, shows
        // it.
        if (status == Constants.NOT_CONNECT) listener.onDisconnect()
        else  listener.onConnection()
    }
}
