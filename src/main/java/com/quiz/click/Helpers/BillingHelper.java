/*
 * Sells in-app products through the Play Billing client and turns completed purchases into stored
 * player rewards. billing() builds the client, whose purchase listener feeds handlePurchase, and
 * then starts a connection. Once setup succeeds, getProductDetails fills mSkuDetailsMap, which
 * launchBilling reads to open a purchase flow. A bought item is consumed, and only the consume
 * callback calls reward, which writes hp, money or flags through SharedPreferencesHelper and
 * recreates the Activity. billing() must run before launchBilling, checkSub or closeConnection,
 * because those use mBillingClient.
 */
package com.quiz.click.Helpers;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingHelper {
    private BillingClient mBillingClient;
    private final Context context;
    /**
     * Filled asynchronously by both detail queries and keyed by SKU; it stays empty until setup
     * succeeds and a query returns.
     */
    private final Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    private final SharedPreferencesHelper sharedPreferencesHelper;

    public BillingHelper(Context context){
        this.context = context;
        this.sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    public void billing(){
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {
                    // Only an OK result with a non-null list is handled; cancelled or failed
                    // purchase updates are ignored.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            handlePurchase(list.get(i));
                        }
                    }
                }).build();

        // Starts the bounded connection sequence at attempt 0.
        connectGooglePlayBilling(0);
    }

    private void handlePurchase(final Purchase purchase) {
        // Pending or other non-purchased states are neither consumed nor rewarded here.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        ConsumeResponseListener listener = (billingResult, s) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Only the first SKU of a purchase decides the reward, and the amount scales with
                // quantity. For example, quantity 3 of "50_hp" calls reward(150, 1). A SKU not
                // listed here is consumed without any reward.
                switch (purchase.getSkus().get(0)) {
                    case "vip_7": {
                        reward(purchase.getQuantity(), 3);
                        break;
                    }
                    case "no_ads": {
                        reward(purchase.getQuantity(), 4);
                        break;
                    }
                    case "10_hp": {
                        reward(purchase.getQuantity() * 10, 1);
                        break;
                    }
                    case "50_hp": {
                        reward(purchase.getQuantity() * 50, 1);
                        break;
                    }
                    case "5000_coins": {
                        reward(purchase.getQuantity() * 5000, 2);
                        break;
                    }
                    case "1000_coins": {
                        reward(purchase.getQuantity() * 1000, 2);
                        break;
                    }
                    case "400_coins": {
                        reward(purchase.getQuantity() * 400, 2);
                        break;
                    }
                    case "10000_coins_new": {
                        reward(purchase.getQuantity() * 10000, 2);
                        break;
                    }
                    case "friends_game": {
                        reward(purchase.getQuantity(), 5);
                        break;
                    }
                }
            }
        };

        // Consumption, and so the reward in the listener above, is skipped when the first SKU is
        // "no_ads" or "multiplayer_with_friend".
        if (!purchase.getSkus().get(0).equals("no_ads") && !purchase.getSkus().get(0).equals("multiplayer_with_friend")) {
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    private void connectGooglePlayBilling(int numberAction) {
        // Attempts run from 0 through 4, so the connection is tried at most five times before
        // retrying stops.
        if (numberAction < 5) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // A non-OK setup result ends here without a retry; only a service disconnect
                    // triggers another attempt.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        getProductDetails();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    connectGooglePlayBilling(numberAction + 1);
                }
            });
        }
    }

    private void getProductDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("vip_7");
        skuList.add("no_ads");
        skuList.add("10_hp");
        skuList.add("50_hp");
        skuList.add("400_coins");
        skuList.add("1000_coins");
        skuList.add("5000_coins");
        skuList.add("10000_coins_new");
        skuList.add("friends_game");

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // The same SKU list is sent once as INAPP and once as SUBS. Both callbacks write into the
        // one map, so a SKU returned by both queries keeps whichever result arrives last.
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    mSkuDetailsMap.put(skuDetailsList.get(i).getSku(), skuDetailsList.get(i));
                }
            }
        });

        SkuDetailsParams params2 = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        mBillingClient.querySkuDetailsAsync(params2, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    mSkuDetailsMap.put(skuDetailsList.get(i).getSku(), skuDetailsList.get(i));
                }
            }
        });
    }

    public void launchBilling(String productId) {
        // Does nothing when the map is still empty or productId is unknown, for example before the
        // detail queries have returned.
        if (mSkuDetailsMap.size() > 0) {
            if (mSkuDetailsMap.get(productId) != null) {
                // Retrieve a value from skuDetailsMap by productId
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(mSkuDetailsMap.get(productId))
                        .build();
                // The cast requires the constructor's context to be an Activity.
                mBillingClient.launchBillingFlow((Activity) context, billingFlowParams);
            }
        }
    }

    public void checkSub(){
        QueryPurchasesParams query = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS)
                .build();

        // Only purchases whose first SKU is "vip" update the VIP flag; if none is in the list, the
        // stored flag is left unchanged.
        mBillingClient.queryPurchasesAsync(query, (billingResult, list) -> {
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSkus().get(0).equals("vip")) {
                        sharedPreferencesHelper.setVIP(list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED);
                    }
                }
            }
        });
    }

    // 1 - hp
    // 2 - money
    // 3 - vip
    // 4 - noAds
    // 5 - multiplayer with friend
    private void reward(int money, int option){
        // Options 1 and 2 add the amount to the currently stored value, so buying 400 coins with
        // 100 stored saves 500. Every call, including one with an unmatched option, ends by
        // recreating the Activity to refresh the screen.
        switch (option) {
            case 1: {
                sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp") + money);
                break;
            }
            case 2: {
                sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + money);
                break;
            }
            case 3: {
                sharedPreferencesHelper.setVIP(true);
                sharedPreferencesHelper.setDateBuyVIP(new Date().getTime());
                break;
            }
            case 4: {
                sharedPreferencesHelper.setNoADS();
                break;
            }
            case 5: {
                sharedPreferencesHelper.setOpenMultiplayerWithFriend();
                break;
            }
        }
        ((Activity)context).recreate();
    }

    public void closeConnection(){
        // billing() must be called again to build a fresh client if billing is needed after this.
        mBillingClient.endConnection();
    }
}
