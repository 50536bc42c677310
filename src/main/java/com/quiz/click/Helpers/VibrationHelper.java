/*
 * Vibrates the device once for 200 milliseconds through the system Vibrator service, and does
 * nothing when the hardware reports no vibrator.
 */
package com.quiz.click.Helpers;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {
    private final Context context;

    public VibrationHelper(Context context) {
        this.context = context;
    }

    public void startVibration() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if(vibrator.hasVibrator()) {
            vibrator.vibrate(200);
        }
    }
}
