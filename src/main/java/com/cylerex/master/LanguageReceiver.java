/*
 * On any broadcast, sets the is_change_language flag to true in the app's private preferences;
 * apply() writes in the background and nothing here resets the flag.
 */
package com.cylerex.master;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences("com.cylerex.master", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("is_change_language", true);
        edit.apply();
    }
}
