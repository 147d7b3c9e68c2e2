// Stand-in for reCAPTCHA Enterprise's Recaptcha: the verification service can't be had, so the client's tokens are local, one per call.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class Recaptcha {
    private Recaptcha() {}

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        RecaptchaTasksClient client = action -> Tasks.forResult("recaptcha-" + action.getAction() + "-" + UUID.randomUUID());
        return Tasks.forResult(client);
    }
}
