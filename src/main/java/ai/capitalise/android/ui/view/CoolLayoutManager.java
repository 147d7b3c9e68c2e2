package ai.capitalise.android.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout for the timeline. Predictive item animations are off, so the frequent
 * full rebinds and inserts from the hub are laid out in one pass.
 */
public class CoolLayoutManager extends LinearLayoutManager {

    public CoolLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
