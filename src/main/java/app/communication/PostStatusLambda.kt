/*
 * A two-argument suspend lambda that posts the given text, paired with true and wrapped in
 * OneShot, to the conversation view model's resultEvent. It never suspends. Invoking it creates a
 * fresh instance, runs the body at once and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.communication

import com.cylerex.master.ui.main.CommunicationActivity
import conversation.ConversationViewModel
import util.OneShot
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class PostStatusLambda(
    val activity: CommunicationActivity,
    val text: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PostStatusLambda(activity, text, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return PostStatusLambda(activity, text, p2 as Continuation<Any?>).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // A ClassCastException is thrown here if the activity is not a FaceToFaceActivity, because
        // nothing catches it.
        val vm: ConversationViewModel = (activity as FaceToFaceActivity).conversationViewModel
        vm.resultEvent.postValue(OneShot(Pair(text, true)))
        return Unit
    }
}
