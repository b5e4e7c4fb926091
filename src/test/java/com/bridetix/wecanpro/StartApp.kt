/*
 * Builds the login activity under Robolectric, prints the text of each shown view indented by tree
 * depth, then draws the window's root view into a PNG.
 */
package com.bridetix.wecanpro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bridetix.wecanpro.ui.login.LoginActivity
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test: opens the launcher activity against the backend stand-in, prints what
 * the screen shows and writes it to target/start.png. Run by the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    private fun print(view: View, depth: Int = 0) {
        // EditText extends TextView, so it must be matched first; otherwise an input field would
        // print its typed text instead of its bracketed hint.
        val text = when (view) {
            is EditText -> "[${view.hint}]"
            is TextView -> view.text.toString()
            else -> null
        }
        // isShown also needs every ancestor visible, so children of a hidden group are still
        // walked but print nothing.
        if (text != null && view.isShown) println("  ".repeat(depth) + text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), depth + 1) }
    }

    @Test
    fun start() {
        println("backend stand-in on ${System.getProperty("wecanpro.host")}")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val root = activity.window.decorView
        settle()
        print(root)
        // createBitmap throws on a zero width or height, so the root view must already be laid out
        // here.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to target/start.png")
    }
}
