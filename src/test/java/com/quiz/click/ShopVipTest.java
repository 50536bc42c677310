package com.quiz.click;

import static com.quiz.click.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.Values.IDs;
import com.quiz.click.SecondaryActivities.ShopActivity;
import com.quiz.click.SecondaryActivities.VIPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShopVipTest {
    /**
     * Tests subtract HOUR and DAY from System.currentTimeMillis, so both are in milliseconds.
     */
    static final long DAY = 24 * HOUR;
    /**
     * Written before a screen starts so the screen reads that state, and read afterwards to check
     * what a purchase changed.
     */
    final SharedPreferencesHelper prefs = prefs();
    /**
     * A set, so one product looked up several times during a click counts once, and it compares
     * against Set.of whatever the lookup order.
     */
    final Set<String> asked = new LinkedHashSet<>();
    /**
     * A list, so a second store answer to the same click would show up as an extra entry.
     */
    final List<Integer> answers = new ArrayList<>();

    /** Records the product ids the app looks up to build a purchase flow and the store's answers. */
    @SuppressWarnings("unchecked")
    <A extends Activity> A watched(Class<A> screen) throws Exception {
        A a = Robolectric.buildActivity(screen).setup().get();
        idle();
        Object helper = field(a, "billingHelper", null);
        // The copy keeps every entry and super.get still returns them, so the app's purchase flows
        // work as before while each key asked for is recorded.
        field(helper, "mSkuDetailsMap", new HashMap<>((Map<String, SkuDetails>) field(helper, "mSkuDetailsMap", null)) {
            @Override
            public SkuDetails get(Object key) {
                asked.add((String) key);
                return super.get(key);
            }
        });
        Object client = field(helper, "mBillingClient", null);
        PurchasesUpdatedListener app = (PurchasesUpdatedListener) field(client, "listener", null);
        // The wrapper records the response code, then passes the same result and list on to the
        // app's own listener, so the app reacts as if it had not been wrapped.
        field(client, "listener", (PurchasesUpdatedListener) (result, list) -> {
            answers.add(result.getResponseCode());
            app.onPurchasesUpdated(result, list);
        });
        return a;
    }

    void buy(Activity a, int id, String... products) {
        // Cleared on each call so only lookups and answers caused by this click are compared.
        asked.clear();
        answers.clear();
        a.findViewById(id).performClick();
        idle();
        assertEquals(Set.of(products), asked);
        // A button with no product launches no flow, so the store must stay silent.
        assertEquals(products.length == 0 ? List.of() : List.of(BillingResponseCode.USER_CANCELED), answers);
    }

    @Test
    public void shopButtonsLaunchTheirProductsUnpaid() throws Exception {
        prefs.setMoney(1234);
        prefs.setHP(7);
        ShopActivity shop = watched(ShopActivity.class);
        assertEquals("1234", text(shop, R.id.text_view_money));
        String[] products = {"no_ads", "10_hp", "50_hp", "400_coins", "1000_coins", "5000_coins", "10000_coins_new", "friends_game"};
        // Buttons 1 to 8 of IDs.getButtonsBuy() pair with products[0] to products[7]; button 0 is
        // not clicked here.
        for (int i = 1; i < 9; i++) {
            buy(shop, IDs.getButtonsBuy()[i], products[i - 1]);
            assertNull(shadowOf(shop).getNextStartedActivity());
        }
        assertFalse(shop.isFinishing());
        // A cancelled flow must leave money and hp at their starting 1234 and 7, both in the
        // preferences and on screen.
        assertEquals(1234, prefs.getInfoInt("Player", "money"));
        assertEquals(7, prefs.getInfoInt("Player", "hp"));
        assertEquals("1234", text(shop, R.id.text_view_money));
        assertEquals("7", text(shop, R.id.text_view_hp));
        for (String flag : new String[]{"no_ads", "multiplayer_with_friend", "vip"}) {
            assertFalse(flag, prefs.getInfoBoolean("PlayerNonRemovable", flag));
        }

        // The VIP button looks up no product and asks the store nothing; it opens VIPActivity and
        // closes the shop instead.
        buy(shop, R.id.image_view_buy_vip);
        Intent vip = shadowOf(shop).getNextStartedActivity();
        assertEquals(VIPActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void vipOfferDaysLeftAndExpiry() throws Exception {
        VIPActivity offer = watched(VIPActivity.class);
        assertTrue(shown(offer, R.id.fragment_no_vip));
        assertFalse(shown(offer, R.id.fragment_vip));
        // With no VIP the button starts the vip_7 flow, and the cancel leaves the flag false and
        // the purchase date at 0.
        buy(offer, R.id.image_view_buy_vip, "vip_7");
        assertFalse(prefs.getInfoBoolean("PlayerNonRemovable", "vip"));
        assertEquals(0, prefs.getInfoLong("PlayerNonRemovable", "date_buy_vip"));

        long now = System.currentTimeMillis();
        prefs.setVIP(true);
        // Bought 60 hours ago, so 168 - 60 = 108 hours (4.5 days) remain, which must show the
        // five-day image.
        prefs.setDateBuyVIP(now - 60 * HOUR);
        // The last game started 20:30:30 ago, so 24:00:00 - 20:30:30 = 03:29:30 is left; the
        // seconds are not pinned because the clock moves on while the screen starts.
        prefs.setDateLastStartGame(now - 20 * HOUR - 30 * 60000 - 30000);
        VIPActivity vip = watched(VIPActivity.class);
        assertTrue(shown(vip, R.id.fragment_vip));
        assertFalse(shown(vip, R.id.fragment_no_vip));
        assertTrue(shows(vip, R.id.text_view_days_left, R.drawable.text_5_days_vip));
        assertTrue(text(vip, R.id.text_view_time_left_for_bonus), text(vip, R.id.text_view_time_left_for_bonus).matches("03:29:\\d\\d"));
        // While VIP is active the button must look up no product and launch no flow.
        buy(vip, R.id.image_view_buy_vip);

        // Seven days and one hour ago is past the seven-day term, so starting the screen must
        // clear the VIP flag itself.
        prefs.setDateBuyVIP(now - 7 * DAY - HOUR);
        VIPActivity expired = watched(VIPActivity.class);
        assertFalse(prefs.getInfoBoolean("PlayerNonRemovable", "vip"));
        assertTrue(shown(expired, R.id.fragment_no_vip));
        assertFalse(shown(expired, R.id.fragment_vip));
        buy(expired, R.id.image_view_buy_vip, "vip_7");
        assertFalse(prefs.getInfoBoolean("PlayerNonRemovable", "vip"));
    }

    @Test
    public void paidPurchasesRewardThePlayerAndPendingOnesDoNot() throws Exception {
        prefs.setHP(7);
        ShopActivity shop = watched(ShopActivity.class);
        PurchasesUpdatedListener store = (PurchasesUpdatedListener) field(field(field(shop, "billingHelper", null),
                "mBillingClient", null), "listener", null);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        store.onPurchasesUpdated(ok, List.of(
                new Purchase("{\"productId\":\"50_hp\",\"purchaseToken\":\"a\",\"quantity\":2}", ""),
                new Purchase("{\"productId\":\"10_hp\",\"purchaseToken\":\"b\",\"purchaseState\":4}", ""),
                new Purchase("{\"productId\":\"vip_7\",\"purchaseToken\":\"c\"}", "")));
        // Runs whatever the app posted to the main looper while handling the purchases, before the
        // results are checked.
        idle();
        // 7 + 2 × 50 = 107: the 50_hp purchase with quantity 2 counts twice, and the pending 10_hp
        // one (purchaseState 4) adds nothing, or the total would be 117.
        assertEquals(107, prefs.getInfoInt("Player", "hp"));
        assertTrue(prefs.getInfoBoolean("PlayerNonRemovable", "vip"));
        // The VIP purchase date is set from the clock at handling time, so it lies less than an
        // hour behind now.
        assertTrue(System.currentTimeMillis() - prefs.getInfoLong("PlayerNonRemovable", "date_buy_vip") < HOUR);
    }
}
