/*
 * Shows one dictionary entry passed in the launch intent, lets the user hear the word through
 * text-to-speech and toggle its favorite state, and returns that state to the caller on back.
 * onCreate sets up the toolbar, speech engine, database, entry views and banner, then attaches the
 * presenter, which calls back into onShowAdmobs. The favorite flag read from the database drives
 * both the menu icon and the result intent.
 */
package com.kh846.frenchtokhmerdictionary.ui.activities.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.ads.AdView
import com.kh846.frenchtokhmerdictionary.R
import com.kh846.frenchtokhmerdictionary.model.db.DatabaseAccess
import com.kh846.frenchtokhmerdictionary.util.OnFontFaceFromAssets
import com.kh846.frenchtokhmerdictionary.util.OnloadGoogleAdmob
import com.kh846.frenchtokhmerdictionary.util.SelfSharePrefs
import java.io.Serializable
import java.util.Locale

class DetailActivity : AppCompatActivity(), TextToSpeech.OnInitListener,DetailView {

    /**
     * Created with the activity; attached at the end of onCreate so that showAdmobs reaches this
     * view.
     */
    val presenter = DetailPresenter()
    override fun onAttach() {
        presenter.onAttach(this)
        presenter.showAdmobs()
    }

    override fun onDetach() {
        presenter.onDetach()
    }


    /**
     * Built in initTTS; its language is chosen later in onInit, and it is stopped and shut down in
     * onDestroy.
     */
    private var tts: TextToSpeech? = null
    private var type:String?=null
    private var  word:String?=null
    private var accent:String?=null
    private var content:String?=null
    private var id:Long?=null
    private var favorite:Int?=null
    private var db:DatabaseAccess?=null
    private var position:Int?=null
    /**
     * Handed back to the caller as "isfav"; starts at 0, then mirrors favorite after the load and
     * after each toggle.
     */
    private var isFav:Int?=0
    /**
     * Set only in onInit when French can be used; while false, the speak action shows a toast
     * instead of speaking.
     */
    private var isLanguageSupport:Boolean = false
    override  fun onShowAdmobs(){
        SelfSharePrefs.savePrefAds(this, "ads", 1)
        OnloadGoogleAdmob.loadBannerAdmob(findViewById<AdView>(R.id.adView))
    }

