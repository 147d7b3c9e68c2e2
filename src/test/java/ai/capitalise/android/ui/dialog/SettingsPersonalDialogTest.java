/*
 * Tests the Personal settings dialog against the test server: an invalid email is refused with the
 * server left as it was, a valid save updates email, first name and time zone and reopening shows
 * them again, and when the time-zone request cannot connect a bundled list is offered and its
 * choice saved. personal opens the dialog, zone picks an entry from the time-zone dropdown's
 * adapter, and save fills the fields and presses the edit button; every view is reached through
 * the main activity's view tree.
 */
package ai.capitalise.android.ui.dialog;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.call;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.front;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.settings;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.shown;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.tap;
import static ai.capitalise.android.ui.fragments.SettingsFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsPersonalDialogTest {

    /** Settings, "Personal": the dialog over the main activity. */
    private static List<Activity> personal() throws Exception {
        List<Activity> stack = settings();
        tap(front(stack), "Personal");
        StartApp.settle(stack, 2);
        // Asserting here means each test starts from an open dialog, so a later failure points at
        // saving rather than opening.
        assertTrue(shown(front(stack), SettingsPersonalDialog.class));
        return stack;
    }

    /** The time-zone choice that ends with this text. */
    private static String zone(Activity main, String end) {
        // Entries are matched by suffix because their text carries more than the zone name; the
        // first match wins, and a zone the adapter lacks fails the test.
        ListAdapter zones = ((AutoCompleteTextView) main.findViewById(R.id.personal_your_timezone)).getAdapter();
        for (int i = 0; i < zones.getCount(); i++)
            if (zones.getItem(i).toString().endsWith(end)) return zones.getItem(i).toString();
        throw new AssertionError("no time zone " + end);
    }

    /**
     * Fills all three fields, then presses the edit button, which acts as the save; two settle
     * rounds let the reply arrive before the caller checks.
     */
    private static void save(List<Activity> stack, String email, String name, String zone) throws Exception {
        Activity main = front(stack);
        ((TextView) main.findViewById(R.id.personal_your_email)).setText(email);
        ((TextView) main.findViewById(R.id.personal_your_name)).setText(name);
        // A null zone leaves the time-zone field as it was loaded.
        if (zone != null) ((TextView) main.findViewById(R.id.personal_your_timezone)).setText(zone);
        main.findViewById(R.id.personal_edit_button).performClick();
        StartApp.settle(stack, 2);
    }

    @Test
    public void personalDetailsAreSavedAndShownAgainAndAnInvalidEmailIsRefused() throws Exception {
        List<Activity> stack = personal();
        Activity main = front(stack);
        assertEquals("demo@example.com", ((TextView) main.findViewById(R.id.personal_your_email)).getText().toString());
        save(stack, "not-an-email", "Dana Smith", null);
        // A refused email keeps the dialog open and puts the error on the email layout, and the
        // server still has the earlier address.
        assertTrue(shown(main, SettingsPersonalDialog.class));
        assertEquals("Please provide your email to continue", String.valueOf(((TextInputLayout) main.findViewById(R.id.personal_your_email_layout)).getError()));
        assertEquals("demo@example.com", call("GET", "/api/user", null).get("email").getAsString());

        // The entry text ends with the zone id; saving it stores only that id as the user's
        // timezone, as the assertions below check.
        String berlin = zone(main, "Europe/Berlin");
        save(stack, "dana.smith@example.com", "Dana Smith", berlin);
        assertFalse(shown(main, SettingsPersonalDialog.class));
        JsonObject user = call("GET", "/api/user", null);
        assertEquals("dana.smith@example.com", user.get("email").getAsString());
        assertEquals("Dana Smith", user.get("firstName").getAsString());
        assertEquals("Europe/Berlin", user.get("timezone").getAsString());

        // Reopening reads the saved values back, so the full entry text must be among the dialog's
        // texts.
        tap(main, "Personal");
        StartApp.settle(stack, 2);
        String texts = texts(main);
        assertTrue(texts, texts.contains("dana.smith@example.com") && texts.contains("Dana Smith") && texts.contains(berlin));
    }

    @Test
    public void withoutTheServersTimeZonesTheBundledOnesAreOffered() throws Exception {
        // The default selector is kept so the finally block can restore it; otherwise later tests
        // in the same process would keep failing the time-zone request.
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // the time-zone request cannot connect; the others go as before
            @Override
            public List<Proxy> select(URI uri) {
                // Only requests whose path ends in /get-time-zones are sent through a proxy at a
                // local port expected to refuse connections, so that one request fails and all
                // others use the saved selector.
                return uri.getPath().endsWith("/get-time-zones")
                        ? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))) : network.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {}
        });
        try {
            List<Activity> stack = personal();
            // Bundled entries list cities instead of a zone id, so the lookup matches on the
            // cities, and here the saved timezone is the whole entry text.
            String berlin = zone(front(stack), "Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna");
            assertEquals("(UTC+01:00) Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna", berlin);
            save(stack, "demo@example.com", "Dana", berlin);
            assertFalse(shown(front(stack), SettingsPersonalDialog.class));
            assertEquals(berlin, call("GET", "/api/user", null).get("timezone").getAsString());
        } finally {
            ProxySelector.setDefault(network);
        }
    }
}
