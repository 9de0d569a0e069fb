// Stand-in for MPAndroidChart: what the parts of a chart (axes, legend, description) share: whether they are shown.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
