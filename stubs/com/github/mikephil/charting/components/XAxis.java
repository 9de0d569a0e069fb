// Stand-in for MPAndroidChart: the X axis of a LineChart (labels under the chart).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
