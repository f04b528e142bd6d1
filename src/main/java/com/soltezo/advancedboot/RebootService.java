/*
 * Started with an intent whose action names a BootMode, it reboots the device with that mode's
 * reason and then stops itself.
 */
package com.soltezo.advancedboot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

/** Restarts the device into the BootMode whose action started it. */
public class RebootService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An action that matches no mode causes no reboot, and the service still stops.
        for(final BootMode bootMode : BootMode.values()) {
            if(bootMode.getAction().equals(intent.getAction())) {
                ((PowerManager) getSystemService(POWER_SERVICE)).reboot(bootMode.getReason());
            }
        }
        stopSelf(startId);
        // START_NOT_STICKY keeps the system from restarting the service once it has stopped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
