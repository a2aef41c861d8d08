/*
 * Looks up an optional logging class by reflection and asks it whether a log flag is enabled,
 * answering false whenever the class or method is unavailable.
 */
package logging;

import android.util.Log;

public class AthenaLogger {

    public static final AthenaLogger INSTANCE = new AthenaLogger();

    public static Class<?> athenaClass;

    public AthenaLogger() {
        Log.d("Trancare","1.0.8");
        // Runs once when INSTANCE is initialized, so the class lookup happens as AthenaLogger
        // loads.
        athenaClass = loadAthenaClass();
    }

    public static Class<?> loadAthenaClass() {
        try {
            if (athenaClass == null) {
                athenaClass = Class.forName("transsion.log.Athena");
            }
            return athenaClass;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isLogEnabled(long flag) {
        boolean enabled = false;
        Class<?> logClass = AthenaLogger.athenaClass;

        try {
            if (logClass != null) {
                // Calls a static isEnable(long); a missing method, failed call or null result goes
                // to the catch, leaving false.
                enabled = (Boolean) logClass.getDeclaredMethod("isEnable", long.class).invoke(null, flag);
            }
        } catch (Exception ignored) {
        }
        return enabled;
    }
}
