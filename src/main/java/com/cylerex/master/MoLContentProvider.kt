/*
 * Starts the app's shared services from a ContentProvider, whose onCreate runs before
 * Application.onCreate. It stores the application context for global use, sets up utility, toast
 * and RxJava error handling, and warms the translator and database holder. On a first open it also
 * loads the locales in the background. The provider serves no data.
 */
package com.cylerex.master

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.cylerex.datareport.report.DataAnalysisHelper
import database.AppDatabaseHolder
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import locale.getSourceLocale
import locale.getTargetLocale
import repository.SpeechTranslator

class MoLContentProvider: ContentProvider() {

    companion object{
        lateinit var appContext: Context
    }

    override fun onCreate(): Boolean {
        // Stored in the companion so other code can reach a context; reading it before this line
        // throws.
        appContext = context!!
        val app: Application = context as Application
        Utils.init(app)
        ToastUtils.getDefaultMaker().setNotUseSystemToast()
        initRxErrorHandler()

        // The value is discarded; the property is read for its initialization side effect.
        SpeechTranslator.Holder.translator
        // Must run before AppDatabaseHolder.getDao, since the lazy database reads the application
        // stored here.
        AppDatabaseHolder.create(app)
        val sp = MoLContentProvider.appContext.getSharedPreferences("com.cylerex.master", Context.MODE_PRIVATE)
        // The flag defaults to true, so a missing key counts as a first open.
        val isFirstOpen = sp.getBoolean("is_first_open", true)
        if (isFirstOpen) {
            // Runs on the IO dispatcher so locale loading stays off the main thread; the results
            // are discarded.
            GlobalScope.launch(Dispatchers.IO) {
                context?.getSourceLocale()
                context?.getTargetLocale()
            }
        }
        DataAnalysisHelper.setDebug(false)

        return true
    }
    /**
     * Every query gets null and every delete or update reports 0 rows.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    fun initRxErrorHandler() {
        // Every undelivered error is only printed, whatever its kind
        RxJavaPlugins.setErrorHandler { e ->
            e.printStackTrace()
        }
    }
}
