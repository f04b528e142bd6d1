/*
 * Runs the plugin's two Locale entry points under Robolectric and prints what a host would see:
 * the edit screen's result code, the service started by a recovery fire, and the latest toast.
 */
package com.soltezo.advancedboot.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.soltezo.advancedboot.BootMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Plays Locale, which can't be had here: README's start. */
@RunWith(RobolectricTestRunner.class)
public class LocaleHost {
    @Test
    public void run() {
        final Application app = RuntimeEnvironment.getApplication();
        // installPlus is never called here, so the purchase test expects a cancelled result and a
        // null service.
        System.out.println("Edit: result " + shadowOf(LocalePluginTest.edit(app)).getResultCode()
                + "; fire: service " + LocalePluginTest.fire(app, BootMode.RECOVERY.getAction())
                + "; toast " + ShadowToast.getTextOfLatestToast());
    }
}
