/*
 * Exercises SpaceShopActivity and the restore of stored purchases against PlayBillingStandIn and
 * the local CloudServer. Helpers read the server's owned tiers through PurchaseListRequest and
 * record an earlier confirmed purchase by adding a Play order and sending its notice. Other
 * helpers read which state drawable and text colour a goods row shows, and search Robolectric's
 * captured log for a message. Tests build activities on the main looper, idle it, and use
 * TestSession.await for work that completes later. PlayBillingStandIn keeps its purchases in
 * static state, so clearPlay empties it after each test to keep one test's purchase from being
 * reported in the next.
 */
package com.dradavan.lynx.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingStandIn;
import com.dradavan.lynx.R;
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The space shop over the Play billing stand-in (answers unpaid), and the purchase restore. */
@RunWith(RobolectricTestRunner.class)
public class SpaceShopTest {

    @After
    public void clearPlay() {
        // PlayBillingStandIn.clearPurchases is static and outlives the test instance, so it is
        // cleared after every test.
        PlayBillingStandIn.clearPurchases();
    }

    static boolean logged(String tag, String text) {
        // ShadowLog keeps every log call made by the app. The match is a substring test, so the
        // logged line only needs to contain the text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** The server's owned tiers of the signed-in user (purchaselist, as the shop asks it). */
    static ArrayList owned() {
        TestSession.Reply box = new TestSession.Reply();
        // The transport result is not asserted here. If the transport failed, it would show up as
        // a null or a failed cast.
        return ((ListResponse) TestSession.send(new PurchaseListRequest(box), box)).getItems();
    }

    /** A subscription bought earlier and already told to the server (a Google-confirmed order). */
    static void ownedEarlier(String token, String sku) {
        // The order is added before the notice so the server accepts the token. Asserting status 0
        // makes sure the tier is really owned before the shop opens.
        TestSession.server().addPlayOrder(token, sku);
        TestSession.Reply box = new TestSession.Reply();
        assertEquals(0, ((BaseResponse) TestSession.send(new GoogleNoticeRequest(token, box), box)).getStatus().getCode());
    }

    /** Which state drawable the row's background and check mark show, and its title's colour. */
    static List<Integer> look(SpaceGoodsView row) {
        View bg = row.findViewById(R.id.goods_layout);
        ImageView check = row.findViewById(R.id.choice);
        // findStateDrawableIndex, given the view's current drawable state, returns which state
        // drawable is shown. Comparing these indexes compares the looks without comparing drawable
        // objects.
        return Arrays.asList(((StateListDrawable) bg.getBackground()).findStateDrawableIndex(bg.getDrawableState()),
                ((StateListDrawable) check.getDrawable()).findStateDrawableIndex(check.getDrawableState()),
                ((TextView) row.findViewById(R.id.goods_title_start)).getCurrentTextColor());
    }

    @Test
    public void shopOffersTheTiersAndDisablesOwnedOnes() {
        TestSession.signUpAndUnlock("8642");
        ownedEarlier("tok-low-" + System.nanoTime(), SpaceShopActivity.SKU_50GB);
        SpaceShopActivity shop = Robolectric.buildActivity(SpaceShopActivity.class).setup().get();
        // The owned 50 GB row settles in state 2 once the billing helper is ready. Below, state 1
        // is the selectable row and state 3 the preselected row.
        TestSession.await(() -> shop.helperReady && shop.firstGoods.getState() == 2);
        assertEquals(1, shop.secondGoods.getState());
        assertEquals(3, shop.thirdGoods.getState()); // 1000 GB preselected
        assertTrue(shop.buyButton.isEnabled());
        // Owned, selectable and chosen rows each look their own; only the chosen one is ticked.
        List<Integer> owned = look(shop.firstGoods), selectable = look(shop.secondGoods), chosen = look(shop.thirdGoods);
        // Index 0 is the background and index 2 the title colour. Owned, selectable and chosen
        // rows must give three different values for each.
        for (int k : new int[]{0, 2}) {
            assertEquals(3, new HashSet<>(Arrays.asList(owned.get(k), selectable.get(k), chosen.get(k))).size());
        }
        // For the check mark only selectable and chosen are compared, since the chosen row is the
        // only one ticked.
        assertNotEquals(selectable.get(1), chosen.get(1));
        shop.secondGoods.performClick();
        // Clicking the second row moves the selection to index 1. Its look becomes exactly the
        // chosen look, and the third row falls back to the selectable look.
        assertEquals(1, shop.selectedIndex);
        assertEquals(chosen, look(shop.secondGoods));
        assertEquals(selectable, look(shop.thirdGoods));
        // Buy opens Play's purchase screen for the chosen tier; the stand-in never pays.
        shop.buyButton.performClick();
        // Shadows records the IntentSender the buy button launched, and 888 is the request code
        // the shop used. The next test feeds a result back under that same code.
        ShadowActivity.IntentSenderRequest buy = Shadows.shadowOf(shop).getLastIntentSenderRequest();
        assertNotNull(buy);
        assertEquals(888, buy.requestCode);
        ShadowLooper.idleMainLooper();
        assertEquals(null, shop.dialog);
        // Nothing was paid, so no dialog is left and the medium-tier preference for the signed-in
        // user stays empty.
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
        // onActivityResult is called directly with the buy request code and the Play-shaped result
        // data.
        shop.onActivityResult(888, Activity.RESULT_OK, PlayBillingStandIn.purchaseResultData(SpaceShopActivity.SKU_1000GB));
        ShadowLooper.idleMainLooper();
        assertTrue(logged("SpaceShop", "Signature verification failed for sku " + SpaceShopActivity.SKU_1000GB));
        // Refused by the signature check: nothing stored, nothing told to the server, no space.
        assertEquals("", AppPrefs.getInstance().getHighSpacePurchase(user));
        assertEquals(null, shop.loadingDialog);
        assertEquals(0, owned().size());
        // Neither the server's owned list nor the user's storage total changed.
        assertEquals(CloudServer.FREE_QUOTA, UserRepository.getInstance().getStorageTotal());
    }

    @Test
    public void storedPurchasesAreReportedOnceOnTheAlbumScreen() {
        String user = TestSession.signUpAndUnlock("8642");
        // A purchase whose notice did not reach the server (stored as the shop stores it), and an
        // unsigned one that Play reports for this account.
        String token = "tok-high-" + System.nanoTime();
        // The order is registered first so the server accepts the stored token when the app
        // reports it.
        TestSession.server().addPlayOrder(token, SpaceShopActivity.SKU_1000GB);
        AppPrefs.getInstance().setHighSpacePurchase(user, token);
        // This 200 GB purchase is reported by Play for the same user but carries no valid
        // signature.
        PlayBillingStandIn.setPurchase("subs_lynx_monthly_200gb", user);
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        // Starting the album screen sends the stored high-tier token. The wait ends once the
        // preference is cleared, which happens after the report.
        Robolectric.buildActivity(AlbumMainActivity.class).setup();
        TestSession.await(() -> "".equals(AppPrefs.getInstance().getHighSpacePurchase(user)));
        // The server owns exactly the 1000 GB tier.
        assertEquals("[" + SpaceShopActivity.SKU_1000GB + "]", String.valueOf(owned()));
        // Back from the shop, My space re-reads the quota.
        space.findViewById(com.dradavan.lynx.R.id.more_space).performClick();
        // Returning a cancelled result from the shop is enough to make My space read the quota
        // again. The total then becomes FREE_QUOTA plus 1000 GB.
        Shadows.shadowOf(space).receiveResult(new Intent(space, SpaceShopActivity.class), Activity.RESULT_CANCELED, null);
        TestSession.await(() -> UserRepository.getInstance().getStorageTotal() == CloudServer.FREE_QUOTA + 1000 * CloudServer.GB);
        // Nothing stored is left: the next album start asks Play, whose unsigned purchase is refused.
        Robolectric.buildActivity(AlbumMainActivity.class).setup();
        TestSession.await(() -> logged("BillingHelper", "Purchase signature verification FAILED"));
        ShadowLooper.idleMainLooper();
        assertEquals("", AppPrefs.getInstance().getMediumSpacePurchase(user));
        // The refused purchase stores no medium-tier token and adds no second owned tier.
        assertEquals(1, owned().size());
    }
}