    override fun onInit(status: Int) {

        // The engine calls this once it is ready, which may be after onCreate has returned.
        if (status == TextToSpeech.SUCCESS) {

            val locale = Locale.FRENCH
            var result:Int? = 0

            // If French is unsupported or its data is missing, the engine is set to US English and
            // isLanguageSupport stays false, so the word is never spoken in that fallback voice.
            val r = tts?.isLanguageAvailable(locale)

            if (r != null) {
                when (r) {
                    TextToSpeech.LANG_NOT_SUPPORTED -> result =
                            tts?.setLanguage(Locale.US)

                    TextToSpeech.LANG_MISSING_DATA -> {
                        result =
                                tts?.setLanguage(Locale.US)
                    }

                    TextToSpeech.LANG_AVAILABLE -> {
                        result =
                                tts?.setLanguage(locale)
                        isLanguageSupport = true
                    }
                    TextToSpeech.LANG_COUNTRY_AVAILABLE, TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> {
                        result =
                                tts?.setLanguage(locale)
                        isLanguageSupport = true

                    }
                }
            }
            // This only logs: any result other than missing data or not supported counts as
            // supported, including the initial 0 when no availability check ran.
            if (result?.equals(TextToSpeech.LANG_MISSING_DATA) == true || result?.equals(TextToSpeech.LANG_NOT_SUPPORTED) == true) {
                Log.e("TTS", "This Language is not supported")
            } else {


                Log.e("TTS", "This Language is supported")

            }


        } else {
            Log.e("TTS", "Initilization Failed!")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        // Order matters: the database must exist before initIntentExtra reads the favorite and
        // calls updateHistory, and setContentView must run first so the entry views can be found.
        initToolbar()
        initTTS()
        initDatabase()
        initIntentExtra()
        initAdmobs()
        // Attaching triggers presenter.showAdmobs, which calls back onShowAdmobs to save the ads
        // preference and load the banner.
        onAttach()
    }

    /**
     * Runs each time the menu is redrawn; any favorite other than 0, null included, gets the
     * filled bookmark.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        if (favorite!=0) {
            menu?.findItem(R.id.action_favorite)?.icon = resources.getDrawable(R.drawable.ic_action_bookmark)
        } else {
            menu?.findItem(R.id.action_favorite)?.icon = resources.getDrawable(R.drawable.ic_action_bookmark_border)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.menu_detail,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){

            R.id.action_text_to_speak ->{
                if (isLanguageSupport) {
                    // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the
                    // word.
                    tts?.speak(word,TextToSpeech.QUEUE_FLUSH,null)
                }else{
                    Toast.makeText(this,"Lanuage not avalible!",Toast.LENGTH_LONG).show()
                }

            }
            R.id.action_favorite ->{
                 // favorite must be non-null here or !! throws; the returned value is what
                 // onBackPressed reports, and the next tap and menu redraw toggle from it.
                 isFav = db?.addFavorite(id,favorite!!)
                 favorite = isFav
                if (isFav!=0) {
                    item?.icon = resources.getDrawable(R.drawable.ic_action_bookmark)
                } else {
                    item?.icon = resources.getDrawable(R.drawable.ic_action_bookmark_border)
                }
            }

                // The up button goes through onBackPressed, so the result intent is set the same
                // way as for the back key.
                android.R.id.home ->{
                    onBackPressed()
                }



        }

        // Every item, handled or not, still falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }



    override fun onBackPressed() {
        var intent = Intent()
        // isFav must be non-null here; it is paired with the list position received at launch.
        intent.putExtra("isfav", isFav!!)
        // The cast picks the Serializable overload of putExtra, which accepts the nullable Int.
        intent.putExtra("pos", position as Serializable?)
        // The result must be set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_OK, intent)

        super.onBackPressed()
    }







    private fun initToolbar() {


        // Throws if the theme provides no action bar; the close icon replaces the up arrow.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_close)


    }
    private fun initDatabase(){
        db=DatabaseAccess.getInstance(this)
    }
    private fun initTTS(){
        tts = TextToSpeech(this,this)
    }
    private fun initIntentExtra(){
        // extras must be present, or these calls throw; missing keys give 0 or null instead.
        id = intent.extras.getLong("id")
        word = intent.extras.getString("word")
        accent = intent.extras.getString("accent")
        type = intent.extras.getString("type")
        content = intent.extras.getString("content")
        favorite = intent.extras.getInt("favorite")
        // The stored favorite replaces the intent value, and updateHistory is called with the
        // entry id on every open.
        favorite=db?.getFavorite(id!!)
        db?.updateHistory(id)
        position = intent.extras.getInt("position")
        isFav = favorite

        var mTitleDic=findViewById<TextView>(R.id.titleDic)
        mTitleDic.text=word
        var mTypeDic=findViewById<TextView>(R.id.typeDic)
        // Example: a type of "n." is shown as "( n. ):".
        mTypeDic.text="( "+type+" ):"
        var mAccentDic=findViewById<TextView>(R.id.accentDic)
        mAccentDic.text=accent
        var mContent=findViewById<TextView>(R.id.descriptionDic)
        // Only the description uses the hanuman.ttf face from assets.
        val typeFace=OnFontFaceFromAssets.setFontFace(this,"hanuman.ttf")
        mContent.setTypeface(typeFace)
        mContent.text=content

    }
    private fun initAdmobs(){
        SelfSharePrefs.savePrefAds(this, "ads", 1)
        OnloadGoogleAdmob.loadBannerAdmob(findViewById<AdView>(R.id.adView))
    }

    override fun onDestroy() {
        // Stopping, then shutting down, releases the engine created in initTTS.
        if (tts != null) {
            tts?.stop()
            tts?.shutdown()
        }

        super.onDestroy()
    }
}
