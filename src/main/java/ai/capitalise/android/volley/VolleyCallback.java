/*
 * Request outcome handler: onSuccess receives a JSONObject, onError a VolleyError.
 */
package ai.capitalise.android.volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyCallback {

    void onSuccess(JSONObject result);

    void onError(VolleyError result);
}
