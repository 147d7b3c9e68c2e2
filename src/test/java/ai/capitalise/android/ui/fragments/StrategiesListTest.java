package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.SignedIn;
import ai.capitalise.android.ui.activity.CreateStrategyActivity;
import ai.capitalise.android.util.enums.WizardMode;

import android.app.Activity;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static ai.capitalise.android.ui.fragments.StrategiesTab.eventually;
import static ai.capitalise.android.ui.fragments.StrategiesTab.find;
import static ai.capitalise.android.ui.fragments.StrategiesTab.front;
import static ai.capitalise.android.ui.fragments.StrategiesTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StrategiesListTest {

    @Test
    public void theTabListsLiveStoppedAndBacktestStrategiesWithTheirCounts() throws Exception {
        List<Activity> stack = SignedIn.main();
        View tab = find(stack, StrategiesFragmentPager.class).getView();
        TabLayout tabs = tab.findViewById(R.id.sliding_tabs);
        eventually(stack, () -> assertEquals("1 Live", String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("1 Stopped", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("1 Backtests", String.valueOf(tabs.getTabAt(2).getText()));
        List<String> texts = texts(tab);
        assertTrue(texts.toString(), texts.contains("EURUSD RSI dip") && texts.contains("BTC trend follower") && texts.contains("Gold MACD backtest"));
        assertTrue(texts.toString(), texts.contains("Buy 1,000 EURUSD when RSI(14) of EURUSD on 1 hour falls below 30"));
    }

    @Test
    public void withoutStrategiesTheEmptyStateStartsTheWizard() throws Exception {
        List<Activity> stack = SignedIn.main("Tickmill", "demo@example.com");
        View tab = find(stack, StrategiesFragmentPager.class).getView();
        eventually(stack, () -> assertEquals("0 Live", String.valueOf(((TabLayout) tab.findViewById(R.id.sliding_tabs)).getTabAt(0).getText())));
        List<String> texts = texts(tab);
        assertTrue(texts.toString(), texts.contains("No live strategies") && texts.contains("No stopped strategies"));
        StrategiesTab.views(tab, R.id.no_data_button, new ArrayList<>()).get(0).performClick();
        eventually(stack, () -> assertEquals(CreateStrategyActivity.class, front(stack).getClass()));
        assertEquals(WizardMode.NORMAL, CreateStrategyActivity.mode);
    }
}
