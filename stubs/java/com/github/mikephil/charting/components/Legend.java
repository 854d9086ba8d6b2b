// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// the legend row under the chart (a colour square and label per data set or pie slice).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
