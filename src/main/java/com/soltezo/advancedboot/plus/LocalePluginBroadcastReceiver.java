/*
 * Carries out the chosen boot mode when this broadcast arrives. It checks the plus signature,
 * reads the action string that LocalePluginActivity stored in the bundle, and starts a service
 * with that action limited to this package. A missing bundle, a missing action or an action that
 * matches no BootMode makes it return without doing anything.
 */
package com.soltezo.advancedboot.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.soltezo.advancedboot.BootMode;
import com.soltezo.advancedboot.R;
import com.soltezo.advancedboot.SignatureChecker;

public class LocalePluginBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(!SignatureChecker.hasMatchingPlusSignature(context)) {
            Toast.makeText(context, R.string.localePluginNoProMessage, Toast.LENGTH_LONG).show();
            return;
        }

        final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        // A missing bundle yields a null action, which isBootModeAction rejects.
        final String actionName = bundle == null ? null : bundle.getString("com.soltezo.advancedboot.plus.LocalePluginBroadcastReceiver.EXTRA_REBOOTSERVICE_ACTION");
        if(!isBootModeAction(actionName)) {
            return;
        }
        final Intent serviceIntent = new Intent(actionName);
        // Restricting the intent to this app's package means only its own service can receive the
        // action.
        serviceIntent.setPackage(context.getPackageName());
        context.startService(serviceIntent);
    }

    /**
     * Accepts only an exact match with some BootMode's action, using a linear scan over all
     * values.
     */
    private static boolean isBootModeAction(String actionName) {
        if(actionName == null) {
            return false;
        }
        for(final BootMode bootMode : BootMode.values()) {
            if(actionName.equals(bootMode.getAction())) {
                return true;
            }
        }
        return false;
    }
}
