/*
 * Holds the three TextViews of a word_list_row layout, looked up once when the holder is created
 * so MyAdapter can fill them on every bind.
 */
package com.kh846.frenchtokhmerdictionary.model.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.kh846.frenchtokhmerdictionary.R

class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
    val word: TextView = view.findViewById<TextView>(R.id.word)
    val type: TextView = view.findViewById<TextView>(R.id.type)
    val favorite: TextView = view.findViewById<TextView>(R.id.favorite)

}
