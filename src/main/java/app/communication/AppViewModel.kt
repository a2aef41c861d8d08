package app.communication

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Empty application-scoped view model.
 */
class AppViewModel(ctx: Application) : AndroidViewModel(ctx)
