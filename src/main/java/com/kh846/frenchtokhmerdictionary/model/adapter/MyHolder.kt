package com.kh846.frenchtokhmerdictionary.model.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.kh846.frenchtokhmerdictionary.R

/**
 * Looks up the three row views from word_list_row once, so each bind reuses them.
 */
class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
    val word: TextView = view.findViewById<View>(R.id.word) as TextView
    val type: TextView = view.findViewById<View>(R.id.type) as TextView
    val favorite: TextView = view.findViewById<View>(R.id.favorite) as TextView

}
