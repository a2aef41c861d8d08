package com.cylerex.master

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as Android would, with Robolectric as the host, and prints what the screen shows.
 * Run by README's start command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        AppHost.startProcess()
        val activity = AppHost.launch().get()
        // The list fills from the database in the background.
        val list = lists(activity.window.decorView).first()
        AppHost.waitUntil("the conversation list") { list.childCount > 0 }
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printTexts(view: View) {
        // A hidden view hides its whole subtree, so its children are skipped.
        if (view.visibility != View.VISIBLE) return
        // Blank texts are skipped to keep the printout short.
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
