/*
 * Sends HTTP requests through one shared Volley queue and passes each reply to a callback supplied
 * by the caller. Each static make* method builds a string, JSON-object or JSON-array request with
 * its own header set, gives it a single-attempt retry policy and enqueues it through the
 * singleton. Most of these methods enqueue only when a partner is set. The methods return false
 * only when the connectivity check finds the device offline. Error handlers log the status and
 * body, and on HTTP 401 they log the user out and restart the splash screen instead of calling
 * onError. Every static method reads the static context, so an instance must be created through
 * getInstance or the constructor before any of them runs.
 */
package ai.capitalise.android.volley;

import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.api.JsonArrayWithObjectParametherRequest;
import ai.capitalise.android.ui.activity.SplashscreenActivity;
import ai.capitalise.android.util.ConnectionUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.enums.AppPartner;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyController {

  /**
   * Single shared instance, created on the first getInstance call; later calls return it and
   * ignore their context argument.
   */
  private static VolleyController mInstance;
  /**
   * Static so the static request methods can use it for connectivity checks, queue creation and
   * starting the splash screen; each constructor call overwrites it.
   */
  private static Context mContext;
  /**
   * Created lazily by getRequestQueue and then reused for every request.
   */
  private RequestQueue mRequestQueue;

  /**
   * The context is stored before the queue is built because getRequestQueue passes mContext to
   * Volley.newRequestQueue.
   */
  public VolleyController(Context context) {
    mContext = context;
    mRequestQueue = getRequestQueue();
  }

  /**
   * Synchronized so two threads cannot both see null and build separate instances, each with its
   * own queue.
   */
  public static synchronized VolleyController getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new VolleyController(context);
    }
    return mInstance;
  }

  /**
   * Builds the queue only once; later calls return the same queue, so all requests share its
   * worker threads and cache.
   */
  public RequestQueue getRequestQueue() {
    if (mRequestQueue == null) {
      mRequestQueue = Volley.newRequestQueue(mContext);
    }
    return mRequestQueue;
  }

  private void addToRequestQueue(Request request) {
    getRequestQueue().add(request);
  }

  /**
   * Sends a string request whose form parameters come from formParams and passes the raw response
   * text to the callback. Returns false without sending when offline; otherwise returns true, and
   * the request is queued only when a theme partner is set.
   */
  public static boolean makeRequestString(int method, final String url, final String string, final VolleyCallbackString volleyCallbackString, final Map<String, String> formParams) {
    Logger.log("makeRequest: " + url + "\nstring:" + string);
    if (!ConnectionUtil.isConnectedToInternet(mContext)) return false;

    // Volley delivers onResponse and the error lambda on the main thread, so the callbacks run
    // there.
    StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        Logger.log("makeRequest: " + url + "\nResponse: " + response);
        volleyCallbackString.onSuccess(response);
      }
    }, error -> {
      Logger.logError("makeRequest: " + url + "\nError:\n", error);

      // Status and body are logged only when the server replied; timeouts and connection failures
      // carry no networkResponse.
      if (error.networkResponse != null) {
        Logger.logError("makeRequest: " + url + "\nError statusCode:\n" + error.networkResponse.statusCode, error);
        if (error.networkResponse.data != null) {
          try {
            // Java always supports UTF-8, so the catch below is not expected to run.
            String responseBody = new String(error.networkResponse.data, "UTF-8");
            Logger.logError("makeRequest: " + url + "\nError body:\n" + responseBody, error);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      }

      // A 401 ends the session: the user is logged out, the splash screen is started, and onError
      // is not called, so the caller gets no callback for that request.
      if (error.networkResponse != null && (error.networkResponse.statusCode == 401)) {
        PreferencesManager.logoutUser();
        Intent intent = new Intent(mContext, SplashscreenActivity.class);
        // NEW_TASK is needed because mContext is not guaranteed to be an Activity, and starting an
        // activity from a non-Activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //Flag for redirect to welcome
        mContext.startActivity(intent);
      } else {
        volleyCallbackString.onError(error);
      }
    }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The Partner header is sent only when a theme partner is set, using the enum's toString
        // value.
        if (AppController.getInstance().getThemePartnerName() != AppPartner.NONE) {
          headers.put("Partner", AppController.getInstance().getThemePartnerName().toString());
        }
        headers.put("Origin", "Capitalise");
        headers.put("platform", "android");
        return headers;
      }

      @Override
      protected Map<String, String> getParams() {
        if(formParams!= null)
        return formParams;
        return new HashMap<>();
      }
    };

    if (AppController.getInstance().getThemePartnerName() != AppPartner.NONE) {
      int socketTimeout = 60000;//60 seconds
      // The policy is a timeout in milliseconds, 0 retries and a backoff of 1.0: one attempt that
      // fails after 60000 ms without a reply.
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
      request.setRetryPolicy(policy);
      getInstance(mContext).addToRequestQueue(request);
    }

    return true;
  }

  /**
   * Sends a JSON body and hands the parsed JSON object response to the callback; the caller picks
   * the timeout in milliseconds, and 0 means the 60-second default.
   */
  public static boolean makeRequestJsonObject(int method, final String url, int timeout, final JSONObject object, final VolleyCallback volleyCallback) {
    Logger.log("makeRequest: " + url + "\nObject:" + object);
    if (!ConnectionUtil.isConnectedToInternet(mContext)) return false;
    JsonObjectRequest request = new JsonObjectRequest(method, url, object, response -> {
      Logger.log("makeRequest: " + url + "\nResponse: " + response);
      volleyCallback.onSuccess(response);
    }, error -> {
      // Unlike makeRequestString, nothing is logged for errors without a network response, such as
      // timeouts.
      if (error.networkResponse != null) {
        Logger.logError("makeRequest: " + url + "\nError:\n", error);
        Logger.logError("makeRequest: " + url + "\nError statusCode:\n" + error.networkResponse.statusCode, error);
        if (error.networkResponse.data != null) {
          try {
            String responseBody = new String(error.networkResponse.data, "UTF-8");
            Logger.logError("makeRequest: " + url + "\nError body:\n" + responseBody, error);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      }

      if (error.networkResponse != null && (error.networkResponse.statusCode == 401)) {
        PreferencesManager.logoutUser();
        Intent intent = new Intent(mContext, SplashscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //Flag for redirect to welcome
        mContext.startActivity(intent);
      } else {
        volleyCallback.onError(error);
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        // The partner value comes from the theme partner, the same source that decides below
        // whether the request is queued.
        if (AppController.getInstance().getThemePartnerName() != AppPartner.NONE) {
          headers.put("Partner", AppController.getInstance().getThemePartnerName().toString());
          Log.d("Partner_E", "Partner" + AppController.getInstance().getThemePartnerName().toString());
        } else {
          Log.d("Partner_E", "Partner NO PARTNER " + url);
        }
        headers.put("Origin", "Capitalise");
        Log.d("RECENT_E", "heders" + headers.toString());
        return headers;
      }

    };

    if (AppController.getInstance().getThemePartnerName() != AppPartner.NONE) {
      // Example: a timeout of 0 becomes 60000, giving one 60-second attempt; a timeout of 15000 is
      // used as given.
      if (timeout == 0) {
        timeout = 60000;//60 seconds
      }
      RetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
      request.setRetryPolicy(policy);
      getInstance(mContext).addToRequestQueue(request);
    }
    return true;
  }

  /**
   * Same request shape as the timeout variant, but it sends only the platform header and is queued
   * regardless of the partner setting.
   */
  public static boolean makeRequestJsonObjectWithoutHeaders(int method, final String url, int timeout, final JSONObject object, final VolleyCallback volleyCallback) {
    Logger.log("makeRequest: " + url + "\nObject:" + object);
    if (!ConnectionUtil.isConnectedToInternet(mContext)) return false;

    JsonObjectRequest request = new JsonObjectRequest(method, url, object, response -> {
      Logger.log("makeRequest: " + url + "\nResponse: " + response);
      volleyCallback.onSuccess(response);
    }, error -> {
      if (error.networkResponse != null) {
        Logger.logError("makeRequest: " + url + "\nError:\n", error);
        Logger.logError("makeRequest: " + url + "\nError statusCode:\n" + error.networkResponse.statusCode, error);
        if (error.networkResponse.data != null) {
          try {
            String responseBody = new String(error.networkResponse.data, "UTF-8");
            Logger.logError("makeRequest: " + url + "\nError body:\n" + responseBody, error);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      }

      if (error.networkResponse != null && (error.networkResponse.statusCode == 401)) {
        PreferencesManager.logoutUser();
        Intent intent = new Intent(mContext, SplashscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //Flag for redirect to welcome
        mContext.startActivity(intent);
      } else {
        volleyCallback.onError(error);
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");

        return headers;
      }

    };

    // The timeout default and the single-attempt policy are applied unconditionally here, unlike
    // in the partner-gated variants.
    if (timeout == 0) {
      timeout = 60000;//60 seconds
    }
    RetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
    request.setRetryPolicy(policy);
    getInstance(mContext).addToRequestQueue(request);
    return true;
  }

  /**
   * Like makeRequestJsonObjectWithoutHeaders but with no connectivity check, so it always queues
   * the request and always returns true; offline failures arrive through onError instead.
   */
  public static boolean makeRequestForPartnersInfoWithoutHeaders(int method, final String url, int timeout, final JSONObject object, final VolleyCallback volleyCallback) {
    Logger.log("makeRequest: " + url + "\nObject:" + object);
    JsonObjectRequest request = new JsonObjectRequest(method, url, object, response -> {
      Logger.log("makeRequest: " + url + "\nResponse: " + response);
      volleyCallback.onSuccess(response);
    }, error -> {
      if (error.networkResponse != null) {
        Logger.logError("makeRequest: " + url + "\nError:\n", error);
        Logger.logError("makeRequest: " + url + "\nError statusCode:\n" + error.networkResponse.statusCode, error);
        if (error.networkResponse.data != null) {
          try {
            String responseBody = new String(error.networkResponse.data, "UTF-8");
            Logger.logError("makeRequest: " + url + "\nError body:\n" + responseBody, error);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      }

      if (error.networkResponse != null && (error.networkResponse.statusCode == 401)) {
        PreferencesManager.logoutUser();
        Intent intent = new Intent(mContext, SplashscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //Flag for redirect to welcome
        mContext.startActivity(intent);
      } else {
        volleyCallback.onError(error);
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");

        return headers;
      }

    };

    if (timeout == 0) {
      timeout = 60000;//60 seconds
    }
    RetryPolicy policy = new DefaultRetryPolicy(timeout, 0, 1.0f);
    request.setRetryPolicy(policy);
    getInstance(mContext).addToRequestQueue(request);
    return true;
  }

  /**
   * Tagged variant: it decides both the Partner header and whether to queue from getPartnerName
   * rather than getThemePartnerName, and it allows 120 seconds for the single attempt. The request
   * object is not logged before sending.
   */
  public static boolean makeRequestJsonObject(int method, String url, JSONObject object, final VolleyCallback volleyCallback, String tag) {
    if (!ConnectionUtil.isConnectedToInternet(mContext)) return false;
    JsonObjectRequest request = new JsonObjectRequest(method, url, object, response -> {
      Logger.log("makeRequest: " + url + "\nResponse: " + response);
      volleyCallback.onSuccess(response);
    }, error -> {
      if (error.networkResponse != null) {
        Logger.logError("makeRequest: " + url + "\nError:\n", error);
        Logger.logError("makeRequest: " + url + "\nError statusCode:\n" + error.networkResponse.statusCode, error);
        if (error.networkResponse.data != null) {
          try {
            String responseBody = new String(error.networkResponse.data, "UTF-8");
            Logger.logError("makeRequest: " + url + "\nError body:\n" + responseBody, error);
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }
      }

      if (error.networkResponse != null && (error.networkResponse.statusCode == 401)) {
        PreferencesManager.logoutUser();
        Intent intent = new Intent(mContext, SplashscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //Flag for redirect to welcome
        mContext.startActivity(intent);
      } else {
        volleyCallback.onError(error);
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        if (AppController.getInstance().getPartnerName() != AppPartner.NONE) {
          headers.put("Partner", AppController.getInstance().getPartnerName().toString());
        }
        headers.put("Content-type", "application/json");
        headers.put("Origin", "Capitalise");
        return headers;
      }

    };

    if (AppController.getInstance().getPartnerName() != AppPartner.NONE) {
      int socketTimeout = 120000;//120 seconds
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
      request.setRetryPolicy(policy);
      // A tag lets callers cancel matching pending requests with RequestQueue.cancelAll(tag); a
      // null tag leaves the request untagged.
      if (tag != null) {
        request.setTag(tag);
      }
      getInstance(mContext).addToRequestQueue(request);
    }

    return true;
  }

  /**
   * GET request returning a JSON array, since the JsonArrayRequest constructor without a method
   * uses GET. Its error handler has no 401 branch: every failure, including 401, goes to
   * callback.onError.
   */
  public static boolean makeRequestJsonArray(final String url, final VolleyCallbackArray callback) {
    if (!ConnectionUtil.isConnectedToInternet(mContext)) return false;
    JsonArrayRequest request = new JsonArrayRequest(url, response -> {
      Logger.log("makeRequest: " + url + "\nResponse: " + response);
      callback.onSuccess(response);
    }, error -> {
      Logger.logError("makeRequest: " + url + "Error:\n", error);
      callback.onError(error);
    }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        if (AppController.getInstance().getPartnerName() != AppPartner.NONE) {
          headers.put("Partner", AppController.getInstance().getPartnerName().toString());
        }
        return headers;
      }
    };

    // Queueing depends on getPartnerName here, matching the header logic above.
    if (AppController.getInstance().getPartnerName() != AppPartner.NONE) {
      int socketTimeout = 60000;//60 seconds
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
      request.setRetryPolicy(policy);
      getInstance(mContext).addToRequestQueue(request);
    }

    return true;
  }

  /**
   * Sends a Gson JsonObject through JsonArrayWithObjectParametherRequest and expects an array
   * back; no headers are added in this method, and successful responses are not logged.
   */
  public static boolean makeRequestJsonArray(int method, final String url, JsonObject jsonObject, final VolleyCallbackArray callback) {
    if (!ConnectionUtil.isConnectedToInternet(mContext)) return false;


    JsonArrayWithObjectParametherRequest request = new JsonArrayWithObjectParametherRequest(method, url, jsonObject, response -> {
      callback.onSuccess(response);
    }, error -> {
      Logger.logError("makeRequest: " + url + "Error:\n", error);
      if (error.networkResponse != null && (error.networkResponse.statusCode == 401)) {
        PreferencesManager.logoutUser();
        Intent intent = new Intent(mContext, SplashscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //Flag for redirect to welcome
        mContext.startActivity(intent);
      } else {
        callback.onError(error);
      }
    });

    // Queueing depends on the theme partner, as in makeRequestString, while the one-argument array
    // variant checks getPartnerName.
    if (AppController.getInstance().getThemePartnerName() != AppPartner.NONE) {
      int socketTimeout = 60000;//60 seconds
      RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
      request.setRetryPolicy(policy);
      getInstance(mContext).addToRequestQueue(request);
    }

    return true;
  }

}
