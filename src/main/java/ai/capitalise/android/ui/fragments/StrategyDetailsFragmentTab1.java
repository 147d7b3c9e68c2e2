/*
 * Shows one strategy's status, trading mode, start time and entry and exit rule sentences, taking
 * the strategy from the application-wide details slot when the view is first built. The inflated
 * view is cached, so init and the first populateFields run only once per fragment instance. Later
 * data arrives through refreshViewsWithData or through the strategy broadcast, which copies a live
 * snapshot into the held strategy and repaints. onResume picks which receiver to register from
 * whether a strategy date argument is present, and onPause and onDetach unregister it. A one-time
 * layout listener decides whether the scroll view takes part in nested scrolling with the parent
 * pager's app bar.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.examples.ExamplesSocketHitState;
import ai.capitalise.android.ui.view.Typography;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.Helper;
import ai.capitalise.android.util.TooltipUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public class StrategyDetailsFragmentTab1 extends BaseFragment {

	/**
	 * Shared with broadcastReceivedStrategy, which changes this object's live snapshot in place
	 * rather than replacing the object.
	 */
	private Strategy strategy;
	private String strategyDate;
	private View rootView;
	/**
	 * Makes the nested scrolling decision happen on the first layout with a real height and never
	 * again.
	 */
	private boolean changeNestedScrollEnabled = true;

	private ImageView strategy_entry_tag, strategy_exit_tag;
	private TextView strategy_entry_text, strategy_exit_text;
	private View status_layout, divider;
	private TextView strategy_details_status, strategy_detail_mode, strategy_detail_started_timestamp;
	/**
	 * Zero unless the appBarHegiht argument holds a non-zero value; it is added to the content
	 * height when deciding nested scrolling.
	 */
	private int appBarHeight;

	public static StrategyDetailsFragmentTab1 newInstance(String strategyId, boolean fromViewAsTemplate) {
		StrategyDetailsFragmentTab1 fragment = new StrategyDetailsFragmentTab1();
		Bundle args = new Bundle();
		// The id argument is stored under the strategyDate key, and onCreateView reads it back
		// into strategyDate; a non-null value there makes onResume register the examples receiver.
		args.putString("ai.capitalise.strategyDate", strategyId);
		args.putBoolean("ai.capitalise.fromViewAsTemplate", fromViewAsTemplate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reusing rootView keeps the inflated tree and its bound fields when the view is
		// recreated, so init and the layout listener are attached only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_strategy_details, container, false);
			if (isAdded()) {
				strategy = AppController.getInstance().detailsStrategy;
				if (getArguments() != null) {
					strategyDate = getArguments().getString("ai.capitalise.strategyDate");
					// getInt returns 0 when the key is absent, and zero leaves appBarHeight
					// unchanged.
					int appbarHegiht = (int) getArguments().getInt("ai.capitalise.appBarHegiht");
					if (appbarHegiht != 0) {
						appBarHeight = appbarHegiht;
					}
				}

				init(rootView);
				populateFields(strategy, true);
			}
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (strategyDate != null) {
			registerExamplesBroadcastReceiver();
		} else {
			registerBroadcastReceiver();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes the registration made in onResume.
		unregisterBroadcastReceiver();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		unregisterBroadcastReceiver();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void init(View v) {
		status_layout = v.findViewById(R.id.status_layout);
		TextView strategy_detail_started_text = v.findViewById(R.id.strategy_detail_started_text);
		Typography.Companion.setTextStyleOverline(strategy_detail_started_text);
		strategy_detail_started_timestamp = v.findViewById(R.id.strategy_detail_started_timestamp);
		Typography.Companion.setTextStyleCaption(strategy_detail_started_timestamp);
		TextView strategy_detail_status_text = v.findViewById(R.id.strategy_detail_status_text);
		Typography.Companion.setTextStyleOverline(strategy_detail_status_text);
		strategy_details_status = v.findViewById(R.id.strategy_details_status);
		Typography.Companion.setTextStyleCaption(strategy_details_status);
		TextView strategy_detail_mode_text = v.findViewById(R.id.strategy_detail_mode_text);
		Typography.Companion.setTextStyleOverline(strategy_detail_mode_text);
		strategy_detail_mode = v.findViewById(R.id.strategy_detail_mode);
		Typography.Companion.setTextStyleCaption(strategy_detail_mode);
		strategy_entry_tag = v.findViewById(R.id.strategy_entry_tag);
		strategy_entry_text = v.findViewById(R.id.strategy_entry_text);
		Typography.Companion.setTextStyleBody1(strategy_entry_text);
		strategy_exit_tag = v.findViewById(R.id.strategy_exit_tag);
		divider = v.findViewById(R.id.divider);
		strategy_exit_text = v.findViewById(R.id.strategy_exit_text);
		Typography.Companion.setTextStyleBody1(strategy_exit_text);

		LinearLayout details_layout = v.findViewById(R.id.details_layout);
		NestedScrollView details_nested_scroll = v.findViewById(R.id.details_nested_scroll);
		details_nested_scroll.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> {
			// getHeight is 0 before the first real layout, so that pass is skipped and the
			// decision waits for the next one.
			if (changeNestedScrollEnabled && details_nested_scroll.getHeight() > 0) {
				// Nested scrolling stays on only when content plus app bar exceed the viewport
				// height. For example, 800 + 200 = 1000 > 900 enables it, while 600 + 200 = 800
				// disables it.
				boolean nestedScrollEnabled = details_layout.getHeight() + appBarHeight > details_nested_scroll.getHeight();
				// When the content fits, the pager's app bar is forced expanded; only a
				// StrategyDetailsFragmentPager parent is handled.
				if (!nestedScrollEnabled && getParentFragment() instanceof StrategyDetailsFragmentPager) {
					((StrategyDetailsFragmentPager) getParentFragment()).setAppBarExpanded(true);
				}
				details_nested_scroll.setNestedScrollingEnabled(nestedScrollEnabled);
				// Later layout passes, such as those caused by new rule text, leave the setting as
				// first decided.
				changeNestedScrollEnabled = false;
			}
		});
	}

	/**
	 * A null strategy is ignored, so the current strategy and the views stay as they are.
	 */
	void refreshViewsWithData(Strategy newStrategy) {
		if (newStrategy != null) {
			strategy = newStrategy;
			populateFields(newStrategy, true);
		}
	}

	@Override
	public void broadcastReceivedStrategy(Strategy strategy) {
		// Only a broadcast for the same strategy id applies, and only its live snapshot is copied
		// over, so the other fields of the held strategy keep their values.
		if (this.strategy.getStrategyId().equals(strategy.getStrategyId())) {
			Strategy.Algorithms oldAlgorithm = this.strategy.getLiveStrategySnapshot().getAlgorithms();
			Strategy.Algorithms newAlgorithm = strategy.getLiveStrategySnapshot().getAlgorithms();
			// The snapshot is replaced only when both old and new snapshots carry algorithms; any
			// exception while copying or repainting ends the update silently.
			if (oldAlgorithm != null && newAlgorithm != null) {
				try {
					this.strategy.setLiveStrategySnapshot(strategy.getLiveStrategySnapshot());
					populateFields(this.strategy, true);
				} catch (Exception e) {
					return;
				}
			}
		}
	}

	@Override
	public void broadcastReceivedStrategyHit(ExamplesSocketHitState strategyHitState) {
		
	}

	@Override
	public void broadcastReceivedStrategyActivity(StrategyActivityModel strategyActivity) {

	}

	@Override
	public void broadcastReceivedStrategyNotification(AppNotification strategyHitState) {

	}

	/**
	 * Status, mode and start time are set on every call, and a null strategy changes nothing.
	 * isDetailTypeLive gates the rule sentences and tags, and every caller here passes true.
	 */
	private void populateFields(Strategy strategy, boolean isDetailTypeLive) {
		if (strategy != null) {

			// Backtest strategies hide the status row.
			status_layout.setVisibility(strategy.isBackTestMode() ? View. GONE : View.VISIBLE);
			if(strategy.getLiveStrategySnapshot() != null) {
				Helper.setStrategyStatus(getActivity(), strategy_details_status, strategy);
			}
			strategy_detail_mode.setText(getResources().getString(strategy.simulationMode ? R.string.simulation : R.string.real));
			String startTime = DateTimeParser.parseStartTimeDateTimeNewLine(strategy.getStartedAt());
			strategy_detail_started_timestamp.setText(startTime);

			if (isDetailTypeLive) {
				// An absent or empty entry sentence leaves the previous entry text in place; a new
				// sentence is written only when it differs from what is shown, which skips setText
				// for unchanged text.
				if (strategy.getEnterAlgorithm() != null && strategy.getEnterAlgorithm().getSentence() != null && !strategy.getEnterAlgorithm().getSentence().equals("")) {
					if (!strategy_entry_text.getText().toString().equals(strategy.getEnterAlgorithm().getSentence())) {
						strategy_entry_text.setText(strategy.getEnterAlgorithm().getSentence());
					}

				}

				Helper.setTagTextEntry(getActivity(), strategy, strategy_entry_tag, false);


				// Without an exit sentence, the exit text, tag and divider are hidden together.
				if (strategy.getExitAlgorithm() != null && strategy.getExitAlgorithm().getSentence() != null && !strategy.getExitAlgorithm().getSentence().equals("")) {
					Helper.setTagTextExit(getActivity(), strategy, strategy_exit_tag, false);

					Strategy.LiveStrategySnapshot liveStrategySnapshot = strategy.getLiveStrategySnapshot();
					// The exit tag is tappable for a tooltip only while the live snapshot has a
					// pending exit algorithm; otherwise any earlier listener is removed.
					if (liveStrategySnapshot != null && liveStrategySnapshot.getPendingAlgorithms() != null && liveStrategySnapshot.getPendingAlgorithms().getExit() != null) {
						strategy_exit_tag.setOnClickListener(onClickListener);
					} else {
						strategy_exit_tag.setOnClickListener(null);
					}
					strategy_exit_text.setVisibility(View.VISIBLE);
					strategy_exit_tag.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);

					if (!strategy_exit_text.getText().toString().equals(strategy.getExitAlgorithm().getSentence())) {
						strategy_exit_text.setText(strategy.getExitAlgorithm().getSentence());
					}

				} else {
					strategy_exit_text.setVisibility(View.GONE);
					strategy_exit_tag.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
				}

			}

		}
	}

	/**
	 * Shows the exit-edit tooltip anchored on the exit tag, and does nothing when the fragment has
	 * no context.
	 */
	private final View.OnClickListener onClickListener = v -> {
		if (getContext() != null && strategy_exit_tag != null) {
			TooltipUtil.INSTANCE.showTooltip(strategy_exit_tag, getContext().getResources().getString(R.string.exit_strategy_edit_tooltip), AppController.getInstance().getFont());
		}
	};

	/**
	 * Returns null until init has bound the view.
	 */
	TextView getStrategyDetailsStatusTextView() {
		return strategy_details_status;
	}
}
