/*
 * Starts the concept tour screen on its own, clicks its welcome button and then next on each of
 * three pages, and checks that the screen finishes and that the preference recording the tour as
 * seen changes from false to true.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.util.PreferencesManager;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConceptScreenActivityTest {

    @Test
    public void theTourRunsThroughItsStepsAndIsNotShownAgain() throws Exception {
        List<Activity> stack = StartApp.run(new Intent(RuntimeEnvironment.getApplication(), ConceptScreenActivity.class), 10);
        Activity tour = stack.get(stack.size() - 1);
        // The flag has to start false, so the true asserted at the end can only come from
        // finishing the tour in this test.
        assertFalse(PreferencesManager.getConceptScreenSown());
        TextView start = tour.findViewById(R.id.welcome_get_started_button);
        // The welcome button is found by id and its label is checked, so a different first page
        // fails here rather than at a later click.
        assertEquals("Get started", start.getText().toString());
        start.performClick();
        // Three pages follow the welcome page, and a settle pass runs before each click so that
        // the next button of the newly shown page is bound when it is clicked.
        for (int step = 1; step <= 3; step++) {
            StartApp.settle(stack, 3);
            tour.findViewById(R.id.next_button).performClick();
        }
        // One more settle pass after the last click lets the screen process it before the
        // finishing check.
        StartApp.settle(stack, 3);
        assertTrue(tour.isFinishing());
        assertTrue(PreferencesManager.getConceptScreenSown());
    }
}
