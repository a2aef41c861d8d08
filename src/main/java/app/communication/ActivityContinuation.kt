@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.communication

import com.cylerex.master.ui.main.CommunicationActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// The coroutine base classes are internal to the Kotlin standard library, hence the suppression above.
internal class ActivityContinuation(
    val activity: CommunicationActivity,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var stateA: Any? = null

    var stateB: Any? = null

    var result: Any? = null

    var label = 0

    /**
     * Stores the outcome and hands control back to resumeWork, which drives the state machine.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks the continuation as resumed, so resumeWork can tell a
        // resumption from a first call and mask the bit off.
        label = label or Int.MIN_VALUE
        return CommunicationActivity.resumeWork(activity, this)
    }
}
