/*
 * Decides at launch what MainActivity should receive and then finishes itself. preparation checks
 * the stored date, starts billing and the subscription check, resets the game on a first start and
 * clears any old multiplayer room; then the time since the last start is compared with the VIP or
 * regular bonus interval, and MainActivity is started with bonus and vip extras.
 */
package com.quiz.click;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.quiz.click.Helpers.BillingHelper;
import com.quiz.click.Helpers.DatabaseHelper;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.Values.Constants;

import java.util.Date;

public class SplashScreenActivity extends AppCompatActivity {

    private SharedPreferencesHelper sharedPreferencesHelper;
    private BillingHelper billingHelper;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        preparation();
        // checkDateVIP may have called finishAffinity; returning here keeps a closing app from
        // starting MainActivity.
        if (isFinishing()) return;
        if (checkVIP()) {
            // Bonus intervals: one day for VIP, and 259200000 ms (72 h) otherwise.
            openMainActivity(checkBonus(Constants.ONE_DAY), true);
        } else {
            openMainActivity(checkBonus(259200000L), false);
        }
        // Finishing takes the splash screen off the back stack, so pressing back on the home
        // screen does not return here.
        finish();

    }

    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        billingHelper = new BillingHelper(this);
        databaseHelper = new DatabaseHelper(this);
        checkDateVIP();
        if (checkFirstStart()) sharedPreferencesHelper.resetGame();
        deleteOldRoom();
    }

    // Closes the app if the stored date is not earlier than the current one
    private void checkDateVIP() {
        if (sharedPreferencesHelper.getInfoLong("Date",
                "date")
                < new Date().getTime()) {
            sharedPreferencesHelper.setCurrentDate(new Date().getTime());
        } else finishAffinity();
        billingHelper.billing();
        billingHelper.checkSub();
    }

    /**
     * Treats zero HP, or a stored id equal to the text "null", as a first start, which resets the
     * game.
     */
    private boolean checkFirstStart() {
        return sharedPreferencesHelper.getInfoInt("Player",
                "hp") == 0
                || sharedPreferencesHelper.getInfoString("PlayerNonRemovable",
                "id").equals("null");
    }

    private boolean checkVIP() {
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable",
                "vip");
    }

    /**
     * True when more than time ms have passed since the stored last start; with the 72 h interval,
     * a last start 80 h ago grants the bonus and one 48 h ago does not.
     */
    private boolean checkBonus(long time) {
        return (new Date().getTime() - sharedPreferencesHelper.getInfoLong("LastStart",
                "date")) > time;
    }

    private void openMainActivity(boolean bonus, boolean vip) {
        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class).
                putExtra("bonus", bonus).
                putExtra("vip", vip));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Uses the stored player id as the room id and asks DatabaseHelper to delete that id's queue
     * entry and room.
     */
    private void deleteOldRoom() {
        databaseHelper.roomID = sharedPreferencesHelper.getInfoString("PlayerNonRemovable",
                "id");
        databaseHelper.deleteQueue();
        databaseHelper.deleteRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the billing connection opened in preparation.
        billingHelper.closeConnection();
    }

}
