/*
 * Moves a batch of photo files into another gallery with one "movefile" command. The file ids and
 * the source gallery are both read from the PhotoFile list, and the reply keeps only status and
 * tips.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.DataResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveFileRequest extends BaseRequest {
    /**
     * Raw list that must hold PhotoFile items; buildRequestJson and buildFileIdArray cast elements
     * to PhotoFile, so any other type throws ClassCastException at build time.
     */
    private ArrayList fileItems;
    private String newGalleryId;

    public MoveFileRequest(ArrayList fileItems, String newGalleryId, Listener httpListener) {
        super(httpListener);
        this.fileItems = fileItems;
        this.newGalleryId = newGalleryId;
    }

    /**
     * Ids come from getPreviewPath, in list order.
     */
    private JSONArray buildFileIdArray() {
        JSONArray fileIds = new JSONArray();
        Iterator<PhotoFile> it = fileItems.iterator();
        while (it.hasNext()) {
            PhotoFile vars = it.next();
            fileIds.put(vars.getPreviewPath());
        }
        return fileIds;
    }

    @Override
    protected void parseResponse(JSONObject root) {
        tag = new DataResponse();
        ((DataResponse) tag).setStatus(parseStatus(root));
        ((DataResponse) tag).setData(parseTips(root));
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "movefile");
        this.putUserInfo(root);
        // Only one source gallery is sent, taken from the first item. An empty list makes get(0)
        // throw IndexOutOfBoundsException.
        root.put("galleryId", ((PhotoFile) fileItems.get(0)).getParentId());
        root.put("fileIds", buildFileIdArray());
        root.put("newGalleryId", newGalleryId);
        this.putSoftwareInfo(root);
        return root;
    }
}
