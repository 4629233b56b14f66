/*
 * Fixed messages for the Wi-Fi and no-connection cases.
 */
package com.kh846.frenchtokhmerdictionary.util.network_detected

/**
 * Status strings NetworkUtil.getConnectivityStatusString reports for Wi-Fi and for no connection.
 */
object Constants {
    const val NOT_CONNECT = "Not connected to Internet"
    const val CONNECT_TO_WIFI = "Wifi enabled"
}
