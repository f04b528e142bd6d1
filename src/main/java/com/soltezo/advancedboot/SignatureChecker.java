package com.soltezo.advancedboot;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SignatureChecker {
    /** The purchase check: the Plus key app is installed and signed with this app's key. */
    public static boolean hasMatchingPlusSignature(Context context) {
        return context.getPackageManager().checkSignatures(context.getPackageName(),
                "com.soltezo.advancedboot.plus") == PackageManager.SIGNATURE_MATCH;
    }
}
