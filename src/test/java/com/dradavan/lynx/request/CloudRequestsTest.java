/*
 * Drives the app's request classes against the local CloudServer through TestSession.send and
 * checks the status code the server puts in each reply. Each test first signs up and unlocks a
 * user, so the requests carry that user's token. One shared TestSession.Reply box is passed to
 * every request, and send fills in the transport result. send asserts that the transport
 * succeeded, and code then reads the status from a BaseResponse. Replies of other types, such as
 * the upload's String id or the thumbnail bytes, are cast directly instead. Steps within a test
 * depend on each other, because later requests use the tokens, albums, files and server settings
 * made by earlier ones.
 */
package com.dradavan.lynx.request;

import android.os.Environment;

import com.dradavan.lynx.TestSession;
import com.dradavan.lynx.download.UploadTest;
import com.dradavan.lynx.net.http.Request;
import com.dradavan.lynx.net.http.ResultCode;
import com.dradavan.lynx.net.model.ActionItem;
import com.dradavan.lynx.net.model.BaseResponse;
import com.dradavan.lynx.net.model.FileInfoResponse;
import com.dradavan.lynx.net.model.FileResult;
import com.dradavan.lynx.net.model.GalleryFileListResponse;
import com.dradavan.lynx.net.model.GalleryItem;
import com.dradavan.lynx.net.model.GalleryListResponse;
import com.dradavan.lynx.net.model.ListResponse;
import com.dradavan.lynx.net.model.NetConfig;
import com.dradavan.lynx.net.model.NoticeResult;
import com.dradavan.lynx.net.model.QuotaResponse;
import com.dradavan.lynx.net.model.ShareListResponse;
import com.dradavan.lynx.net.model.UserDataResponse;
import com.dradavan.lynx.sync.model.GalleryEntry;
import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.HideFileDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's request classes, sent through RequestDispatcher to the local cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudRequestsTest {

    /** Sends the request on this thread (RequestDispatcher.execute runs it in place); returns the reply. */
    /** Sends the request on this thread; the transport must succeed. Returns the reply. */
    static Object send(Request request, TestSession.Reply box) {
        // TestSession.send fills box.result. Checking it before returning means a transport
        // failure is reported as such, not as a later cast error or a wrong status.
        Object reply = TestSession.send(request, box);
        assertEquals("transport", ResultCode.SUCCESS, box.result.getCode());
        return reply;
    }

    /**
     * Casts the reply to BaseResponse. Replies of any other type throw ClassCastException, so this
     * is used only on status-bearing replies.
     */
    static int code(Object reply) {
        return ((BaseResponse) reply).getStatus().getCode();
    }

    @Test
    public void accountCommands() {
        // The successful login further down uses "secret1", so this relies on that being the
        // password signUpAndUnlock registers.
        String user = TestSession.signUpAndUnlock("1357");
        TestSession.Reply box = new TestSession.Reply();
        QuotaResponse quota = (QuotaResponse) send(new QuotaRequest(box), box);
        assertEquals(0, code(quota));
        assertEquals(lynx.server.CloudServer.FREE_QUOTA, quota.getQuota().getTotal());
        // A new account has the server's FREE_QUOTA as its total and nothing used.
        assertEquals(0, quota.getQuota().getUsed());

        // Wrong password on login and on password change.
        Object login = send(new NqLoginRequest(ActionItem.ofUrl(user, "wrong1"), null, null, box), box);
        // Status 2 is expected both for a wrong login password and for a wrong old password in
        // UpdatePasswordRequest.
        assertEquals(2, code(login));
        Object change = send(new UpdatePasswordRequest("wrong1", "other22", box), box);
        assertEquals(2, code(change));
        // The right password logs in and hands out a new token: the old one is then invalid (999).
        Object ok = send(new NqLoginRequest(ActionItem.ofUrl(user, "secret1"), null, null, box), box);
        assertEquals(0, code(ok));
        // The same QuotaRequest that returned 0 at the start now returns 999 once the login has
        // issued a newer token.
        assertEquals(999, code(send(new QuotaRequest(box), box)));
    }

    @Test
    public void albumCommands() {
        TestSession.signUpAndUnlock("1357");
        TestSession.Reply box = new TestSession.Reply();
        UserDataResponse made = (UserDataResponse) send(new CreateGalleryRequest("Trips", box), box);
        assertEquals(0, code(made));
        // The UserDataResponse carries the new album's id in getUserName. Rename, list and delete
        // all address the album by that id.
        String id = made.getUserName();
        assertEquals(0, code(send(new RenameGalleryRequest(id, "Travel", box), box)));
        GalleryListResponse list = (GalleryListResponse) send(new GalleryListRequest(box), box);
        // There are two albums: the new one and the default album created when the account
        // registered.
        assertEquals(2, list.getGalleries().size());
        assertTrue(listed(list.getGalleries(), id, "Travel"));
        ArrayList<GalleryEntry> gone = new ArrayList<GalleryEntry>();
        gone.add(new GalleryEntry());
        // Only the id is set on the entry, and that is enough for the delete below to return 0.
        gone.get(0).setId(id);
        assertEquals(0, code(send(new DeleteGalleryRequest(gone, box), box)));
        // Only the default album is left.
        assertEquals(1, ((GalleryListResponse) send(new GalleryListRequest(box), box)).getGalleries().size());
    }

    /**
     * The list is raw, so each element is cast to GalleryItem. The method returns true only when
     * both id and name match, so an album still under its old name does not count.
     */
    private static boolean listed(ArrayList galleries, String id, String name) {
        for (Object o : galleries) {
            GalleryItem g = (GalleryItem) o;
            if (id.equals(g.getGalleryId()) && name.equals(g.getGalleryName())) return true;
        }
        return false;
    }

    @Test
    public void fileCommands() throws Exception {
        String user = TestSession.signUpAndUnlock("1357");
        File picture = UploadTest.picture(64);
        // The original bytes are read before import so the downloaded copy can be compared with
        // them at the end.
        byte[] plain = Files.readAllBytes(picture.toPath());
        PhotoFile f = UploadTest.importFile(user, picture, false);
        TestSession.Reply box = new TestSession.Reply();
        String md5 = com.dradavan.lynx.util.DigestUtil.fileChecksum(f);
        f.setThumbPath(md5);
        FileInfoResponse info = (FileInfoResponse) send(new FileInfoRequest(md5, f.getCreatedTime(), box), box);
        // The server holds nothing for this checksum yet, so the upload size is 0.
        assertEquals(0, info.getUploadSize());
        TestSession.server().setQuota(user, 10); // quota exceeded: the file server takes no file
        // A refused upload still has a successful transport, so send's assertion passes and the
        // reply itself is null.
        assertNull(send(new UploadRequest(f, 0, box), box));
        // The quota is put back before the retry; otherwise the second upload would be refused as
        // well.
        TestSession.server().setQuota(user, lynx.server.CloudServer.FREE_QUOTA);
        String fileId = (String) send(new UploadRequest(f, 0, box), box);
        assertNotNull(fileId);
        GalleryFileListResponse files = (GalleryFileListResponse) send(new GalleryFileRequest(f.getParentId(), box), box);
        PhotoFile remote = (PhotoFile) files.getFiles().get(0);
        // The only file in the album is the one just uploaded, and its previewPath holds the id
        // the upload returned.
        assertEquals(fileId, remote.getPreviewPath());
        byte[] thumb = (byte[]) send(new DownloadThumbnailRequest(remote.getOriginalPath(), box), box);
        assertTrue(thumb.length > 0);
        // System.nanoTime() gives each run a new file name, so a file left by an earlier download
        // cannot pass the byte comparison.
        File local = new File(Environment.getExternalStorageDirectory(), "dl" + System.nanoTime());
        send(new DownloadRequest(remote, local.getAbsolutePath(), box), box);
        // The round trip of import, upload and download must return exactly the picture's original
        // bytes.
        assertArrayEquals(plain, Files.readAllBytes(local.toPath()));
        ArrayList<PhotoFile> del = new ArrayList<PhotoFile>();
        del.add(remote);
        assertEquals(0, code(send(new DeleteFileRequest(del, box), box)));
    }

    @Test
    public void shareCommands() {
        String user = TestSession.signUpAndUnlock("1357");
        // The account's first album in the local database, made at registration, is the one
        // shared.
        String albumId = ((GalleryEntry) HideFileDatabase.getInstance().getAlbums(user).get(0)).getId();
        TestSession.Reply box = new TestSession.Reply();
        FileResult shared = (FileResult) send(new ShareRequest(albumId, box), box);
        assertEquals(0, code(shared));
        // FileResult carries the share code in getFileName and a positive value in getFileSize.
        String shareCode = shared.getFileName();
        assertTrue(shared.getFileSize() > 0);
        assertEquals(0, code(send(new SingleShareRequest(shareCode, box), box)));
        ShareListResponse mine = (ShareListResponse) send(new ShareListRequest(box), box);
        // Exactly one share is listed: the one just made.
        assertEquals(1, mine.getShares().size());
        // An unknown share code: 17.
        assertEquals(17, code(send(new SingleShareRequest("nosuchcode", box), box)));
        // Cancelling uses the same code that the single-share lookup accepted.
        assertEquals(0, code(send(new CancelShareRequest(shareCode, box), box)));
    }

    @Test
    public void inviteAndPurchaseCommands() {
        // TestSession.server() is called before any request because RegisterRequest is sent here
        // before signUpAndUnlock.
        TestSession.server();
        TestSession.Reply box = new TestSession.Reply();
        // A friend signs up elsewhere (the register command as the app sends it).
        String first = TestSession.newEmail();
        // The register reply is a NetConfig whose getUrl carries the new account's invite code.
        String firstCode = ((NetConfig) send(new RegisterRequest(first, "secret1", box), box)).getUrl();
        TestSession.signUpAndUnlock("1357");
        String ownCode = com.dradavan.lynx.user.data.UserRepository.getInstance().getInviteCode();
        // An unknown code gives 11, and the signed-in user's own code gives 22.
        assertEquals(11, code(send(new InviteRequest("zzzzzz", box), box)));
        assertEquals(22, code(send(new InviteRequest(ownCode, box), box)));
        NoticeResult invited = (NoticeResult) send(new InviteRequest(firstCode, box), box);
        assertEquals(0, code(invited));
        // The friend's code is accepted, and the reply content names the friend's e-mail.
        assertEquals(first, invited.getContent());
        // Using the same code a second time gives 12.
        assertEquals(12, code(send(new InviteRequest(firstCode, box), box)));
        // No tiers are owned before any Play notice.
        assertEquals(0, ((ListResponse) send(new PurchaseListRequest(box), box)).getItems().size());
        // A purchase token Google never confirmed is refused; a confirmed one grants the tier once.
        assertEquals(25, code(send(new GoogleNoticeRequest("forged-token", box), box)));
        TestSession.server().addPlayOrder("tok-1", "subs_lynx_monthly_50gb");
        assertEquals(0, code(send(new GoogleNoticeRequest("tok-1", box), box)));
        // addPlayOrder lets the server accept tok-1 once; sending the same token again returns 24
        // and grants nothing more.
        assertEquals(24, code(send(new GoogleNoticeRequest("tok-1", box), box)));
        // The owned list holds the SKU exactly once.
        assertEquals("[subs_lynx_monthly_50gb]", String.valueOf(((ListResponse) send(new PurchaseListRequest(box), box)).getItems()));
    }
}
