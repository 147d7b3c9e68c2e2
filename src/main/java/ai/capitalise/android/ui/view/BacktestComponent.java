/*
 * Drives a backtest status panel: it binds child views of a supplied root view, redraws them from
 * a Strategy's backtest status and progress, and forwards button taps to a
 * BacktestComponentButtonClick callback. setupBacktestComponent must run first, since every view
 * field is looked up there; setBacktestStrategy then stores the strategy and calls
 * refreshWithData, which picks a layout for RUNNING, STOPPED or COMPLETED. The last recorded
 * status and percentage are compared with the new ones to skip redundant redraws, to choose
 * animated or immediate text changes, and to decide whether to play a sound. A tap replaces the
 * tapped button's icon with a spinner until a later refresh or refreshButtons clears it, and the
 * shared stop/rerun button chooses its action from its current label text.
 */
package ai.capitalise.android.ui.view;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.User;
import ai.capitalise.android.ui.view.shimmer.ShimmerFrameLayout;
import ai.capitalise.android.util.AnimationUtil;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.ReplicateUtil;
import ai.capitalise.android.util.TooltipUtil;
import ai.capitalise.android.util.enums.BacktestStatus;
import ai.capitalise.android.util.themes.ThemeColors;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class BacktestComponent {

    /**
     * Root view that holds every child view looked up in setupBacktestComponent; its context
     * supplies theme colours and strings throughout.
     */
    private final View backtest_component;

    /**
     * Receives every tap, sound request, email toggle and notify reset raised by this panel.
     */
    private final BacktestComponentButtonClick backtestComponentButtonClick;

    private LinearLayout backtest_info_layout;
    // blink color
    private View run_live_blink_color;
    private View blink_backtest_view;
    private ShimmerFrameLayout shimmer;
    //title

    private TextSwitcher backtest_title;
    /**
     * The two children of the title switcher; setText alternates between them, so both are
     * recoloured together to keep whichever is showing in the right colour.
     */
    TextView backtest_title_t1;
    TextView backtest_title_t2;

    private TextSwitcher description_text;
    private ImageView title_button;
    private ProgressBar title_progress;

    //   progress
    private ProgressBar backtest_progress_bar;

    //   rerun button
    private ImageView stop_button;
    /**
     * Its text doubles as a mode flag: the click handler compares it with the stop string to
     * choose between stopping and rerunning.
     */
    private TextView stop_rerun_text;
    private LinearLayout stop_rerun_layout;
    private ProgressBar stop_proggress;

    //  edit button
    private LinearLayout edit_button_layout;
    private ImageView edit_button_backtest;
    private TextView edit_button_text;
    private ProgressBar edit_proggress;

    //   run live button
    private ImageView run_live_button;
    private LinearLayout run_live_layout;
    private ProgressBar run_live_progress;

    //    layout
    private LinearLayout email_backtest_info_layout;
    private LinearLayout leave_backtest_layout;

    //     checkbox to select if need to notify.
    private CheckBox emailMeCheckbox;
    private TextView emailMeTextview;

    /**
     * Stays NONE until a refresh records a real status, which lets the sound rules skip the first
     * load of an already finished backtest.
     */
    private BacktestStatus backtestStatus = BacktestStatus.NONE;
    private Strategy backtestStrategy;
    /**
     * Starts at 0, so a first refresh whose strategy reports NONE with 0 progress and no spinner
     * showing returns early without drawing anything.
     */
    private int percentage = 0;
    /**
     * When true, toggling the email checkbox shows no snackbar; RUNNING clears it, while STOPPED,
     * COMPLETED and a rerun tap set it.
     */
    private boolean hideSnackbar = false;

    /**
     * Only stores its arguments; no view is looked up until setupBacktestComponent runs.
     */
    public BacktestComponent(View backtest_component, BacktestComponentButtonClick backtestComponentButtonClick) {
        this.backtest_component = backtest_component;
        this.backtestComponentButtonClick = backtestComponentButtonClick;
    }

    /**
     * Must be called once before any other method, since every view field stays null until it is
     * assigned here.
     */
    public void setupBacktestComponent() {
        // Tint used by the stop and edit icons and labels: enabled maps to colour G, disabled to
        // colour C, and the empty state set matches anything else; ColorStateList takes the first
        // matching spec, so the empty one must stay last.
        ColorStateList myBackTestStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{}  // others
                },
                new int[]{
                        ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG(), // enabled
                        ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorC(), // disabled
                        ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG() // others
                }
        );

        shimmer = backtest_component.findViewById(R.id.shimmer);
        run_live_blink_color = backtest_component.findViewById(R.id.run_live_blink_color);
        blink_backtest_view = backtest_component.findViewById(R.id.blink_backtest_view);
        // The blink overlay stays hidden until a COMPLETED refresh shows it.
        blink_backtest_view.setVisibility(View.GONE);

        backtest_title = backtest_component.findViewById(R.id.backtest_title);
        // Each setText on the switcher slides the next child in from the top; setCurrentText
        // changes the visible child without animating.
        backtest_title.setInAnimation(backtest_component.getContext(), R.anim.slide_in_from_top);
        backtest_title_t1 = (TextView) backtest_title.getChildAt(0);
        backtest_title_t2 = (TextView) backtest_title.getChildAt(1);


        title_button = backtest_component.findViewById(R.id.title_button);
        title_progress = backtest_component.findViewById(R.id.title_progress);

        description_text = backtest_component.findViewById(R.id.description_text);
        description_text.setInAnimation(backtest_component.getContext(), R.anim.slide_in_from_top);

        backtest_progress_bar = backtest_component.findViewById(R.id.backtest_progress_bar);
        // With a maximum of 100, the strategy's percentage maps straight onto the bar; ProgressBar
        // clamps values outside 0 to 100.
        backtest_progress_bar.setMax(100);

        stop_button = backtest_component.findViewById(R.id.stop_button);
        stop_button.setImageTintList(myBackTestStateList);

        stop_rerun_layout = backtest_component.findViewById(R.id.stop_rerun_layout);
        // One layout serves both stop and rerun, so the handler decides the action at tap time
        // rather than swapping listeners.
        stop_rerun_layout.setOnClickListener(v -> {
            String button_name = stop_rerun_text.getText().toString();
            // The label is set to the stop string by setStopButtonEnabled and to the rerun string
            // by setRerunButtonEnabled, so this comparison follows the last refresh.
            if (button_name.equals(stop_button.getContext().getResources().getString(R.string.stop))) {
                stopButtonClicked();
            } else {
                // With no user, a rerun tap does nothing at all.
                User user = AppController.getInstance().getUser_2();
                if (user != null) {
                    String backTestDisabledReason = user.getBackTestDisabledReason();
                    if (backTestDisabledReason != null && !backTestDisabledReason.isEmpty()) {
                        // Text keys are built from the reason, for example reason "X" gives
                        // "backTestButtonDisabledTitleX" and "backTestButtonDisabledTooltipX".
                        String titleKey = "backTestButtonDisabledTitle" + backTestDisabledReason;
                        String title = AppController.getInstance()
                                .getFullPartner()
                                .getTextByKey(titleKey);

                        String tooltipKey = "backTestButtonDisabledTooltip" + backTestDisabledReason;
                        String tooltip = AppController.getInstance()
                                .getFullPartner()
                                .getTextByKey(tooltipKey);

                        if (tooltip != null && tooltip.contains("{partner}")) {
                            String partnerName = AppController.getInstance()
                                    .getFullPartner()
                                    .getName();
                            // The placeholder is replaced with the partner name. For example,
                            // "Ask {partner}" with name "N" becomes "Ask N".
                            tooltip = tooltip.replace("{partner}", String.valueOf(partnerName));
                        }

                        // With title "T" and tooltip "U" the message reads "T \nU"; an empty or
                        // missing title leaves just the tooltip.
                        String message = (title != null && !title.isEmpty())
                                ? String.format("%s \n%s", title, tooltip)
                                : tooltip;

                        // The tooltip is anchored to the stop icon and replaces the rerun, so no
                        // spinner is shown and no callback fires.
                        TooltipUtil.INSTANCE.showTooltip(
                                stop_button,
                                message,
                                AppController.getInstance().getFont()
                        );
                    } else {
                        // Only a user with no disabled reason reaches the rerun callback.
                        rerunButtonClicked();
                    }
                }
            }
        });
        // All three spinners start hidden; startSpinning or a tap shows them and refreshes hide
        // them again.
        stop_proggress = backtest_component.findViewById(R.id.stop_proggress);
        stop_proggress.setVisibility(View.GONE);

        // The click handler above reads this field, which works because taps can only arrive after
        // setup has returned.
        stop_rerun_text = backtest_component.findViewById(R.id.stop_rerun_text);
        stop_rerun_text.setTextColor(myBackTestStateList);

        edit_proggress = backtest_component.findViewById(R.id.edit_proggress);
        edit_proggress.setVisibility(View.GONE);

        edit_button_backtest = backtest_component.findViewById(R.id.edit_button_backtest);
        edit_button_backtest.setImageTintList(myBackTestStateList);

        edit_button_layout = backtest_component.findViewById(R.id.edit_button_layout);
        edit_button_layout.setOnClickListener(v -> editButtonClicked());

        edit_button_text = backtest_component.findViewById(R.id.edit_button_text);
        edit_button_text.setTextColor(myBackTestStateList);

        run_live_progress = backtest_component.findViewById(R.id.run_live_progress);
        run_live_progress.setVisibility(View.GONE);
        run_live_button = backtest_component.findViewById(R.id.run_live_button);
        run_live_layout = backtest_component.findViewById(R.id.run_live_layout);
        run_live_layout.setOnClickListener(v -> runLiveButtonClicked());

        backtest_info_layout = backtest_component.findViewById(R.id.backtest_info_layout);
        leave_backtest_layout = backtest_component.findViewById(R.id.leave_backtest_layout);
        email_backtest_info_layout = backtest_component.findViewById(R.id.email_backtest_info_layout);

        emailMeTextview = backtest_component.findViewById(R.id.email_me_textview);
        // Tapping the label flips the checkbox, which runs the checkbox listener below;
        // emailMeCheckbox is assigned a few lines later, before any tap can happen.
        emailMeTextview.setOnClickListener((view -> {
            emailMeCheckbox.setChecked(!emailMeCheckbox.isChecked());
        }));
        emailMeCheckbox = backtest_component.findViewById(R.id.email_me_checkbox);
        // CompoundButton calls this for user taps and for programmatic setChecked calls that
        // change the state, so rerunButtonClicked also lands here.
        emailMeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String message;
            if (isChecked) {
                message = backtest_component.getContext().getResources().getString(R.string.checked_email_checkbox);
            } else {
                message = backtest_component.getContext().getResources().getString(R.string.unchecked_email_checkbox);
            }
            ThemeColors themeColors = ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext());
            int color;
            if (isChecked) {
                color = themeColors.getColorD();
            } else {
                color = themeColors.getColorG();
            }
            emailMeTextview.setTextColor(color);
            // The callback runs on every change, whether or not the snackbar is shown.
            backtestComponentButtonClick.sendEmail(isChecked);
            if (!hideSnackbar) {
                Snackbar.make(emailMeCheckbox, message, Snackbar.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Requires setupBacktestComponent first; the new strategy is stored before refreshWithData
     * reads its status, progress and dates.
     */
    public void setBacktestStrategy(Strategy backtestStrategy, boolean playMusic, boolean animated, boolean rerunBacktestingButtonEnable) {
        this.backtestStrategy = backtestStrategy;
        refreshWithData(playMusic, animated, rerunBacktestingButtonEnable);
    }

    /**
     * Clears every spinner and restores icons from the recorded status without reading the
     * strategy; for example a RUNNING status disables the edit layout and shows the stop icon.
     */
    public void refreshButtons() {
        edit_proggress.setVisibility(View.GONE);
        stop_proggress.setVisibility(View.GONE);

        run_live_progress.setVisibility(View.GONE);
        run_live_button.setImageResource(R.drawable.run_live_backtest);
        edit_button_backtest.setImageResource(R.drawable.edit_backtest);

        edit_button_layout.setEnabled(!(backtestStatus == BacktestStatus.RUNNING));
        int buttonID = backtestStatus == BacktestStatus.RUNNING ? R.drawable.stop_backtest : R.drawable.rerun_backtest;
        stop_button.setImageResource(buttonID);
    }

    /**
     * With any status other than RUNNING, passing false resets the button to the rerun label and
     * icon, enables it, and colours it G unless the user has a disabled reason, in which case it
     * is C.
     */
    public void refreshRerunBacktestingEnabledButton() {
        if (backtestStatus != BacktestStatus.RUNNING) {
            setRerunButtonEnabled(false);
        }
    }

    /**
     * Blanks the chosen icon and shows its spinner; NONE has no case and changes nothing.
     */
    public void startSpinning(BacktestButton button) {
        switch (button) {
            case EDIT:
                edit_button_backtest.setImageResource(0);
                edit_proggress.setVisibility(View.VISIBLE);
                break;
            case STOP:
                stop_button.setImageResource(0);
                stop_proggress.setVisibility(View.VISIBLE);
                break;
            case RUN_LIVE:
                run_live_button.setImageResource(0);
                run_live_progress.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Redraws the panel from backtestStrategy, using the stored backtestStatus and percentage as
     * the previous state until the very end.
     */
    private void refreshWithData(boolean playMusic, boolean animated, boolean rerunBacktestingEnabled) {

        int newPercentage = backtestStrategy.calculateBacktestProgress();
        BacktestStatus newBacktestStatus = backtestStrategy.getBacktestStatus();

        // A visible spinner means a tap is awaiting a result, so the redraw must go ahead to clear
        // it even when status and percentage are unchanged.
        if (edit_proggress.getVisibility() != View.VISIBLE &&
                stop_proggress.getVisibility() != View.VISIBLE &&
                run_live_progress.getVisibility() != View.VISIBLE &&
                newBacktestStatus == this.backtestStatus &&
                newPercentage == this.percentage) {
            backtestStatus = newBacktestStatus;
            percentage = newPercentage;
            return;
        }

        // Spinners are cleared before the switch; the edit and stop icons are restored by the
        // enable helpers each branch calls, while the run live icon is reset here.
        edit_proggress.setVisibility(View.GONE);
        stop_proggress.setVisibility(View.GONE);

        run_live_progress.setVisibility(View.GONE);
        run_live_button.setImageResource(R.drawable.run_live_backtest);

        // Only RUNNING, STOPPED and COMPLETED have branches; any other status just clears the
        // spinners and is recorded.
        switch (newBacktestStatus) {
            case RUNNING:
                hideSnackbar = false;
                // A negative percentage leaves the bar and title as they were.
                if (newPercentage >= 0) {
                    backtest_progress_bar.setProgress(newPercentage);
                    // Reading back the bar value applies the 0 to 100 clamp: 0 shows the
                    // initializing text, while 37 formats the running string with "37%".
                    if (backtest_progress_bar.getProgress() <= 0) {
                        backtest_title.setCurrentText(backtest_component.getContext().getResources().getString(R.string.initializing_market_data));
                    } else if (backtest_progress_bar.getProgress() > 0) {
                        String msg = String.format(backtest_component.getContext().getResources().getString(R.string.backtest_running), newPercentage + "%");
                        backtest_title.setCurrentText(msg);
                    }
                }

                // While running, the date range is hidden and the email and leave rows are shown.
                setDescription(false, false);
                showInfoLayout();
                setEditButtonEnabled(false);
                // Switches the shared button label to stop, so the next tap on it stops instead of
                // reruns.
                setStopButtonEnabled();
                backtest_progress_bar.setVisibility(View.VISIBLE);
                title_progress.setVisibility(View.VISIBLE);
                title_button.setVisibility(View.INVISIBLE);
                blink_backtest_view.setVisibility((View.GONE));
                backtest_title_t1.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG());
                backtest_title_t2.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG());
                // Reapplies colour D to the email label if it is ticked, matching what the
                // checkbox listener sets.
                if (emailMeCheckbox.isChecked()) {
                    emailMeTextview.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorD());
                }
                break;
            case STOPPED:
                // Toggling the email box after a stop shows no snackbar.
                hideSnackbar = true;
                // Feedback is true only for a stop seen live, RUNNING before and now STOPPED with
                // animation allowed; it then animates the title change.
                boolean feedback = backtestStatus == BacktestStatus.RUNNING && animated;
                hideInfoLayout();
                backtest_progress_bar.setVisibility(View.VISIBLE);
                title_progress.setVisibility(View.INVISIBLE);

                // Every state maps to colour G, so the stop icon in the title keeps one colour
                // whether enabled or not.
                ColorStateList myButtonStateList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_enabled}, // enabled
                                new int[]{}  // others
                        },
                        new int[]{
                                ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG(), // enabled
                                ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG() // others
                        }
                );


                title_button.setImageTintList(myButtonStateList);
                title_button.setImageResource(R.drawable.stop_backtest);
                title_button.setVisibility(View.VISIBLE);

                backtest_title_t1.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG());
                backtest_title_t2.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG());


                // Only -1 skips this block; for example 60 sets the bar to 60 and formats the
                // stopped string with "60%".
                if (newPercentage != -1) {
                    backtest_progress_bar.setProgress(newPercentage);
                    if (feedback) {
                        backtest_title.setText(String.format(backtest_component.getContext().getResources().getString(R.string.backtest_stopped), newPercentage + "%"));
                    } else {
                        backtest_title.setCurrentText(String.format(backtest_component.getContext().getResources().getString(R.string.backtest_stopped), newPercentage + "%"));
                    }
                }

                // Hides the date range; the feedback flag has no effect when the description is
                // not visible.
                setDescription(false, feedback);
                setEditButtonEnabled(true);
                setRerunButtonEnabled(rerunBacktestingEnabled);
                // A sound plays only on a real change from a status other than NONE or COMPLETED,
                // so RUNNING to STOPPED plays while a first load straight into STOPPED does not.
                if (playMusic && newBacktestStatus != this.backtestStatus && this.backtestStatus != BacktestStatus.NONE && this.backtestStatus != BacktestStatus.COMPLETED) {
                    backtestComponentButtonClick.playSound(false);
                }
                blink_backtest_view.setVisibility((View.GONE));
                // Runs on every STOPPED refresh, not only on the change into it.
                backtestComponentButtonClick.setNotifyToFalse();
                break;
            case COMPLETED:
                // The rerun button is reset before the rest of the completed layout is drawn.
                setRerunButtonEnabled(rerunBacktestingEnabled);
                setEditButtonEnabled(true);
                hideInfoLayout();
                backtest_progress_bar.setVisibility(View.INVISIBLE);
                title_progress.setVisibility(View.INVISIBLE);
                title_button.setImageResource(R.drawable.complete_backtest);
                title_button.setVisibility(View.VISIBLE);

                // Switch cases share one block, so the variable declared in the STOPPED case is in
                // scope here, but it must be assigned before use because that case's initializer
                // did not run.
                myButtonStateList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_enabled}, // enabled
                                new int[]{}  // others
                        },
                        new int[]{
                                ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorD(), // enabled
                                ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorD() // others
                        }
                );
                title_button.setImageTintList(myButtonStateList);
                backtest_title_t1.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorD());
                backtest_title_t2.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorD());

                // Only a completion seen live, going from RUNNING with animation allowed, animates
                // the title and dates and runs the double blink over both overlays.
                if (backtestStatus == BacktestStatus.RUNNING && animated) {
                    backtest_title.setText(backtest_component.getContext().getResources().getString(R.string.backtest_completed));
                    setDescription(true, false);
                    blink_backtest_view.setVisibility((View.VISIBLE));
                    run_live_blink_color.setVisibility(View.VISIBLE);
                    AnimationUtil.addDoubleBlinkAnimation(blink_backtest_view, run_live_blink_color);
                } else {
                    // Without animation the text changes at once, and the run live blink overlay
                    // is hidden while the backtest overlay stays visible.
                    setDescription(true, true);
                    backtest_title.setCurrentText(backtest_component.getContext().getResources().getString(R.string.backtest_completed));
                    blink_backtest_view.setVisibility((View.VISIBLE));
                    run_live_blink_color.setVisibility(View.GONE);
                }

                // Unlike STOPPED, this also plays when going from STOPPED to COMPLETED; only a
                // first load from NONE or an unchanged status stays silent.
                if (playMusic && newBacktestStatus != this.backtestStatus && this.backtestStatus != BacktestStatus.NONE) {
                    backtestComponentButtonClick.playSound(true);
                }
                hideSnackbar = true;
                backtestComponentButtonClick.setNotifyToFalse();
                break;
        }
        // Recorded only after the switch, because the branches compare the new status with the
        // previous one.
        backtestStatus = newBacktestStatus;
        percentage = newPercentage;
    }

    private void showInfoLayout() {
        // The guard keeps repeated RUNNING refreshes from restarting the fade-in on every progress
        // update.
        if (backtest_info_layout.getVisibility() != View.VISIBLE) {
            backtest_info_layout.setVisibility(View.VISIBLE);
            // The container appears at once, and its two rows become visible and fade in over 150
            // ms after a 100 ms delay.
            backtest_info_layout.postDelayed(() -> {
                leave_backtest_layout.setVisibility(View.VISIBLE);
                AnimationUtil.fadeIn(leave_backtest_layout, null, 150);
                email_backtest_info_layout.setVisibility(View.VISIBLE);
                AnimationUtil.fadeIn(email_backtest_info_layout, null, 150);
            }, 100);

        }
    }

    private void hideInfoLayout() {
        // Returns at once if the container is already GONE, which STOPPED and COMPLETED refreshes
        // reach repeatedly.
        if (backtest_info_layout.getVisibility() != View.GONE) {
            AnimationUtil.fadeOut(email_backtest_info_layout, null, 150);
            // Each row starts a 150 ms fade-out and is set GONE after 100 ms, along with the
            // container itself.
            backtest_info_layout.postDelayed(() -> email_backtest_info_layout.setVisibility(View.GONE), 100);

            AnimationUtil.fadeOut(leave_backtest_layout, null, 150);
            backtest_info_layout.postDelayed(() -> leave_backtest_layout.setVisibility(View.GONE), 100);

            backtest_info_layout.postDelayed(() -> backtest_info_layout.setVisibility(View.GONE), 100);
        }
    }


    /**
     * Restoring the icon also undoes the blank image left by a tap's spinner; colour G means
     * enabled and C disabled.
     */
    private void setEditButtonEnabled(boolean enabled) {
        edit_button_backtest.setImageResource(R.drawable.edit_backtest);
        edit_button_backtest.setColorFilter((enabled ? ThemeSingleton.getInstance().getThemeColors(edit_button_backtest.getContext()).getColorG() : ThemeSingleton.getInstance().getThemeColors(edit_button_backtest.getContext()).getColorC()));
        edit_button_layout.setEnabled(enabled);
        edit_button_text.setEnabled(enabled);
    }

    /**
     * Sets the rerun label and icon; true disables the layout, false enables it, and the colour is
     * C when true or when the user has a disabled reason, otherwise G.
     */
    private void setRerunButtonEnabled(boolean rerunBacktestingEnabled) {
        String disabledReason = null;
        if (AppController.getInstance().getUser_2() != null) {
            disabledReason = AppController.getInstance().getUser_2().getBackTestDisabledReason();
        }

        int color;
        // A user with a disabled reason keeps an enabled but greyed button when the flag is false,
        // so a tap reaches the tooltip branch of the click handler.
        if ((disabledReason != null && !disabledReason.isEmpty()) || rerunBacktestingEnabled) {
            color = ThemeSingleton.getInstance().getThemeColors(stop_button.getContext()).getColorC();
        } else {
            color = ThemeSingleton.getInstance().getThemeColors(stop_button.getContext()).getColorG();
        }
        // setTextColor with a single colour replaces the state list set in setup, so from then on
        // the label colour follows these explicit calls rather than the enabled state.
        stop_rerun_text.setText(backtest_component.getContext().getResources().getString(R.string.rerun));
        stop_button.setImageResource(R.drawable.rerun_backtest);
        stop_button.setColorFilter(color);
        stop_rerun_text.setTextColor(color);
        if (rerunBacktestingEnabled) {
            stop_rerun_layout.setEnabled(false);
            stop_rerun_text.setEnabled(false);
        } else {
            stop_rerun_layout.setEnabled(true);
            stop_rerun_text.setEnabled(true);
        }
    }

    /**
     * Changes only the enabled state and colour, C when disabled and G otherwise, and leaves the
     * current stop or rerun label and icon as they are.
     */
    public void setRerunButtonDisabled(boolean disabled) {
        if (disabled) {
            stop_rerun_layout.setEnabled(false);
            stop_rerun_text.setEnabled(false);
        } else {
            stop_rerun_layout.setEnabled(true);
            stop_rerun_text.setEnabled(true);
        }

        int color;
        if (disabled) {
            color = ThemeSingleton.getInstance().getThemeColors(stop_button.getContext()).getColorC();
        } else {
            color = ThemeSingleton.getInstance().getThemeColors(stop_button.getContext()).getColorG();
        }
        stop_button.setColorFilter(color);
        stop_rerun_text.setTextColor(color);
    }

    /**
     * Enables the stop action without checking the user's disabled reason, which only applies to
     * rerun.
     */
    private void setStopButtonEnabled() {
        stop_button.setImageResource(R.drawable.stop_backtest);
        stop_rerun_text.setText(backtest_component.getContext().getResources().getString(R.string.stop));
        stop_rerun_layout.setEnabled(true);
        stop_rerun_text.setEnabled(true);

        // Apply the colours on a later pass of the main thread
        Handler handler = new Handler(Looper.getMainLooper()); // Get the main looper
        // The posted task runs after the current main thread message, so colour G is applied after
        // the label and icon changes above.
        handler.post(() -> {
            stop_button.setColorFilter(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG());
            stop_rerun_text.setTextColor(ThemeSingleton.getInstance().getThemeColors(backtest_component.getContext()).getColorG());
        });
    }

    /**
     * When visible, fills in the backtest date range; when not, it uses INVISIBLE so the layout
     * keeps the text's space.
     */
    private void setDescription(boolean visible, boolean feedback) {
        if (visible) {
            String description = "";
            // The strategy's own dates are converted from UTC, and the end date also passes
            // through minusDayToCurrentDate; with neither these nor the shared object's dates, the
            // text is empty.
            if (backtestStrategy.getBackTestStartDate() != null && backtestStrategy.getBackTestEndDate() != null) {
                description = "From " + DateTimeParser.convertUTCDate(backtestStrategy.getBackTestStartDate()) + " - "
                        + DateTimeParser.minusDayToCurrentDate(DateTimeParser.convertUTCDate(backtestStrategy.getBackTestEndDate()))
                        + " " + backtest_component.getResources().getString(R.string.utc);
            } else if (AppController.getInstance().getStrategySharedObject().getBackTestStartDate() != null && AppController.getInstance().getStrategySharedObject().getBackTestEndDate() != null) {
                // The fallback dates from the shared strategy object are used as stored, without
                // conversion.
                String start = AppController.getInstance().getStrategySharedObject().getBackTestStartDate();
                String end = AppController.getInstance().getStrategySharedObject().getBackTestEndDate();
                description = "From " + start + " - " + end + " " + backtest_component.getResources().getString(R.string.utc);
            }
            description_text.setVisibility(View.VISIBLE);
            // Here true means no animation, the opposite of how STOPPED uses its feedback flag.
            if (feedback) {
                description_text.setCurrentText(description);
            } else {
                description_text.setText(description);
            }
        } else {
            description_text.setVisibility(View.INVISIBLE);
        }
    }

    // Backtest button Clicked
    private void stopButtonClicked() {
        // The spinner stays until the resulting refresh clears it; the spinner check in
        // refreshWithData makes sure that refresh is not skipped.
        stop_proggress.setVisibility(View.VISIBLE);
        stop_button.setImageResource(0);
        backtestComponentButtonClick.onStopClicked();
    }

    private void editButtonClicked() {
        edit_proggress.setVisibility(View.VISIBLE);
        edit_button_backtest.setImageResource(0);
        backtestComponentButtonClick.onEditClicked();
    }

    private void rerunButtonClicked() {
        // Set before unticking the box, so the checkbox listener it triggers sends
        // sendEmail(false) without showing a snackbar.
        hideSnackbar = true;
        emailMeCheckbox.setChecked(false);
        stop_proggress.setVisibility(View.VISIBLE);
        stop_button.setImageResource(0);
        // Always asks for the email to be sent, whatever the checkbox showed before.
        backtestComponentButtonClick.onRerunClcked(true);
    }

    private void runLiveButtonClicked() {

        run_live_progress.setVisibility(View.VISIBLE);
        run_live_button.setImageResource(0);
        backtestComponentButtonClick.onRunLiveClicked();

        // The analytics event follows the callback, with the replicate mode and strategy type
        // derived from the current strategy.
        MixpanelUtil.ReplicateAsRealType type = ReplicateUtil.INSTANCE.detectReplicateMode(backtestStrategy);

        MixpanelUtil.Companion.sendReplicateAsRealClickedEvent(
                MixpanelUtil.ReplicateAsRealButtonLocation.TIMELINE_MOBILE,
                type,
                MixpanelUtil.Companion.detectStrategyTypeFrom(backtestStrategy)
        );
    }

    /**
     * Returns the status recorded by the last refresh that got past the early return, or NONE
     * before any.
     */
    public BacktestStatus getBacktestStatus() {
        return backtestStatus;
    }

    /**
     * Implemented by the host to carry out each action; this class only updates its own views
     * around these calls.
     */
    public interface BacktestComponentButtonClick {
        void onRunLiveClicked();

        /**
         * rerunButtonClicked always passes true.
         */
        void onRerunClcked(boolean needSendEmail);

        void onStopClicked();

        void onEditClicked();

        /**
         * True on reaching COMPLETED, false on reaching STOPPED.
         */
        void playSound(boolean backtest_completed);

        void sendEmail(boolean sendEmail);

        /**
         * Called on every STOPPED and COMPLETED refresh that is not skipped.
         */
        void setNotifyToFalse();
    }

    /**
     * Selects which icon startSpinning replaces with a spinner; NONE has no case there.
     */
    public enum BacktestButton {
        STOP,
        EDIT,
        RUN_LIVE,
        NONE
    }
}
