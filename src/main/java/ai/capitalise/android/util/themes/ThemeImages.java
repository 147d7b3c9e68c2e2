/*
 * Holds one theme's set of int image values, one per screen element, in private fields that can be
 * reached only through the matching getter and setter. No constructor is declared, so each value
 * starts at 0 and stays 0 until its setter is called. The class neither checks nor derives any
 * value, so whatever fills an instance must call every setter it needs before readers call the
 * getters. Each getter returns the last value its setter stored.
 */
package ai.capitalise.android.util.themes;

/**
 * Holds per-instance state only, with nothing static, so separate instances can describe different
 * themes side by side.
 */
public class ThemeImages {


    /**
     * The progress values are separate entries with no link between them: setting the middle piece
     * leaves the start and end pieces unchanged, so each must be set on its own.
     */
    private int progress_current_middle;
    private int progress_current_start;
    private int progress_current_end;
    private int progress_completed_middle;
    private int progress_completed_start;
    private int progress_not_completed_yet_middle;
    private int progress_not_completed_yet_end;
    private int progress_skipped;

    /**
     * Stored independently, so setting executed does not set executed_exit or entry_was_triggered.
     */
    private int executed;
    private int entry_was_triggered;
    private int executed_exit;

    /**
     * Dark and light variants are both kept on the same instance, and this class does not choose
     * between them; the caller picks which getter to use.
     */
    private int ghost_dark;
    private int ghost_light;
    private int half_ghost_dark;
    private int half_ghost_light;

    private int header_icon;

    private int lc_demo_icon;
    private int lc_browse_icon;
    private int lc_discord_icon;
    private int lc_tutorial_icon;
    private int lc_watch_icon;
    private int lc_read_icon;

    private int my_strategies_empty_state_new;
    private int no_money_empty_state;
    private int my_holdings_empty_state;
    /**
     * The field's spelling carries into getNotificaion_empty_state and setNotificaion_empty_state,
     * so callers must match it exactly.
     */
    private int notificaion_empty_state;

    private int use_as_template;
    /**
     * An ordinary int value like the others; nothing here uses it for synchronization.
     */
    private int lock;
    private int loader;


    /**
     * Returns 0 if setProgress_current_middle has not been called, as every getter here does, so a
     * 0 result cannot be told apart from a value set to 0 on purpose.
     */
    public int getProgress_current_middle() {
        return progress_current_middle;
    }

    /**
     * Accepts any int with no check and replaces the previous value.
     */
    public void setProgress_current_middle(int progress_current_middle) {
        this.progress_current_middle = progress_current_middle;
    }

    public int getProgress_current_start() {
        return progress_current_start;
    }

    public void setProgress_current_start(int progress_current_start) {
        this.progress_current_start = progress_current_start;
    }

    public int getProgress_current_end() {
        return progress_current_end;
    }

    public void setProgress_current_end(int progress_current_end) {
        this.progress_current_end = progress_current_end;
    }

    public int getProgress_completed_middle() {
        return progress_completed_middle;
    }

    public void setProgress_completed_middle(int progress_completed_middle) {
        this.progress_completed_middle = progress_completed_middle;
    }

    public int getProgress_completed_start() {
        return progress_completed_start;
    }

    public void setProgress_completed_start(int progress_completed_start) {
        this.progress_completed_start = progress_completed_start;
    }

    public int getProgress_not_completed_yet_middle() {
        return progress_not_completed_yet_middle;
    }

    public void setProgress_not_completed_yet_middle(int progress_not_completed_yet_middle) {
        this.progress_not_completed_yet_middle = progress_not_completed_yet_middle;
    }

    public int getProgress_not_completed_yet_end() {
        return progress_not_completed_yet_end;
    }

    public void setProgress_not_completed_yet_end(int progress_not_completed_yet_end) {
        this.progress_not_completed_yet_end = progress_not_completed_yet_end;
    }

    public int getProgress_skipped() {
        return progress_skipped;
    }

    public void setProgress_skipped(int progress_skipped) {
        this.progress_skipped = progress_skipped;
    }

