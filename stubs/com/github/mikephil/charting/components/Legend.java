// Stand-in for MPAndroidChart: the legend of a chart (the labels of its lines).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
