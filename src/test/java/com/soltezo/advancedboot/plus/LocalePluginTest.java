/*
 * Tests the Plus plugin's Locale contract under Robolectric: an EDIT_SETTING screen that saves a
 * BootMode action, and a FIRE_SETTING broadcast that turns it into a RebootService start.
 * installPlus fakes signatures so the purchase check passes or fails.
 */
package com.soltezo.advancedboot.plus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltezo.advancedboot.BootMode;
import com.soltezo.advancedboot.R;
import com.soltezo.advancedboot.RebootService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalePluginTest {
    /**
     * Bundle key under which the chosen mode's action is saved on edit and read back on fire.
     */
    static final String KEY = "com.soltezo.advancedboot.plus.LocalePluginBroadcastReceiver.EXTRA_REBOOTSERVICE_ACTION";
    static final String LOCALE = "com.twofortyfouram.locale.intent.";
    final Application app = RuntimeEnvironment.getApplication();

    // Signs this app with key 0a, the Plus app with the given key.
    void installPlus(String key) {
        // checkSignatures reports SIGNATURE_MATCH only when both packages carry equal signatures,
        // so Plus key "0a" passes and "0b" fails.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a")};
        final PackageInfo plus = new PackageInfo();
        plus.packageName = "com.soltezo.advancedboot.plus";
        plus.signatures = new Signature[] {new Signature(key)};
        shadowOf(app.getPackageManager()).installPackage(plus);
    }

    // Opens the EDIT_SETTING activity, as Locale does.
    static Activity edit(Application app) {
        final Intent intent = new Intent(LOCALE + "action.EDIT_SETTING").setPackage(app.getPackageName());
        // Fails at once if the manifest routes no EDIT_SETTING activity to this package.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // setup() runs the lifecycle through resume, so a refused purchase check shows at once as
        // a cancelled, finishing activity.
        return Robolectric.buildActivity(LocalePluginActivity.class, intent).setup().get();
    }

    // Fires an action (null: no bundle) as Locale does; returns the service started.
    static Intent fire(Application app, String action) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY, action);
        app.sendBroadcast(new Intent(LOCALE + "action.FIRE_SETTING").setPackage(app.getPackageName())
                .putExtra(LOCALE + "extra.BUNDLE", action == null ? null : bundle));
        // The broadcast is delivered on the main looper, and idling it lets the receiver run
        // before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next queued service, so it sees the service this broadcast started,
        // or null if none started.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void editScreenSavesChosenMode() {
        installPlus("0a");
        final Activity activity = edit(app);
        final Spinner spinner = activity.findViewById(R.id.spinner);
        // Using the ordinal as the row index requires the spinner to list the modes in enum order.
        final int row = BootMode.RECOVERY.ordinal();
        assertEquals("Recovery", ((TextView) spinner.getAdapter().getView(row, null, spinner)).getText());
        spinner.setSelection(row);
        activity.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final Intent result = shadowOf(activity).getResultIntent();
        assertEquals(BootMode.RECOVERY.getAction(), result.getBundleExtra(LOCALE + "extra.BUNDLE").getString(KEY));
        assertEquals("Recovery", result.getStringExtra(LOCALE + "extra.BLURB"));
    }

    @Test
    public void fireRebootsIntoBootModeOnly() {
        installPlus("0a");
        // Neither an unknown action nor a missing bundle may start the service.
        assertNull(fire(app, "OTHER"));
        assertNull(fire(app, null));
        final Intent service = fire(app, BootMode.BOOTLOADER.getAction());
        // The started intent must resolve to a declared service, and running it records
        // "bootloader" as the only reboot reason.
        assertNotNull(app.getPackageManager().resolveService(service, 0));
        Robolectric.buildService(RebootService.class, service).create().startCommand(0, 1);
        assertEquals("[bootloader]", shadowOf(app.getSystemService(PowerManager.class)).getRebootReasons().toString());
    }

    @Test
    public void purchaseCheckRefusesWithoutMatchingPlusApp() {
        // Without installPlus the Plus package is absent, so checkSignatures cannot report a
        // match.
        final Activity activity = edit(app);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(app.getString(R.string.localePluginNoProMessage), ShadowToast.getTextOfLatestToast());
        assertNull(fire(app, BootMode.REBOOT.getAction()));
        // A Plus app with another key is no purchase either.
        installPlus("0b");
        // The first activity is finishing, and a fresh edit with the mismatched key also finishes.
        assertTrue(activity.isFinishing() && edit(app).isFinishing());
    }
}
