/*
 * A zero-argument function object that builds a new LanguageSelectDialog each time it is invoked.
 */
package app.communication

import com.cylerex.lib.language.open.LanguageSelectDialog
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object NewLanguageDialogLambda : Lambda<LanguageSelectDialog>(0),
    Function0<LanguageSelectDialog> {
    override fun invoke(): LanguageSelectDialog = LanguageSelectDialog()
}
