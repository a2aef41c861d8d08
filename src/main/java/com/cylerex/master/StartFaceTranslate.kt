/*
 * Opens CommunicationActivity as the root of a fresh task, because NEW_TASK together with
 * CLEAR_TASK first removes every activity already in that task.
 */
package com.cylerex.master

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.cylerex.master.ui.main.CommunicationActivity

@Keep
object StartFaceTranslate {
    fun startFaceTranslate(activity: Activity){
        val intent = Intent(activity, CommunicationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent)
    }
}
