package chart

/** The line of a line chart, with its entries and styling. */
typealias ChartLineDataSet = com.github.mikephil.charting.data.LineDataSet
