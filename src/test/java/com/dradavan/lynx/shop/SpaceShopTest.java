package com.dradavan.lynx.shop;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayBillingStandIn;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.net.model.BaseResponse;
import com.dradavan.lynx.net.model.ListResponse;
import com.dradavan.lynx.request.GoogleNoticeRequest;
import com.dradavan.lynx.request.PurchaseListRequest;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.MySpaceActivity;

import java.util.ArrayList;

import lynx.server.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The space shop over the Play billing stand-in (answers unpaid), and the purchase restore. */
@RunWith(RobolectricTestRunner.class)
public class SpaceShopTest {

    @After
    public void clearPlay() {
        PlayBillingStandIn.clearPurchases();
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** The server's owned tiers of the signed-in user (purchaselist, as the shop asks it). */
    static ArrayList owned() {
        TestSession.Reply box = new TestSession.Reply();
        return ((ListResponse) TestSession.send(new PurchaseListRequest(box), box)).getItems();
    }

    /** A subscription bought earlier and already told to the server (a Google-confirmed order). */
    static void ownedEarlier(String token, String sku) {
        TestSession.server().addPlayOrder(token, sku);
        TestSession.Reply box = new TestSession.Reply();
        assertEquals(0, ((BaseResponse) TestSession.send(new GoogleNoticeRequest(token, box), box)).getStatus().getCode());
    }

    @Test
    public void shopOffersTheTiersAndDisablesOwnedOnes() {
        TestSession.signUpAndUnlock("8642");
        ownedEarlier("tok-low-" + System.nanoTime(), SpaceShopActivity.SKU_50GB);
        SpaceShopActivity shop = Robolectric.buildActivity(SpaceShopActivity.class).setup().get();
        TestSession.await(() -> shop.helperReady && shop.firstGoods.getState() == 2);
        assertEquals(1, shop.secondGoods.getState());
        assertEquals(3, shop.thirdGoods.getState()); // 1000 GB preselected
        assertTrue(shop.buyButton.isEnabled());
        shop.secondGoods.performClick();
        assertEquals(1, shop.selectedIndex);
        // Buy opens Play's purchase screen for the chosen tier; the stand-in never pays.
        shop.buyButton.performClick();
        ShadowActivity.IntentSenderRequest buy = Shadows.shadowOf(shop).getLastIntentSenderRequest();
        assertNotNull(buy);
        assertEquals(888, buy.requestCode);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shop.dialog);
        assertEquals("", AppPrefs.getInstance().getMediumSpacePurchase(AppPrefs.getInstance().getUserName()));
    }

    @Test
    public void anUnsignedPurchaseIsRefused() {
        String user = TestSession.signUpAndUnlock("8642");
        SpaceShopActivity shop = Robolectric.buildActivity(SpaceShopActivity.class).setup().get();
        TestSession.await(() -> shop.helperReady);
        shop.buyButton.performClick();
        // The test's own call makes Play report the purchase; it carries no valid signature.
        String token = PlayBillingStandIn.setPurchase(SpaceShopActivity.SKU_1000GB, user);
        TestSession.server().addPlayOrder(token, SpaceShopActivity.SKU_1000GB);
        shop.onActivityResult(888, Activity.RESULT_OK, PlayBillingStandIn.purchaseResultData(SpaceShopActivity.SKU_1000GB));
        ShadowLooper.idleMainLooper();
        assertTrue(logged("SpaceShop", "Signature verification failed for sku " + SpaceShopActivity.SKU_1000GB));
        // Refused by the signature check: nothing stored, nothing told to the server, no space.
        assertEquals("", AppPrefs.getInstance().getHighSpacePurchase(user));
        assertEquals(null, shop.loadingDialog);
        assertEquals(0, owned().size());
        assertEquals(CloudServer.FREE_QUOTA, UserRepository.getInstance().getStorageTotal());
    }

    @Test
    public void storedPurchasesAreReportedOnceOnTheAlbumScreen() {
        String user = TestSession.signUpAndUnlock("8642");
        // A purchase whose notice did not reach the server (stored as the shop stores it), and an
        // unsigned one that Play reports for this account.
        String token = "tok-high-" + System.nanoTime();
        TestSession.server().addPlayOrder(token, SpaceShopActivity.SKU_1000GB);
        AppPrefs.getInstance().setHighSpacePurchase(user, token);
        PlayBillingStandIn.setPurchase("subs_lynx_monthly_200gb", user);
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        Robolectric.buildActivity(AlbumMainActivity.class).setup();
        TestSession.await(() -> "".equals(AppPrefs.getInstance().getHighSpacePurchase(user)));
        assertEquals("[" + SpaceShopActivity.SKU_1000GB + "]", String.valueOf(owned()));
        // Back from the shop, My space re-reads the quota.
        space.findViewById(com.dradavan.lynx.R.id.more_space).performClick();
        Shadows.shadowOf(space).receiveResult(new Intent(space, SpaceShopActivity.class), Activity.RESULT_CANCELED, null);
        TestSession.await(() -> UserRepository.getInstance().getStorageTotal() == CloudServer.FREE_QUOTA + 1000 * CloudServer.GB);
        // Nothing stored is left: the next album start asks Play, whose unsigned purchase is refused.
        Robolectric.buildActivity(AlbumMainActivity.class).setup();
        TestSession.await(() -> logged("BillingHelper", "Purchase signature verification FAILED"));
        ShadowLooper.idleMainLooper();
        assertEquals("", AppPrefs.getInstance().getMediumSpacePurchase(user));
        assertEquals(1, owned().size());
    }
}
