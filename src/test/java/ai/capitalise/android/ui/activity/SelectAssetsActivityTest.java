/*
 * Cold-starts the app from the launcher intent, closes the onboarding tour on top and taps the
 * brokers screen's lets-go button, then checks that asset selection opens. Choosing the crypto
 * card then opens registration, with the crypto partner set as the app's full partner.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.application.AppController;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectAssetsActivityTest {

    @Test
    public void letsGoOpensTheAssetCardsAndTheCryptoCardSignsUpAtTheCryptoQuickStartPartner() throws Exception {
        List<Activity> stack = StartApp.run(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 20);
        // Finishing the tour exposes the brokers screen, which sits just below it in the stack.
        stack.get(stack.size() - 1).finish(); // the onboarding tour
        Activity brokers = stack.get(stack.size() - 2);
        brokers.findViewById(R.id.lets_go_button).performClick();
        // settle returns a new stack list, so it is reassigned before the front is read.
        stack = StartApp.settle(stack, 20);
        Activity assets = stack.get(stack.size() - 1);
        assertEquals(SelectAssetsActivity.class, assets.getClass());

        assets.findViewById(R.id.crypto_card_view).findViewById(R.id.select_asset_button).performClick();
        stack = StartApp.settle(stack, 20);
        assertEquals(RegisterActivity.class, stack.get(stack.size() - 1).getClass());
        assertEquals("ErisX", AppController.getInstance().getFullPartner().getName());
    }
}
