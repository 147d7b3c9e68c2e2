/*
 * Request outcome handler: onSuccess receives a JSONArray, onError a VolleyError.
 */
package ai.capitalise.android.volley;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface VolleyCallbackArray {

    void onSuccess(JSONArray result);

    void onError(VolleyError result);
}
