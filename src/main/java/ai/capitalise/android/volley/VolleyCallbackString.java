/*
 * Request outcome handler: onSuccess receives a String, onError a VolleyError.
 */
package ai.capitalise.android.volley;

import com.android.volley.VolleyError;

public interface VolleyCallbackString {

    void onSuccess(String result);

    void onError(VolleyError result);
}
