/*
 * Behaves exactly like ViewModelStoreLambda: each call reads the wrapped activity's viewModelStore
 * at that moment and returns it.
 */
package app.communication

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambdaAlt(val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
