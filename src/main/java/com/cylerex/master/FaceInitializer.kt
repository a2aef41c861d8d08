/*
 * An androidx.startup initializer that does no work and returns itself; listing
 * ProcessLifecycleInitializer as a dependency makes that initializer run first.
 */
package com.cylerex.master

import android.content.Context
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.Initializer

class FaceInitializer : Initializer<FaceInitializer> {

    override fun create(context: Context): FaceInitializer {
        return this
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return arrayListOf(ProcessLifecycleInitializer::class.java)
    }
}
