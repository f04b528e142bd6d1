/*
 * Lists the three restart targets, each pairing a PowerManager.reboot reason with a title string
 * resource and an action string that RebootService matches.
 */
package com.soltezo.advancedboot;

/** Each mode's RebootService action, PowerManager.reboot reason and title. */
public enum BootMode {
    /**
     * A null reason asks PowerManager.reboot for a plain restart.
     */
    REBOOT(null, R.string.reboot),
    RECOVERY("recovery", R.string.recovery),
    BOOTLOADER("bootloader", R.string.bootloader);

    private final String action;
    private final String reason;
    private final int titleRes;

    BootMode(String reason, int titleRes) {
        // The action is built from name(), so RECOVERY yields
        // com.soltezo.advancedboot.action.RECOVERY.
        this.action = "com.soltezo.advancedboot.action." + name();
        this.reason = reason;
        this.titleRes = titleRes;
    }

    public String getAction() {
        return action;
    }

    public String getReason() {
        return reason;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
