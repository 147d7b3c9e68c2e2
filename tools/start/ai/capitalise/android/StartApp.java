package ai.capitalise.android;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app in its host (Robolectric) against the backend stand-in: the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        JUnitCore host = new JUnitCore();
        host.addListener(new HostListener());
        System.exit(host.run(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        List<Activity> stack = run(intent, 20);
        Activity front = stack.get(stack.size() - 1);
        System.out.println("In front: " + front.getClass().getName());
        for (String text : visibleTexts(front.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  " + text);
        }
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /** Starts the backend stand-in, then the intent's activity (the launcher when it names none), and follows the
     * activities it starts until the screen settles or the seconds run out; returns the activities, front last. */
    public static List<Activity> run(Intent intent, int seconds) throws Exception {
        stubs.backend.Backend.start();
        // Static singletons outlive each test's Application in a test JVM (one app life per test): the request queue
        // is to start this test's activities, and the main menu is to be a fragment of this test's screen.
        for (String[] single : new String[][] {{"ai.capitalise.android.volley.VolleyController", "mInstance"}, {"ai.capitalise.android.ui.fragments.MenuFragment", "instance"}}) {
            java.lang.reflect.Field field = Class.forName(single[0]).getDeclaredField(single[1]);
            field.setAccessible(true);
            if (field.get(null) instanceof ai.capitalise.android.volley.VolleyController) { // no late reply to the last test's requests
                com.android.volley.RequestQueue queue = ((ai.capitalise.android.volley.VolleyController) field.get(null)).getRequestQueue();
                queue.cancelAll(request -> true);
                queue.stop();
            }
            field.set(null, null);
        }
        ai.capitalise.android.volley.VolleyController.getInstance(RuntimeEnvironment.getApplication());
        // As Android does before the app's first component runs: the manifest's content providers (Picasso's).
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        if (intent.getComponent() == null) {
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        List<Activity> stack = new ArrayList<>();
        stack.add(start(intent));
        return settle(stack, seconds);
    }

    /** Runs the main looper and the network, starting the activities asked for, until the screen settles. */
    public static List<Activity> settle(List<Activity> stack, int seconds) throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)); // frames as on a 60 Hz display
        ShadowChoreographer.setPaused(true); // frames come as the clock moves, so endless animations cannot run it on
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + seconds * 1000L;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(0, next); // the newest comes first
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null && !intent.getComponent().getClassName().startsWith("android")) {
                    stack.add(start(intent));
                    quietSince = System.currentTimeMillis();
                }
            }
            stack.removeIf(a -> a.isFinishing() || a.isDestroyed());
        }
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static List<String> visibleTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
