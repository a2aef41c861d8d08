/*
 * Tests the app's getSourceLocale extension: it maps the device language, set through Robolectric
 * qualifiers, to a supported source language and saves it under "sourceLocaleKey".
 */
package locale

import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleUtilsTest {

    @Test
    fun deviceLanguageBecomesASupportedSourceLanguageAndIsKept() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // Each pair is a device qualifier and the source language expected for it. For "kl" the
        // expected source language is "en".
        for ((device, source) in listOf("b+ckb" to "ku", "b+fil" to "tl", "kl" to "en")) {
            // Preferences are cleared so a language kept from the previous pair can't decide the
            // result.
            preferences.edit().clear().commit()
            RuntimeEnvironment.setQualifiers(device)
            assertEquals(device, source, app.getSourceLocale().language)
            assertEquals(device, source, preferences.getString("sourceLocaleKey", null))
        }
    }
}
