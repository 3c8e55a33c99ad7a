/*
 * Scene data made of background and foreground file names, the matching bitmap fields, an optional
 * PersonInfo box and a background color int that defaults to 0.
 */
package app.editor.resource

import android.graphics.Bitmap

data class SceneInfo(
    var bgBitmapFileName:String? = null,
    var fgBitmapFileName:String? = null,
    var bgBitmap:Bitmap? = null,
    var fgBitmap:Bitmap? = null,
    var personInfo: PersonInfo? = null,
    var bgColor:Int = 0
)
