/*
 * Requests the product id list with the "purchaselist" command and fills a ListResponse with
 * status, tips and the ids as strings.
 */
package com.dradavan.lynx.request;

import com.dradavan.lynx.net.http.Listener;
import com.dradavan.lynx.net.model.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseListRequest extends BaseRequest {
    public PurchaseListRequest(Listener httpListener) {
        super(httpListener);
    }

    /**
     * Returns an empty list when "productIds" is absent or is not an array. getString coerces each
     * element to text, and a JSONException stops the loop while keeping the ids gathered so far.
     */
    private ArrayList parseProductIds(JSONObject root) {
        ArrayList buttons = new ArrayList();
        if (root.has("productIds")) {
            JSONArray productItems = optArray(root, "productIds", new JSONArray());
            try {
                for (int i = 0; i < productItems.length(); i++) {
                    buttons.add(productItems.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        return buttons;
    }

    @Override
    protected void parseResponse(JSONObject root) {
        tag = new ListResponse();
        ((ListResponse) tag).setStatus(parseStatus(root));
        ((ListResponse) tag).setData(parseTips(root));
        ((ListResponse) tag).setItems(parseProductIds(root));
    }

    @Override
    protected JSONObject buildRequestJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("command", "purchaselist");
        putUserInfo(root);
        putSoftwareInfo(root);
        return root;
    }
}
