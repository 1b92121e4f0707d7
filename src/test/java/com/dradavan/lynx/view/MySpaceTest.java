/*
 * Tests the My space and Invite friends screens end to end. Users are signed up through
 * TestSession, server quotas or extra accounts are set up, and activities are built or opened and
 * driven by clicks. friendCode registers a second account by sending the register request
 * directly. redeem works the get-free-space dialog and returns whatever the user is told. find
 * locates dialog widgets by class and label.
 */
package com.dradavan.lynx.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.net.model.NetConfig;
import com.dradavan.lynx.request.RegisterRequest;
import com.dradavan.lynx.shop.SpaceShopActivity;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;

import lynx.server.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.dradavan.lynx.TestSession.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My space (quota gauge, invite-code redemption) and Invite friends, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceTest {

    /** A friend who signed up on another phone (the register command as the app sends it); returns his invite code. */
    static String friendCode(String email) {
        // The Reply box receives the server answer. The response is read as NetConfig and its
        // getUrl value is returned as the code.
        TestSession.Reply box = new TestSession.Reply();
        return ((NetConfig) TestSession.send(new RegisterRequest(email, "secret1", box), box)).getUrl();
    }

    /** Types the code into the "get free space" dialog and confirms; returns what the user is told. */
    static String redeem(MySpaceActivity a, String code) {
        // Opens the dialog; the latest shown dialog is then taken to be that dialog.
        a.findViewById(R.id.get_free_space).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // The first EditText found depth-first receives the code.
        find(root, EditText.class, null).setText(code);
        find(root, TextView.class, a.getString(R.string.lynx_ok)).performClick();
        // Clears old toasts and counts dialogs now, so the await reacts only to what this confirm
        // produces: a toast or one more dialog.
        ShadowToast.reset();
        int dialogs = ShadowDialog.getShownDialogs().size();
        TestSession.await(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getShownDialogs().size() > dialogs);
        // If both a toast and a dialog appear, the toast text is returned; otherwise the newest
        // dialog's text is returned.
        if (ShadowToast.getLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return TestSession.dialogText();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type, String text) {
        // Matches on type alone when text is null, otherwise on the exact text too. The cast means
        // a text may be given only with TextView types.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return (T) v;
        // Searches depth-first through children in order and returns the first match, or null if
        // none matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mySpaceFromTheAppStartShowsTheCloudQuota() {
        String user = TestSession.signUpAndUnlock("4321");
        // The quota is changed on the server after sign-up, so the screen must show 2 GB rather
        // than the free quota.
        TestSession.server().setQuota(user, 2 * CloudServer.GB); // e.g. space granted meanwhile
        AlbumMainActivity albums = TestSession.startToAlbums("4321");
        albums.findViewById(R.id.action_my_space).performClick();
        ShadowLooper.idleMainLooper();
        // Opens the activity that the click started.
        MySpaceActivity space = TestSession.open(albums, MySpaceActivity.class);
        // The quota arrives asynchronously, so this waits for the formatted total.
        TestSession.await(() -> AppUtil.formatFileSize(2 * CloudServer.GB).equals(textOf(space, R.id.storage_total)));
        // Nothing was uploaded, so the used value shows the formatted zero.
        assertEquals(AppUtil.formatFileSize(0), textOf(space, R.id.storage_used));
        assertEquals(2 * CloudServer.GB, UserRepository.getInstance().getStorageTotal());
        space.findViewById(R.id.more_space).performClick();
        // More space starts the shop for a result.
        Intent toShop = Shadows.shadowOf(space).getNextStartedActivityForResult().intent;
        assertEquals(SpaceShopActivity.class.getName(), toShop.getComponent().getClassName());
    }

    @Test
    public void inviteCodeRedemptionTellsEachOutcome() {
        String friend = TestSession.newEmail();
        TestSession.server();
        // Registers the friend before the user signs up, so the user's account is the current one
        // afterwards.
        String friendCode = friendCode(friend);
        String user = TestSession.signUpAndUnlock("4321");
        MySpaceActivity a = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        // An unknown code.
        assertEquals(a.getString(R.string.invite_code_no_existent_error), redeem(a, "zzzzzz"));
        // The user's own code.
        assertEquals(a.getString(R.string.invite_yourself_error), redeem(a, UserRepository.getInstance().getInviteCode()));
        // The friend's code in upper case is accepted, so redemption does not depend on case.
        String told = redeem(a, friendCode.toUpperCase());
        assertTrue(told, told.contains(a.getString(R.string.invite_code_success_dialog_message, friend)));
        // OK on the success dialog hides the offer.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, a.getString(R.string.lynx_ok)).performClick();
        // The offer becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.get_free_space).getVisibility());
        // Redeems the same friend's code a second time.
        assertEquals(a.getString(R.string.repeat_invite_error), redeem(a, friendCode));
        // The invite bonus is in the quota the next visit reads.
        MySpaceActivity again = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        // A newly built screen reads the total again from the server and shows FREE_QUOTA plus
        // INVITE_SPACE.
        TestSession.await(() -> AppUtil.formatFileSize(CloudServer.FREE_QUOTA + CloudServer.INVITE_SPACE).equals(textOf(again, R.id.storage_total)));
        assertTrue(AppPrefs.getInstance().isInvited(user));
    }

    @Test
    public void inviteFriendsShowsCopiesAndSharesTheCode() {
        TestSession.signUpAndUnlock("4321");
        String code = UserRepository.getInstance().getInviteCode();
        InviteFriendsActivity a = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // The screen shows the code in upper case.
        assertEquals(code.toUpperCase(), ((TextView) a.findViewById(R.id.invite_code)).getText().toString());
        a.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the code as stored, not upper-cased.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser that wraps the send intent.
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(code.toUpperCase()));
    }
}