    /**
     * A caller that reads this before the matching setter runs gets 0, not an error.
     */
    public int getExecuted() {
        return executed;
    }

    public void setExecuted(int executed) {
        this.executed = executed;
    }

    public int getEntry_was_triggered() {
        return entry_was_triggered;
    }

    public void setEntry_was_triggered(int entry_was_triggered) {
        this.entry_was_triggered = entry_was_triggered;
    }

    public int getExecuted_exit() {
        return executed_exit;
    }

    public void setExecuted_exit(int executed_exit) {
        this.executed_exit = executed_exit;
    }

    public int getGhost_dark() {
        return ghost_dark;
    }

    public void setGhost_dark(int ghost_dark) {
        this.ghost_dark = ghost_dark;
    }

    public int getGhost_light() {
        return ghost_light;
    }

    public void setGhost_light(int ghost_light) {
        this.ghost_light = ghost_light;
    }

    public int getHalf_ghost_dark() {
        return half_ghost_dark;
    }

    public void setHalf_ghost_dark(int half_ghost_dark) {
        this.half_ghost_dark = half_ghost_dark;
    }

    public int getHalf_ghost_light() {
        return half_ghost_light;
    }

    public void setHalf_ghost_light(int half_ghost_light) {
        this.half_ghost_light = half_ghost_light;
    }

    public int getHeader_icon() {
        return header_icon;
    }

    public void setHeader_icon(int header_icon) {
        this.header_icon = header_icon;
    }



    public int getMy_strategies_empty_state_new() {
        return my_strategies_empty_state_new;
    }

    public void setMy_strategies_empty_state_new(int my_strategies_empty_state_new) {
        this.my_strategies_empty_state_new = my_strategies_empty_state_new;
    }

    public int getNo_money_empty_state() {
        return no_money_empty_state;
    }

    public void setNo_money_empty_state(int no_money_empty_state) {
        this.no_money_empty_state = no_money_empty_state;
    }

    public int getMy_holdings_empty_state() {
        return my_holdings_empty_state;
    }

    public void setMy_holdings_empty_state(int my_holdings_empty_state) {
        this.my_holdings_empty_state = my_holdings_empty_state;
    }

    public int getNotificaion_empty_state() {
        return notificaion_empty_state;
    }

    public void setNotificaion_empty_state(int notificaion_empty_state) {
        this.notificaion_empty_state = notificaion_empty_state;
    }

    public int getUse_as_template() {
        return use_as_template;
    }

    public void setUse_as_template(int use_as_template) {
        this.use_as_template = use_as_template;
    }

    /**
     * Plain field read; it does not acquire or check any lock.
     */
    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getLoader() {
        return loader;
    }

    public void setLoader(int loader) {
        this.loader = loader;
    }

    /**
     * The lc_ accessors are declared after the others, but declaration order has no effect on
     * storage or lookup; they behave like every other pair.
     */
    public int getLc_demo_icon() {
        return lc_demo_icon;
    }

    public void setLc_demo_icon(int lc_demo_icon) {
        this.lc_demo_icon = lc_demo_icon;
    }

    public int getLc_browse_icon() {
        return lc_browse_icon;
    }

    public void setLc_browse_icon(int lc_browse_icon) {
        this.lc_browse_icon = lc_browse_icon;
    }

    public int getLc_discord_icon() {
        return lc_discord_icon;
    }

    public void setLc_discord_icon(int lc_discord_icon) {
        this.lc_discord_icon = lc_discord_icon;
    }

    public int getLc_tutorial_icon() {
        return lc_tutorial_icon;
    }

    public void setLc_tutorial_icon(int lc_tutorial_icon) {
        this.lc_tutorial_icon = lc_tutorial_icon;
    }

    public int getLc_watch_icon() {
        return lc_watch_icon;
    }

    public void setLc_watch_icon(int lc_watch_icon) {
        this.lc_watch_icon = lc_watch_icon;
    }

    public int getLc_read_icon() {
        return lc_read_icon;
    }

    public void setLc_read_icon(int lc_read_icon) {
        this.lc_read_icon = lc_read_icon;
    }
}
