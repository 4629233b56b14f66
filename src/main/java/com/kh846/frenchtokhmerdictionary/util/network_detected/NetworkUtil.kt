/*
 * Sorts the active network into Wi-Fi, mobile or not connected, and turns that into a status
 * string. For mobile data, the string is a generation label taken from the network subtype.
 * getConnectivityStatusString calls getConnectivityStatus and then getNetworkClass, and each of
 * these queries the active network again.
 */
package com.kh846.frenchtokhmerdictionary.util.network_detected

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast

class NetworkUtil {
    companion object{
         val TAG = "MyReceiver"
        /**
         * The intent must not be null, or the !! throws NullPointerException.
         */
        fun ilog(intent: Intent?) {
            Log.d(
                TAG,
                intent!!.getAction()
            )
        }

        fun itoast(context: Context, text: String) {
            Toast.makeText(
                context,
                text,
                Toast.LENGTH_LONG
            ).show()
        }

        /**
         * Codes returned by getConnectivityStatus; they are this class's own values, not
         * ConnectivityManager's.
         */
        val TYPE_WIFI = 1
        val TYPE_MOBILE = 2
        val TYPE_NOT_CONNECTED = 0
        fun getConnectivityStatus(context: Context?): Int {
            // A null context makes this cast throw, so a real context is still needed despite the
            // nullable parameter.
            val cm =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // No active network, one still connecting or suspended, or one that is neither
            // Wi-Fi nor mobile, is reported as not connected.
            if (null != activeNetwork && activeNetwork.isConnected) {
                if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) return TYPE_WIFI
                if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) return TYPE_MOBILE
            }
            return TYPE_NOT_CONNECTED
        }

        fun getConnectivityStatusString(context: Context): String? {
            val conn = getConnectivityStatus(context)
            // Each of the three codes sets a status, so null is returned only for a code outside
            // them.
            var status: String? = null
            if (conn == TYPE_WIFI) {
                status = Constants.CONNECT_TO_WIFI
            } else if (conn == TYPE_MOBILE) {
                status =
                    getNetworkClass(context)
            } else if (conn == TYPE_NOT_CONNECTED) {
                status =
                    Constants.NOT_CONNECT
            }
            return status
        }

        fun getNetworkClass(context: Context): String {
             val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            if (info == null || !info.isConnected) return "-" // not connected
            if (info.type == ConnectivityManager.TYPE_WIFI) return "WIFI"
            // A connected mobile network of subtype LTE gives "4G" and HSPA+ gives "3G"; any other
            // mobile subtype falls through to "?".
            if (info.type == ConnectivityManager.TYPE_MOBILE) {
                val networkType = info.subtype
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_HSPAP -> return "3G"
                    TelephonyManager.NETWORK_TYPE_LTE -> return "4G"
                }
            }
            return "?"
        }
    }
}
