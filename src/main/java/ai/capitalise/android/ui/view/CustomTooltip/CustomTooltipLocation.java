package ai.capitalise.android.ui.view.CustomTooltip;

/**
 * A point on the screen, in pixels, that a tooltip's arrow points at.
 */
public class CustomTooltipLocation {

    private final int x;
    private final int y;

    public CustomTooltipLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
