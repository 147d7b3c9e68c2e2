// Stand-in for MPAndroidChart's Entry: an x/y value with optional attached data.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;
    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }
}
