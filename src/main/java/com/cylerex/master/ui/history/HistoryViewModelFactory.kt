/*
 * A ViewModelProvider factory in which each create call builds a new HistoryViewModel, fetching
 * the DAO at that moment.
 */
package com.cylerex.master.ui.history

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import database.AppDatabaseHolder

/**
 * Creates HistoryViewModel with the application and the database's history DAO.
 */
class HistoryViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so a request for another type fails only where the caller
        // uses the result.
        return HistoryViewModel(application, AppDatabaseHolder.getDao()) as T
    }
}
