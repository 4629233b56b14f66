/*
 * Binds a list of Words entries to word_list_row rows in a RecyclerView. Each row shows the word
 * in a font loaded from assets, its type, and an icon: a history icon when recent is set, or else
 * a filled or outlined bookmark chosen from favorite. The part of the word matching searchString
 * is coloured red. Tapping a row packs the entry's fields and position into a Bundle and starts
 * DetailActivity for a result with request code 1, so the context must be an Activity. setFilter
 * swaps the shown list and redraws.
 */
package com.kh846.frenchtokhmerdictionary.model.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import com.kh846.frenchtokhmerdictionary.R
import com.kh846.frenchtokhmerdictionary.model.data.Words
import com.kh846.frenchtokhmerdictionary.ui.activities.detail.DetailActivity
import com.kh846.frenchtokhmerdictionary.util.OnFontFaceFromAssets

import java.util.ArrayList
import java.util.Locale

class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var wordList: List<Words>
    private var mModel: ArrayList<Words>? = null
    private var context: Context
    private val searchString: String
    private val recent: Boolean
    private val inflater: LayoutInflater

    constructor(context: Context, wordList: ArrayList<Words>, searchString: String, recent: Boolean = false) {
        this.context = context
        this.wordList = wordList
        this.searchString = searchString
        this.recent = recent
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.word_list_row, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyHolder
        val typeface = OnFontFaceFromAssets.setFontFace(context, "kanit.ttf")
        myHolder.word.typeface = typeface
        myHolder.word.text = wordList[position].word
        myHolder.type.text = wordList[position].type
        if (recent) {
            myHolder.favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_history, 0, 0, 0)
        } else {
            // A null or non-zero favorite shows the filled bookmark, and only exactly 0 shows the
            // outline; for example, favorite 1 gives the filled icon.
            if (wordList[position].favorite == null || wordList[position].favorite != 0) {
                myHolder.favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bookmark_black_24dp, 0, 0, 0)
            } else {
                myHolder.favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bookmark_border_black_24dp, 0, 0, 0)
            }
        }

        // highlight word
        val s = wordList[position].word!!.toLowerCase(Locale.getDefault())
        // Only the first match in the lowercased word is coloured, and searchString is used as
        // given. For example, word "Bonjour" with "jour" gives a red span from 3 to 7. An empty
        // searchString gives an empty span at 0.
        if (s.contains(searchString)) {
            val startSpan = s.indexOf(searchString)
            val endSpan = startSpan + searchString.length
            val spannable = Spannable.Factory.getInstance().newSpannable(myHolder.word.text)
            spannable.setSpan(ForegroundColorSpan(Color.RED), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            myHolder.word.text = spannable
        }

        // The lambda captures this bind's position, which is also returned to the caller as
        // "position" in the bundle.
        myHolder.itemView.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            val bundle = Bundle()
            // id and favorite are unwrapped with !!, so a tap on an entry where either is null
            // throws.
            bundle.putLong("id", wordList[position].id!!)
            bundle.putString("word", wordList[position].word)
            bundle.putString("accent", wordList[position].accent)
            bundle.putString("type", wordList[position].type)
            bundle.putString("content", wordList[position].content)
            bundle.putInt("favorite", wordList[position].favorite!!)
            bundle.putInt("position", position)
            intent.putExtras(bundle)
            (context as Activity).startActivityForResult(intent, 1)
            (context as Activity).overridePendingTransition(R.anim.right_to_left, R.anim.stand)
        }
    }

    override fun getItemCount(): Int {
        return wordList.size
    }

    /**
     * Copies the list into mModel, shows that copy, then asks for a full redraw.
     */
    fun setFilter(words: List<Words>) {
        mModel = ArrayList()
        mModel!!.addAll(words)
        wordList = mModel!!
        notifyDataSetChanged()
    }
}
