/*
 * Raises a partner's minimum version on the stub backend above the app's, cold-starts, closes the
 * tour and picks the broker. The forced update screen then appears with a title naming the
 * partner, and its store button fires a market intent for the app's package. The @After reset
 * restores the stub backend so the raised minimum does not carry into later tests.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.Backend;

import static ai.capitalise.android.ui.activity.SplashscreenActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @After
    public void reset() {
        Backend.reset();
    }

    @Test
    public void aPartnerWhoseMinimumVersionIsAboveTheAppsOpensTheForcedUpdateThatOpensTheStore() throws Exception {
        Backend.start();
        Backend.reset();
        // A minimum of 99.0 is above the app's version, which is what sends the user to the update
        // screen.
        Backend.setPartner("Tickmill", "minVersion", "99.0");
        List<Activity> stack = StartApp.run(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 20);
        // Finishes the tour on top so the broker list below it can be used.
        stack.get(stack.size() - 1).finish();
        pick(stack.get(stack.size() - 2), "Northwind Trading");
        stack = StartApp.settle(stack, 20);
        Activity update = stack.get(stack.size() - 1);
        assertEquals(UpdateActivity.class, update.getClass());
        assertEquals("Update Tickmill to continue", ((TextView) update.findViewById(R.id.update_title)).getText().toString());

        update.findViewById(R.id.open_play_store_image_view).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=ai.capitalise.android", store.getDataString());
    }
}
