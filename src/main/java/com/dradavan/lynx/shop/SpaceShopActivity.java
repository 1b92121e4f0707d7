/*
 * Storage subscription shop screen with three tiers, 50GB, 200GB and 1000GB, at indexes 0 to 2 of
 * skuList. onCreate builds the goods rows, starts billing setup and queries owned purchases;
 * listener classes in this package read and write its package-private fields. A purchase runs from
 * buy click to billing flow, PurchaseFinishedListener, a server notice through purchaseNotifier,
 * then PurchaseNoticeHandler, whose dialogs reload the owned-purchase query when dismissed.
 * selectedIndex ties the rows, the buy button and the billing SKU together.
 */
package com.dradavan.lynx.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.auth.PurchaseNoticeListener;
import com.dradavan.lynx.auth.PurchaseNotifier;
import com.dradavan.lynx.auth.PurchaseQuery;
import com.dradavan.lynx.auth.PurchaseQueryListener;
import com.dradavan.lynx.shop.purchase.BillingHelper;
import com.dradavan.lynx.shop.purchase.OnPurchaseFinishedListener;
import com.dradavan.lynx.shop.purchase.PurchaseReceiver;
import com.dradavan.lynx.shop.purchase.ShopReadyListener;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.LogUtil;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;
import com.dradavan.lynx.view.dialog.LoadingDialog;

public class SpaceShopActivity extends BaseLockActivity implements ShopReadyListener {
	private final String LOG_TAG = "SpaceShop";
	/**
	 * Static and non-final; PurchaseFinishedListener and PurchaseQueryHandler compare SKUs against
	 * these, while the 200GB SKU appears as a literal in those classes and in skuList.
	 */
	public static String SKU_50GB = "subs_lynx_monthly_50gb";
	public static String SKU_1000GB = "subs_lynx_monthly_1000gb";

	private final String SIZE_200GB = "200GB";
	private final String SIZE_1000GB = "1000GB";
	private final String SIZE_50GB = "50GB";
    /**
     * Order must match the row positions 0, 1, 2 set in initGoods, since BuyClickListener picks
     * the SKU by selectedIndex.
     */
    final String[] skuList = {
            SKU_50GB, "subs_lynx_monthly_200gb", SKU_1000GB
    };

	BillingHelper billingHelper;
	PurchaseReceiver purchaseReceiver;
	View buyButton;
	private final int REQUEST_CODE_PURCHASE = 888;
	/**
	 * Set true by SetupFinishedListener; gates both purchases and disposal of the helper.
	 */
	boolean helperReady = false;
	/**
	 * Holds the most recent alert dialog; each show method replaces it, and the dismiss listeners
	 * close whichever is current.
	 */
	AlertDialogBuilder2 dialog;
	LoadingDialog loadingDialog;

	private PurchaseNoticeListener notifyCallback = new PurchaseNoticeHandler(this);
	private PurchaseQueryListener queryCallback = new PurchaseQueryHandler(this);
	PurchaseQuery purchaseQuery;
	PurchaseNotifier purchaseNotifier;
	/**
	 * Allows one resend of the purchase notice; PurchaseFinishedListener resets it on each
	 * successful purchase.
	 */
	boolean noticeRetried = false;
	SpaceGoodsView firstGoods;
	SpaceGoodsView secondGoods;
	SpaceGoodsView thirdGoods;
	/**
	 * -1 means no row is selected; valid values are 0 to 2.
	 */
	int selectedIndex = 2; //initial select 1000GB
	View limitLayout;

    /**
     * update selection ui
     *
     * @param index index of product user selected
     */
	void updateSelection(int index) {
		// First returns the old row to state 1, then marks the new one state 3; an index outside 0
		// to 2, such as -1, only clears. Going from 2 to 0 sets thirdGoods to 1, unselects
		// limitLayout and sets firstGoods to 3. The row's state is not checked here, so callers
		// must pass a selectable row.
		if (selectedIndex == 0) {
			firstGoods.setStatue(1);
		} else if (selectedIndex == 1) {
			secondGoods.setStatue(1);
		} else if (selectedIndex == 2) {
			thirdGoods.setStatue(1);
			limitLayout.setSelected(false);
		}

		if (index == 0) {
			firstGoods.setStatue(3);
		} else if (index == 1) {
			secondGoods.setStatue(3);
		} else if (index == 2) {
			thirdGoods.setStatue(3);
			limitLayout.setSelected(true);
		}
		selectedIndex = index;
	}

	final void showNotSupportedDialog() {
        dialog = new AlertDialogBuilder2(this)
                .setMessage(R.string.space_shop_not_support)
                .setButton(1, R.string.lynx_ok, new DialogOkListener(this));
        dialog.show();
	}

