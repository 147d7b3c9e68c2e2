/*
 * Click callback that receives the CustomTooltip it concerns.
 */
package ai.capitalise.android.ui.view.CustomTooltip;

public interface OnClickCustomListener {

    void onClick( CustomTooltip tooltip);

}
