/*
 * Starts the platform speech recognizer in free-form mode for the given locale, with a prompt from
 * the app's strings. The recognized text comes back to the activity's onActivityResult under
 * REQ_CODE_SPEECH_INPUT. On a device with no recognizer, a short toast is shown instead.
 */
package com.kh846.frenchtokhmerdictionary.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import com.kh846.frenchtokhmerdictionary.R
import java.util.Locale

class PromptSpeech {
    companion object{
        var REQ_CODE_SPEECH_INPUT = 100

        fun promptSpeechInput(activity: Activity, locale: Locale) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // The locale is passed as a BCP 47 tag; for example, Locale.FRANCE becomes "fr-FR".
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                locale.toLanguageTag()
            )
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speech_prompt))
            try {
                activity.startActivityForResult(intent,
                    REQ_CODE_SPEECH_INPUT
                )
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed activity handles ACTION_RECOGNIZE_SPEECH.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
