/*
 * Fetches the Vibrator service once, on first use; a null service makes the cast throw.
 */
package common

import android.content.Context
import android.os.Vibrator
import com.cylerex.master.MoLContentProvider

object VibrateUtil {
    var vibrator: Vibrator? = MoLContentProvider.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
