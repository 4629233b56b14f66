/*
 * Loads a Typeface from the app's assets, looking the given file name up under fonts/.
 */
package com.kh846.frenchtokhmerdictionary.util

import android.content.Context
import android.graphics.Typeface

object OnFontFaceFromAssets {
    fun setFontFace(context: Context,font: String):Typeface{
        return Typeface.createFromAsset(context.assets, "fonts/${font}")
    }
}
