/*
 * Callbacks for a connectivity check: one for connected, one for disconnected.
 */
package com.kh846.frenchtokhmerdictionary.util.network_detected

interface NetworkDetectedListener{
    fun onConnection()
    fun onDisconnect()
}
