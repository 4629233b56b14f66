/*
 * Shows a list of dictionary words in a RecyclerView, chosen by the "data" argument ("home",
 * "favorite" or "recent") that newInstance stores in the fragment's arguments. onCreateView reads
 * that argument and starts FetchData, which loads the list from DatabaseAccess on a worker thread
 * and then builds the adapter and divider on the main thread. Typing in the toolbar search view,
 * or a speech result, runs filter, which replaces the adapter with one over the matching subset.
 * Activity results arrive directly or through the ActivityResultBus subscriber registered between
 * onStart and onStop, and they update the bookmark icon and favorite flag at the returned
 * position. A connectivity receiver is built in onCreateView, registered in onResume and
 * unregistered in onDestroy.
 */
package com.kh846.frenchtokhmerdictionary.ui.fragments.main

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.MenuItemCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.kh846.frenchtokhmerdictionary.R
import com.kh846.frenchtokhmerdictionary.model.adapter.MyAdapter
import com.kh846.frenchtokhmerdictionary.model.data.ActivityResultBus
import com.kh846.frenchtokhmerdictionary.model.data.ActivityResultEvent
import com.kh846.frenchtokhmerdictionary.model.data.Words
import com.kh846.frenchtokhmerdictionary.model.db.DatabaseAccess
import com.kh846.frenchtokhmerdictionary.ui.activities.about.AboutActivity
import com.kh846.frenchtokhmerdictionary.util.PromptSpeech
import com.kh846.frenchtokhmerdictionary.util.network_detected.MyConnectionReceiver
import com.kh846.phrasalverbs.util.OnPersonalAction
import com.squareup.otto.Subscribe

import java.util.Locale

import kotlin.KotlinNullPointerException

class MainFragment : Fragment(), SearchView.OnQueryTextListener {


    private lateinit var intentFilter: IntentFilter
    private lateinit var receiver: MyConnectionReceiver
    /**
     * Screen kind read from the arguments; any value other than "home", "favorite" or "recent"
     * leaves wordData empty.
     */
    private var data: String? = null
    private val TAG = "MainFragment"
    private var recyclerView: RecyclerView? = null
    private var dbWord: DatabaseAccess? = null
    /**
     * Full list for the screen, assigned by doInBackground; every search filters this list, never
     * a previous result.
     */
    private var wordData = ArrayList<Words>()
    /**
     * A new list is assigned on every filter call, so it holds only the matches of the latest
     * query.
     */
    private var filteredModelList = ArrayList<Words>()
    private var wordAdapter: MyAdapter? = null
    private var progressBar: ProgressBar? = null
    /**
     * Wall-clock milliseconds at which the last load started, set in onPreExecute.
     */
    internal var extime: Long? = null
    lateinit var searchText: TextView
    /**
     * Lowercased latest query, passed to every MyAdapter built here; stays empty until a search
     * runs.
     */
    private var searchString: String = ""

