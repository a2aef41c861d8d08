/*
 * A two-argument suspend lambda that answers whether the activity's translate view model holds a
 * language item with the given key. It has no suspension points, so running it returns the Boolean
 * at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.communication

import com.cylerex.master.ui.main.CommunicationActivity
import com.cylerex.master.ui.main.TranslateViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class HasEntryLambda(
    val activity: CommunicationActivity,
    val key: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Boolean>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return HasEntryLambda(activity, key, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Boolean>): Any? {
        // Builds a fresh instance bound to the new continuation instead of reusing this one, then
        // runs the body immediately with a Unit result.
        return HasEntryLambda(activity, key, p2 as Continuation<Any?>).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows if the lambda is resumed with a failure.
        result.getOrThrow()
        return try {
            val vm = (activity as FaceToFaceActivity).conversationViewModel as TranslateViewModel
            vm.languageItems.lastOrNull { it.key == key } != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
