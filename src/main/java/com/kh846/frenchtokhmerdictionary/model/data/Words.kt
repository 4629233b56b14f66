/*
 * Mutable dictionary entry whose fields are all nullable and start as null.
 */
package com.kh846.frenchtokhmerdictionary.model.data

class Words {
    var id: Long? = null
    var word: String? = null
    var type: String? = null
    var accent: String? = null
    var content: String? = null
    var history: String? = null
    var favorite: Int? = null
}
