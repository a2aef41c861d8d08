/*
 * Base activity that paints the window with the app background color and sets font scale to 1.0 on
 * the incoming context's configuration before attaching it, so subclasses get both.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylerex.master.R;

import org.jetbrains.annotations.Nullable;

@SuppressLint("Registered")
public class ThemedActivity
        extends AppCompatActivity
{
 
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawableResource(R.color.background_base);
    }

    
    @Override
    public void attachBaseContext(@Nullable Context context)
    {
        Configuration configuration = null;
        if (context != null)
        {
            Resources resources = context.getResources();
            if (resources != null)
                configuration = resources.getConfiguration();
            // The change happens before super.attachBaseContext, so it is in place at attach time;
            // a null context, resources or configuration skips it.
            if (configuration != null)
                configuration.fontScale = 1.0F;
        }
        super.attachBaseContext(context);
    }
}