	/**
	 * Stays up until a PurchaseNoticeHandler callback dismisses it.
	 */
	final void showWaitingDialog() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.waiting_notice_shopping));
		loadingDialog.show();
	}

	/**
	 * purchasedSize fills the message placeholder; the button finishes the activity and dismissal
	 * re-queries owned purchases.
	 */
	final void showPurchaseSuccessDialog() {
        dialog = new AlertDialogBuilder2(this)
                .setTitle(R.string.shopping_space_success_title)
                .setMessageText(getString(R.string.shopping_space_success_message, purchasedSize))
                .setButton(getString(R.string.shopping_space_success_button), new FinishClickListener(this))
                .setOnDismissListener(new ShopDismissListener(this));
        dialog.show();
	}

	final void showPurchaseFailDialog() {
        dialog = new AlertDialogBuilder2(this)
                .setTitle(R.string.shopping_space_fail_title)
                .setMessage(R.string.shopping_space_fail_message)
                .setButton(getString(R.string.shopping_space_fail_button), new CancelDialogListener(this))
                .setOnDismissListener(new PurchaseFailDismissListener(this));
        dialog.show();
	}

	/**
	 * Each row's position equals its skuList index. Only the third row uses setPrices, so only it
	 * redraws its prices when disabled. Ends by applying the initial selection of index 2.
	 */
	private void initGoods() {
		firstGoods = (SpaceGoodsView) findViewById(R.id.first_goods);
		firstGoods.setPosition(0);
		firstGoods.setSpace(getString(R.string.first_pay_title));
		firstGoods.setPrice(getString(R.string.first_pay_price));
		firstGoods.setDetail(getString(R.string.first_pay_detail));
		firstGoods.setOnClickListener(new FirstGoodsClickListener(this));

		secondGoods = (SpaceGoodsView) findViewById(R.id.second_goods);
		secondGoods.setPosition(1);
		secondGoods.setSpace(getString(R.string.second_pay_title));
		secondGoods.setPrice(getString(R.string.second_pay_price));
		secondGoods.setDetail(getString(R.string.second_pay_detail));
		secondGoods.setOnClickListener(new SecondGoodsClickListener(this));

		thirdGoods = (SpaceGoodsView) findViewById(R.id.third_goods);
		thirdGoods.setPosition(2);
		thirdGoods.setSpace(getString(R.string.third_pay_title));
		thirdGoods.setPrices(getString(R.string.third_pay_original_price), getString(R.string.third_pay_now_price));
		thirdGoods.setDetail(getString(R.string.third_pay_detail));
		thirdGoods.setOnClickListener(new ThirdGoodsClickListener(this));

		limitLayout = findViewById(R.id.limit_layout);

		updateSelection(selectedIndex);
	}

	/**
	 * Set by PurchaseFinishedListener; while empty, onResume2 changes nothing.
	 */
	String purchasedSize="";
	String purchaseToken = "";

	/**
	 * Overwrites the stored token of the purchased tier with an empty string for the current user,
	 * undoing what PurchaseFinishedListener saved. PurchaseNoticeHandler calls it; the activity
	 * lifecycle does not.
	 */
	public void onResume2() {
		AppPrefs pref = AppPrefs.getInstance();
		String userName = pref.getUserName();
		if (purchasedSize.equals(SIZE_50GB)) {
            pref.setLowSpacePurchase(userName, "");
		} else if (purchasedSize.equals(SIZE_200GB)) {
            pref.setMediumSpacePurchase(userName, "");
		} else if (purchasedSize.equals(SIZE_1000GB)) {
            pref.setHighSpacePurchase(userName, "");
		}
	}

	/**
	 * The shop-ready callback triggers nothing here.
	 */
	@Override
	public void onShopReady() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logWarning(LOG_TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (billingHelper != null) {
			// The helper consumes results for its purchase request code 888; other results go to
			// the superclass. With billingHelper null the result is only logged.
			if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				LogUtil.logWarning(LOG_TAG, "onActivityResult handled by IABUtil.");
			}
		}
	}

	/**
	 * Records the same quit and back events as the toolbar back button before closing.
	 */
	@Override
	public void onBackPressed() {
		EventTracker.trackSpacePageQuit();
		EventLogger.logBuyBack();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_shop);

		Toolbar toolbar = (Toolbar) findViewById(R.id.title);
		toolbar.setTitle(R.string.space_shop_title);
		setSupportActionBar(toolbar);

		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.action_back);
		toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

		initGoods();

		LogUtil.logWarning(LOG_TAG, "Creating IAB helper.");
		billingHelper = new BillingHelper(this, "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER");
		billingHelper.enableDebugLogging(false);
		// setup result is reported to SetupFinishedListener
		Log.d(LOG_TAG, "Starting setup.");
		// Until SetupFinishedListener reports success, helperReady stays false and buy clicks show
		// the not-supported dialog.
		billingHelper.startSetup(new SetupFinishedListener(this));
		
		buyButton = findViewById(R.id.buy_btn);
		buyButton.setOnClickListener(new BuyClickListener(this));

		// Both callbacks are built at field initialization, so they exist before these objects;
		// the first query runs at once to mark owned tiers.
		purchaseQuery = new PurchaseQuery(queryCallback);
		purchaseNotifier = new PurchaseNotifier(notifyCallback);

		purchaseQuery.load();

		EventTracker.trackSpacePageShow();
	}

	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// purchaseReceiver is registered only after a successful setup, so this check avoids
		// unregistering one that was never registered.
		if (purchaseReceiver != null){
		    unregisterReceiver(purchaseReceiver);
        }

		Log.d(LOG_TAG, "Destroying helper.");
		// Disposal is skipped if setup never succeeded; setting the helper to null makes later
		// purchase and setup callbacks return early.
		if (billingHelper != null && helperReady) {
			billingHelper.dispose();
			billingHelper = null;
		}

		// Closes any open alert dialog so it is not left attached to a destroyed activity.
		if (dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * Built at construction; BuyClickListener passes it to launchPurchaseFlow.
	 */
	OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
}
