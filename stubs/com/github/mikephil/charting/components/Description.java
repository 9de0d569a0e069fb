// Stand-in for MPAndroidChart: the description of a chart; it holds no text here, only whether it is shown.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
