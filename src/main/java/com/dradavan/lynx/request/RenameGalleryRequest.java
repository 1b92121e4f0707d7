/*
 * Renames a gallery by id with the "renamegallery" command; the GenericResponse carries only the
 * reply's status.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.GenericResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameGalleryRequest extends BaseRequest {
    private String galleryId;
    private String newName;

    public RenameGalleryRequest(String galleryId, String newName, Listener httpListener) {
        super(httpListener);
        this.galleryId = galleryId;
        this.newName = newName;
    }

    @Override
    protected void parseResponse(JSONObject root) {
        // Tips are not parsed for this command, unlike most requests here.
        tag = new GenericResponse();
        ((GenericResponse) tag).setStatus(parseStatus(root));
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "renamegallery");
        putUserInfo(root);
        root.put("galleryId", galleryId);
        root.put("newName", newName);
        putSoftwareInfo(root);
        return root;
    }
}
