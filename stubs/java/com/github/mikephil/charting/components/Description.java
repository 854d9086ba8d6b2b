// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served), written for this project:
// a text drawn in the chart's lower right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty here; MPAndroidChart defaults to "Description Label".
     */
    private String text = "";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
