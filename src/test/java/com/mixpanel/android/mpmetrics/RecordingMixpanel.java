package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Test-only: a Mixpanel instance that keeps the events tracked through it instead of sending them. */
public class RecordingMixpanel extends MixpanelAPI {

    public final Map<String, JSONObject> events = new HashMap<>();

    public RecordingMixpanel(Context context) {
        super(context, CompletableFuture.completedFuture(context.getSharedPreferences("recording-mixpanel", 0)), "recording", false, null, false);
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        events.put(eventName, properties);
    }
}
