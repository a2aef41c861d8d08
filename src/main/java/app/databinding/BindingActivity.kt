package app.databinding

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jaeger.library.StatusBarUtil
import com.cylerex.master.R
import com.cylerex.master.ui.main.v2.TranslateEnlargeActivity
import ui.ThemedActivity

/**
 * Subclasses give the layout through getLayoutId and build their views in setupViews and init,
 * which run in that order after the binding exists.
 */
abstract class BindingActivity<VDB : ViewDataBinding> : ThemedActivity() {
    abstract fun getLayoutId(): Int

    /**
     * The first access inflates the layout and installs it as the content view, so reading
     * binding before onCreate would set content before the theme is applied.
     */
    val binding by lazy {
         DataBindingUtil.setContentView<VDB>(this, getLayoutId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isTranslateEnlargeActivity = this is TranslateEnlargeActivity
        if (!isTranslateEnlargeActivity) {
            // Pick the theme by the OS type read from the hidden SystemProperties
            val className = "android.os.SystemProperties"
            var osType: String? = null
            // If the reflective lookup fails, osType stays null and the XOS theme is chosen.
            try {
                val clazz = Class.forName(className)
                val method = clazz.getMethod("get", String::class.java)
                osType = method.invoke(clazz, "ro.tranos.type") as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if ("hios" == osType) {
                setTheme(R.style.Theme_Translate)
            } else {
                setTheme(R.style.XOSTheme_Translate)
            }
        }
        // The theme must be set before super.onCreate and before the content view is inflated, or
        // the views would not pick it up.
        super.onCreate(savedInstanceState)
        // This first access of binding inflates the layout, so the themed attributes apply.
        binding.lifecycleOwner = this
        setupViews()
        init()

        // Status bar styling runs after the content view exists because it works on the window
        // decor.
        StatusBarUtil.setColor(this, resources.getColor(R.color.background_base))
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this)
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isNightMode = (nightMode == Configuration.UI_MODE_NIGHT_YES)
        val decor: View = window.decorView
        if (isNightMode) {
            // Night mode drops the light status bar flag so icons stay readable on a dark bar;
            // both cases lay content out under the status bar.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // TranslateEnlargeActivity keeps its own theme and orientation; every other subclass is
        // locked to portrait.
        if (!isTranslateEnlargeActivity){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    override fun onRestart() {
        super.onRestart()
        println("onRestart=================")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    abstract fun setupViews()

    abstract fun init()

    override fun attachBaseContext(newBase: Context?) {
        val configuration = Configuration()
        // Forcing fontScale to 1 makes text ignore the system font size setting, which keeps
        // layouts at their designed size.
        configuration.fontScale = 1f
        super.attachBaseContext(newBase);
        applyOverrideConfiguration(configuration)
    }
}
