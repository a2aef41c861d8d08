// Stand-in for the analytics library's DataAnalysisHelper (com.cylerex.datareport): events are
// written to the log under the tag "DataAnalysisHelper" and sent nowhere.
package com.cylerex.datareport.report

import android.content.Context
import android.util.Log

object DataAnalysisHelper {

    private const val TAG = "DataAnalysisHelper"

    fun logEvent(context: Context, event: String, params: HashMap<String, String>? = null) {
        Log.d(TAG, "event $event ${params.orEmpty()} (${context.packageName})")
    }

    fun setDebug(debug: Boolean) {
        Log.d(TAG, "debug $debug")
    }
}
