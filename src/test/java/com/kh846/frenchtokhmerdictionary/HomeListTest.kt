package com.kh846.frenchtokhmerdictionary

import org.junit.Assert.assertEquals
import org.junit.Test

class HomeListTest : AppTest() {

    @Test
    fun homeListsEveryWordOfTheDatabase() {
        val activity = startMain()
        assertEquals(
            listOf("ami", "bonjour", "chat", "chien", "eau", "école", "livre", "maison", "manger", "merci"),
            shownWords(activity)
        )
    }
}