    /**
     * With a null bundle, data stays null and no list is loaded.
     */
    private fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            data = bundle.getString("data")
        }
    }


    /**
     * For request code 1 the result carries "isfav" and "pos" extras: pos 3 with isfav 1 shows the
     * filled bookmark on row 3 and sets favorite = 1 on entry 3. The row must still be bound in
     * the RecyclerView, since the !! on its view holder throws otherwise.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                var isfav = data!!.getIntExtra("isfav", 0)

                var pos = data.getIntExtra("pos", 0)

                val view = recyclerView?.findViewHolderForAdapterPosition(pos)!!.itemView

                val favorite = view.findViewById<TextView>(R.id.favorite)

                // On the recent screen the row keeps the history icon whatever isfav holds.
                if (this.data == "recent") {
                    favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_history, 0, 0, 0)
                } else {
                    if (isfav == 0) {
                        favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bookmark_border_black_24dp, 0, 0, 0)
                    } else {
                        favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bookmark_black_24dp, 0, 0, 0)

                    }
                }
                // pos is a position in the list the adapter shows: wordData until a search has run,
                // filteredModelList after it.
                if (filteredModelList.isEmpty()) wordData[pos].favorite = isfav
                if (!filteredModelList.isEmpty()) {
                    filteredModelList[pos].favorite = isfav

                }

            }
        } else if (requestCode == PromptSpeech.REQ_CODE_SPEECH_INPUT) {


            // Only the top recognition result is used as the query; filter has already swapped in
            // the adapter, so setFilter runs only when there are matches.
            if (resultCode == Activity.RESULT_OK && null != data) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val filteredModelList = filter(wordData, result[0]!!)
                searchText.text = result[0]
                if (filteredModelList.isNotEmpty()) wordAdapter?.setFilter(filteredModelList)


            }
        }

    }

    private val mActivityResultSubscriber = object : Any() {
        @Subscribe
        fun onActivityResultReceived(event: ActivityResultEvent) {
            val requestCode = event.getRequestCode()
            val resultCode = event.getResultCode()
            val data = event.getData()
            this@MainFragment.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val v = inflater.inflate(R.layout.fragment_main, container, false)
        // Throws when the fragment was created without arguments, as newInstance always sets them.
        readBundle(arguments!!)
        Log.d(TAG, this.data)

        progressBar = v!!.findViewById<ProgressBar>(R.id.progressBar)
        // The argument reaches getWords as strings[0], and only on the home screen.
        FetchData().execute("")
        // Must run here because onResume registers the lateinit receiver and filter created by
        // this call.
        registerNetworkDetected()


        return v;
    }


    /**
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread;
     * the result string is unused, and wordData carries the data across.
     */
    inner class FetchData() : AsyncTask<String, String, String>() {
        override fun onPreExecute() {
            this@MainFragment.dbWord = DatabaseAccess.getInstance(this@MainFragment.context)
            this@MainFragment.extime = System.currentTimeMillis()
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPostExecute(result: String?) {

            // If the fragment's view or context is gone when the load finishes, a !! throws and
            // the catch only logs it, so the list is never set up.
            try {
                progressBar?.visibility = View.GONE
                this@MainFragment.recyclerView = this@MainFragment.view!!.findViewById<RecyclerView>(R.id.recyclear_view)
                // The recent screen builds its adapter with the extra true argument, the same
                // choice filter makes.
                if (data == "recent") {
                    wordAdapter = MyAdapter(context!!, wordData, searchString, true)
                } else {


                    wordAdapter = MyAdapter(context!!, wordData, searchString)
                }
                val dividerItemDecoration = DividerItemDecoration(recyclerView!!.context, DividerItemDecoration.VERTICAL)
                try {
                    val divider = ContextCompat.getDrawable(context!!, R.drawable.custom_divider)
                    dividerItemDecoration.setDrawable(divider!!)
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                }
                recyclerView!!.addItemDecoration(dividerItemDecoration)
                val layoutManager = LinearLayoutManager(this@MainFragment.context)
                recyclerView!!.setLayoutManager(layoutManager)
                recyclerView!!.setAdapter(wordAdapter)
            } catch (e: KotlinNullPointerException) {
                e.printStackTrace()
            }

        }


        override fun doInBackground(vararg strings: String): String? {

            // Loads the word list that matches the screen this fragment was opened for
            when (this@MainFragment.data) {

                "home" -> wordData = this@MainFragment.dbWord!!.getWords(strings[0])
                "favorite" -> wordData = this@MainFragment.dbWord!!.marks
                "recent" -> wordData = this@MainFragment.dbWord!!.historys


            }
            return null
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater) {

        inflater.inflate(R.menu.main, menu)

        // The search view's matching searchable configuration is looked up by the host activity's
        // component name.
        val menuItem = menu!!.findItem(R.id.action_search)

        val searchView = MenuItemCompat.getActionView(menuItem) as SearchView

        val searchManager = this@MainFragment.context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo((this@MainFragment.context as Activity).componentName))

        // The search view's inner text field is kept so a speech result can be written into it.
        searchText = searchView.findViewById<TextView>(R.id.search_src_text)

        searchText.setTextColor(Color.parseColor("#FFFFFF"))
        searchText.setHintTextColor(Color.parseColor("#FFFFFF"))

        searchText.hint = "Search..."

        searchView.setOnQueryTextListener(this@MainFragment)


        var micItem = menu.findItem(R.id.action_mic)

        // The mic starts hidden because the search item starts collapsed.
        micItem?.setVisible(false)

        // The microphone action is only shown while the search view is expanded
        MenuItemCompat.setOnActionExpandListener(menuItem, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                micItem?.setVisible(true)
                return true;
            }

            override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                micItem?.setVisible(false)
                return true;
            }

        })

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns the superclass result even for the items handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_mic -> {
                // The recognizer's answer comes back under REQ_CODE_SPEECH_INPUT in
                // onActivityResult.
                PromptSpeech.promptSpeechInput(context as Activity, Locale.FRENCH)
            }
            R.id.action_share -> {
                OnPersonalAction.onShareURL(context!!, "https://play.google.com/store/apps/details?id=" + activity?.packageName, "Share this app")
            }
            R.id.action_about -> {
                activity?.startActivity(Intent(context, AboutActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Returns false so the SearchView handles submit itself; filtering already follows every text
     * change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Returns true only when something matched; the adapter has already been replaced by filter,
     * even with no matches. newText must not be null.
     */
    override fun onQueryTextChange(newText: String?): Boolean {

        val filteredModelList = filter(wordData, newText!!)

        if (filteredModelList.isNotEmpty()) {
            wordAdapter?.setFilter(filteredModelList)
            return true
        } else {
            return false
        }
    }

    /**
     * Case-insensitive substring match over models: query "CH" over [chat, chien, maison] yields
     * [chat, chien], and an empty query keeps every entry. A null word throws. It also sets
     * searchString and filteredModelList and installs a new adapter and layout manager.
     */
    private fun filter(models: ArrayList<Words>, query: String): ArrayList<Words> {
        searchString = query.toLowerCase()
        filteredModelList = ArrayList<Words>()

        for (model in models) {
            val text = model.word!!.toLowerCase()

            if (text.contains(searchString)) {

                filteredModelList.add(model)
            }


        }
        // The recent screen's adapter gets the extra true argument here too, so results keep the
        // same row style.
        if (data == "recent") {
            wordAdapter = MyAdapter(context!!, filteredModelList, searchString, true)
        } else {
            wordAdapter = MyAdapter(context!!, filteredModelList, searchString)
        }
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        recyclerView?.setAdapter(wordAdapter)
        return filteredModelList
    }


    override fun onStart() {
        super.onStart()
        // Registration is limited to the visible span; results posted while stopped are not
        // delivered to this fragment.
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);

    }

    override fun onStop() {
        super.onStop()
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }


    override fun onResume() {
        super.onResume()
        // Uses the receiver and filter built in onCreateView.
        context?.registerReceiver(receiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver registered in onResume.
        context?.unregisterReceiver(receiver)
    }

    private fun registerNetworkDetected() {
        // Listens for the system's connectivity-change broadcast; registration happens in
        // onResume.
        intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        receiver = MyConnectionReceiver()


    }

    companion object {
        /**
         * Stores the screen kind under "data", the key readBundle reads back in onCreateView.
         */
        fun newInstance(data: String): MainFragment {
            val fragment = MainFragment()
            val bundle = Bundle()
            bundle.putString("data", data)
            fragment.arguments = bundle
            return fragment
        }

    }
}
