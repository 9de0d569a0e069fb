// Stand-in for MPAndroidChart: a Y axis of a LineChart (labels beside the chart).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
