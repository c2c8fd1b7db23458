/*
 * Stand-in for the app's ad/review switch (the ad service is not rebuilt): it always answers
 * "not in review", so the tuner settings keep their calibration row shown.
 */
package com.valbelor.tuner.ad.utils;

public class uptime {

    /** Whether the app runs in its ad/review period; the stand-in never does. */
    public static boolean ifuptime() {
        return false;
    }
}
