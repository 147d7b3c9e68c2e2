/*
 * Opens the partner lobby directly after choosing a partner and checks the partner-specific texts
 * and buttons. A partner with sign-up shows sign-up and sign-in buttons that start registration
 * and login, and hides the open-account button. A partner without sign-up hides the sign-up layout
 * and instead offers an open-account button that fires a view intent for an outside link.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static ai.capitalise.android.ui.activity.LoginActivityTest.awaitStart;
import static ai.capitalise.android.ui.activity.LoginActivityTest.choosePartner;
import static ai.capitalise.android.ui.activity.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecificPartnerLobbyActivityTest {

    /**
     * choosePartner runs before the start so the lobby builds its texts from the chosen partner;
     * returns the activity on top of the stack.
     */
    static Activity lobby(String partner) throws Exception {
        choosePartner(partner);
        List<Activity> stack = StartApp.run(new Intent(RuntimeEnvironment.getApplication(), SpecificPartnerLobbyActivity.class), 20);
        return stack.get(stack.size() - 1);
    }

    @Test
    public void theLobbyShowsThePartnersTextsAndItsButtonsOpenSignUpAndSignIn() throws Exception {
        Activity lobby = lobby("Pepperstone");
        assertEquals("Automate your trading with Harbor Markets", text(lobby, R.id.specific_partner_title_text_view));
        assertEquals("Build strategies in minutes and run them on your Harbor Markets account.", text(lobby, R.id.specific_partner_desc_text_view));
        // isShown is false when the view or any ancestor is not visible.
        assertFalse(lobby.findViewById(R.id.specific_partner_open_account_button).isShown());
        lobby.findViewById(R.id.specific_partner_sign_up_button).performClick();
        awaitStart(RegisterActivity.class);
        // The lobby is still the activity clicked on, so its second button is pressed after the
        // first start is seen.
        lobby.findViewById(R.id.specific_partner_sign_in_button).performClick();
        awaitStart(LoginActivity.class);
    }

    @Test
    public void withoutASignUpTheLobbyOffersThePartnersOpenAccountLink() throws Exception {
        Activity lobby = lobby("ErisX");
        assertEquals(View.GONE, lobby.findViewById(R.id.specific_partner_sign_up_layout).getVisibility());
        assertEquals("No account yet?", text(lobby, R.id.specific_partner_dont_have_account_text_view));
        lobby.findViewById(R.id.specific_partner_open_account_button).performClick();
        // getNextStartedActivity takes the next intent the application recorded as started, here
        // the outside link, without opening it.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.app.example/open-account", link.getDataString());
    }
}
