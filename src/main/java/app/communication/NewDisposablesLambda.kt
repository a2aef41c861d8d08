/*
 * A zero-argument function object that returns a new, empty CompositeDisposable on every call.
 */
package app.communication

import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object NewDisposablesLambda : Lambda<CompositeDisposable>(0),
    Function0<CompositeDisposable> {
    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
