/*
 * Long-click callback taking the CustomTooltip and returning a boolean.
 */
package ai.capitalise.android.ui.view.CustomTooltip;

public interface OnLongClickCustomListener {

    boolean onLongClick(CustomTooltip tooltip);
}
