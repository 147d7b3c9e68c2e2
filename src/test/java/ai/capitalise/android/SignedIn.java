package ai.capitalise.android;

import ai.capitalise.android.ui.activity.MainActivity;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.SelectPartnerUtil;

import android.app.Activity;
import android.content.Intent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Test fixture: the app opened on a device that signed in to the partner before (partner stored, the stand-in's
 * session cookie kept), so SplashscreenActivity routes to MainActivity as on a phone.
 */
public final class SignedIn {

    public static final String PASSWORD = "Passw0rd!";

    private SignedIn() {}

    /** demo@example.com at Pepperstone, from the launcher; the StartApp stack, front (last) = MainActivity. */
    public static List<Activity> main() throws Exception {
        return main("Pepperstone", "demo@example.com");
    }

    /** A seeded Pepperstone user, from the launcher. */
    public static List<Activity> main(String email) throws Exception {
        return main("Pepperstone", email);
    }

    public static List<Activity> main(String partner, String email) throws Exception {
        return main(partner, email, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Resets the stand-in to its seed, signs the user in (the cookie lands in the app's cookie store) and starts
     * the app with this intent (the launcher's, or a VIEW deep link as a phone sends it), until MainActivity is in front. */
    public static List<Activity> main(String partner, String email, Intent intent) throws Exception {
        stubs.backend.Backend.start();
        stubs.backend.Backend.reset();
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api/user/signin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Partner", partner);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200 || !new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Authorized"))
            throw new IllegalStateException("sign-in of " + email + " at " + partner + " refused");
        PreferencesManager.putSelectedPartner(partner);
        SelectPartnerUtil.INSTANCE.putLoggedInPartner(partner);
        PreferencesManager.putConceptScreenShown(true);
        List<Activity> stack = StartApp.run(intent, 0);
        // Until MainActivity is in front, then one more second for its default tab (screens with endless animations
        // make every settled frame costly, so no longer settle).
        for (int i = 0; i < 20 && !(stack.get(stack.size() - 1) instanceof MainActivity); i++) StartApp.settle(stack, 1);
        return StartApp.settle(stack, 1);
    }
}
