package com.cylerex.master.ui.main

import app.communication.ActivityContinuation
import app.communication.FaceToFaceActivity

/**
 * The launcher screen: the conversation screen that FaceToFaceActivity holds.
 */
class CommunicationActivity : FaceToFaceActivity() {

    enum class Direction { SOURCE, TARGET }

    enum class TranslateStatus { EMPTY, LISTENER, COMPLATE }

    companion object {
        /**
         * Resumed work ends with the value it was resumed with; the sign bit ActivityContinuation
         * sets is masked off first.
         */
        internal fun resumeWork(activity: CommunicationActivity, continuation: ActivityContinuation): Any? {
            // Masking with Int.MAX_VALUE clears only the sign bit. A label of Int.MIN_VALUE + 5
            // becomes 5, and a non-negative label is unchanged.
            continuation.label = continuation.label and Int.MAX_VALUE
            return continuation.result
        }
    }
}
