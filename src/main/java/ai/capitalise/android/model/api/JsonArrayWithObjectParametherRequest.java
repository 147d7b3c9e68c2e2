/*
 * A Volley request that sends a Gson JsonObject as its body and expects a JSON array in reply. The
 * constructor turns the object into text for JsonRequest, and a null object sends no body.
 * getHeaders builds a fresh map rather than adding to Volley's default headers.
 * parseNetworkResponse decodes the bytes and parses them, and turns a failure at either step into
 * a ParseError instead of throwing.
 */
package ai.capitalise.android.model.api;

import ai.capitalise.android.application.AppController;
import ai.capitalise.android.util.enums.AppPartner;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sends a Gson JsonObject as the JSON body and parses the answer as a JSONArray. A null body
 * sends no content. The headers match the other partner requests of VolleyController.
 */
public class JsonArrayWithObjectParametherRequest extends JsonRequest<JSONArray> {

    public JsonArrayWithObjectParametherRequest(int method, String url, JsonObject jsonRequest,
                                                Response.Listener<JSONArray> listener,
                                                Response.ErrorListener errorListener) {
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The Partner header is added only when the theme partner is not AppPartner.NONE, so a
        // request without a partner carries just platform and Origin.
        headers.put("platform", "android");
        AppPartner partner = AppController.getInstance().getThemePartnerName();
        if (partner != AppPartner.NONE) {
            headers.put("Partner", partner.toString());
        }
        headers.put("Origin", "Capitalise");
        return headers;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header; when the header names
            // none, HttpHeaderParser uses PROTOCOL_CHARSET, which JsonRequest sets to UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // A reply that is a JSON object rather than an array makes the JSONArray constructor
            // throw JSONException, so it comes back as a ParseError.
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
