package com.cylerex.master

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of starting the app, as Android does it: the manifest's content providers are
 * created before anything else runs, then the launcher activity is started.
 */
object AppHost {

    fun startProcess() {
        // A new process has no ViewModel factory yet; Robolectric keeps the last test's one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            // Android attaches each provider to the Application, which calls its onCreate.
            val instance = Class.forName(provider.name).getDeclaredConstructor().newInstance()
            (instance as ContentProvider).attachInfo(app, provider)
        }
    }

    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(Class.forName(launch.component!!.className), launch)
    }

    fun start(type: Class<*>, intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(type as Class<Activity>, intent).setup()
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
