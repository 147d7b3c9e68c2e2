package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.StartApp;
import ai.capitalise.android.ui.activity.MainActivity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HoldingsFragmentPagerTest {

    @Test
    public void showsTheHoldingsOfEveryConnectedExchangeValuedAtTheirLastPrice() throws Exception {
        List<Activity> stack = SignedIn.main("ErisX", "crypto@example.com");
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        // No entry reaches it yet (FullPartner.partnerSupportsHoldings() is false and the bottom menu has no holdings
        // item): opened as MainActivity's holdings tab opens it.
        main.openFragment(HoldingsFragmentPager.newInstance(), false, false, false);
        // Until every price has come (the total stops loading).
        for (int i = 0; i < 20 && (i < 3 || main.findViewById(R.id.holdings_total_progress).isShown()); i++) StartApp.settle(stack, 1);

        List<String> texts = StartApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Kestrel") && texts.contains("Ledgerline") && texts.contains("Bitcoin"));
        // 0.5 + 0.25 BTC at 43,000 and 2 ETH at 2,300, the series' last closes in USD.
        assertEquals("$36,850", ((TextView) main.findViewById(R.id.holdings_total_value)).getText().toString());
    }

    @Test
    public void aUserWithNoConnectedExchangeSeesOnlyTheAllExchangesTab() throws Exception {
        List<Activity> stack = SignedIn.main(); // demo@example.com has no execution providers
        MainActivity main = (MainActivity) stack.get(stack.size() - 1);
        main.openFragment(HoldingsFragmentPager.newInstance(), false, false, false);
        StartApp.settle(stack, 2);

        assertEquals(1, ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabCount());
        assertEquals(View.GONE, main.findViewById(R.id.holdings_total_progress).getVisibility());
    }
}
