/*
 * STAND-IN for the box's recovery: Robolectric has no recovery service, so installPackage records
 * the package it was handed instead of rebooting into recovery.
 */
package com.jaldeza.ota;

import android.content.Context;
import android.os.RecoverySystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;

@Implements(RecoverySystem.class)
public class ShadowRecoverySystem {
    /** The last package handed to recovery, or null. */
    public static volatile File installed;

    @Implementation
    protected static void installPackage(Context context, File packageFile) {
        installed = packageFile;
    }

    @Resetter
    public static void reset() {
        installed = null;
    }
}
