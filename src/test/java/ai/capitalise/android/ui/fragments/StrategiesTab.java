package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Test helpers for the strategies tab: fragments on screen, rows, tabs and the stand-in's answers. */
public final class StrategiesTab {

    private StrategiesTab() {}

    static Activity front(List<Activity> stack) {
        return stack.get(stack.size() - 1);
    }

    /** The shown fragment of that type in the front activity, searching child fragments too; waits up to 30 s for it. */
    static <T extends Fragment> T find(List<Activity> stack, Class<T> type) throws Exception {
        T[] found = (T[]) new Fragment[1];
        if (!await(() -> (found[0] = find(((FragmentActivity) front(stack)).getSupportFragmentManager(), type)) != null, 30))
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        return found[0];
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The label of the strategies tab's list i (0 live, 1 stopped, 2 backtests). */
    public static String tabTitle(List<Activity> stack, int i) throws Exception {
        return String.valueOf(((TabLayout) find(stack, StrategiesFragmentPager.class).getView().findViewById(R.id.sliding_tabs)).getTabAt(i).getText());
    }

    static List<String> texts(View view) {
        return StartApp.visibleTexts(view, new ArrayList<>());
    }

    /** Taps the row of the strategy with that title in the strategies tab's lists, then waits for its details. */
    static List<Activity> openStrategy(List<Activity> stack, String title) throws Exception {
        View[] row = {null};
        View tab = find(stack, StrategiesFragmentPager.class).getView();
        await(() -> (row[0] = row(tab, title)) != null, 30);
        if (row[0] == null) throw new AssertionError("no row " + title + " in " + texts(tab));
        row[0].performClick();
        find(stack, StrategyDetailsFragmentTab1.class);
        return StartApp.settle(stack, 1);
    }

    private static View row(View tab, String title) {
        for (View list : views(tab, R.id.all_strategies_recycler, new ArrayList<>())) {
            RecyclerView recycler = (RecyclerView) list;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView name = recycler.getChildAt(i).findViewById(R.id.item_strategy_name);
                if (name != null && title.contentEquals(name.getText())) return recycler.getChildAt(i);
            }
        }
        return null;
    }

    /** Shows page i of the fragment's view pager. */
    static List<Activity> page(List<Activity> stack, Fragment pager, int i) throws Exception {
        ((ViewPager) pager.getView().findViewById(R.id.strategies_viewpager)).setCurrentItem(i, false);
        return StartApp.settle(stack, 1);
    }

    /** Runs the main looper until the condition holds or the seconds run out; returns whether it holds. */
    static boolean await(java.util.function.BooleanSupplier condition, int seconds) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    interface Check {
        void run() throws Exception;
    }

    /** Runs the app (settling 1 s at a time, starting the activities it asks for) until the check passes, for up to 30 s. */
    static void eventually(List<Activity> stack, Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            try {
                check.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                StartApp.settle(stack, 1);
            }
        }
    }

    /** Opens the details' settings drawer through the toolbar's settings icon. */
    static View settings(List<Activity> stack) throws Exception {
        StrategyDetailsFragmentPager details = find(stack, StrategyDetailsFragmentPager.class);
        ((androidx.appcompat.widget.Toolbar) details.getView().findViewById(R.id.material_toolbar)).getMenu().performIdentifierAction(R.id.first, 0);
        StartApp.settle(stack, 1);
        return details.getView().findViewById(R.id.strategy_navigation_drawer);
    }

    static List<View> views(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), id, found);
        return found;
    }

    /** The stand-in's answer to a GET (body null) or POST of the signed-in user. */
    static JsonElement api(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api/" + path).openConnection();
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }
}
