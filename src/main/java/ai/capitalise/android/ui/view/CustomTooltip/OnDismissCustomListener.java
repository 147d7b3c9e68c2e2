/*
 * Adds nothing to PopupWindow.OnDismissListener; implementers supply its onDismiss.
 */
package ai.capitalise.android.ui.view.CustomTooltip;

import android.widget.PopupWindow;

public interface OnDismissCustomListener extends PopupWindow.OnDismissListener  {

}
