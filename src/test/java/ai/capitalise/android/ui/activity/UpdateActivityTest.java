package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @Test
    public void theForcedUpdateNamesThePartnerAndOpensTheStore() throws Exception {
        // As SplashscreenActivity.showUpdateScreen opens it for a partner whose minimum version is above the app's
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("ai.capitalise.partnerName", "Pepperstone");
        List<Activity> stack = StartApp.run(intent, 10);
        Activity update = stack.get(stack.size() - 1);
        assertEquals("Update Pepperstone to continue", ((TextView) update.findViewById(R.id.update_title)).getText().toString());

        update.findViewById(R.id.open_play_store_image_view).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=ai.capitalise.android", store.getDataString());
    }
}
