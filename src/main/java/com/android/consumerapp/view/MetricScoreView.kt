/*
 * Draws a horizontal 0–100 score bar: a filled segment up to the score, an unfilled remainder, the
 * score number beside the fill end, a status string under the bar, and thin marker lines at the
 * score position. Construction reads the styled attributes into fields first and only then builds
 * the paints from those fields, so that order must hold or the paints get zero colors and sizes.
 * onMeasure stores the width and the pixels-per-point ratio that onDraw uses to turn the score
 * into an x position. setFilledColor and setStatusRef change drawing state and request a redraw.
 */
package com.android.consumerapp.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.android.consumerapp.R

import app.util.UiUtils

open class MetricScoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Defaults below apply whenever the matching styled attribute is absent.
     */
    private val defaultStrokeWidth: Float = UiUtils.dpToPx(12f, resources).toFloat()
    private val defaultFilledColor: Int = Color.RED
    private val defaultUnfilledColor: Int = resources.getColor(R.color.grey_1)
    private val defaultStatusColor: Int = resources.getColor(R.color.black)
    private val defaultScoreColor: Int = Color.WHITE
    private val defaultMarkerColor: Int = Color.WHITE
    private val defaultAccentColor: Int = resources.getColor(R.color.grey_1)
    private val defaultScoreTextSize: Float = UiUtils.spToPx(10f, resources).toFloat()
    private val defaultStatusTextSize: Float = UiUtils.spToPx(12f, resources).toFloat()
    private val defaultScoreTypeface: Typeface = UiUtils.loadTypeface(resources, resources.getString(R.string.font_lato_bold))
    private val defaultStatusTypeface: Typeface = UiUtils.loadTypeface(resources, resources.getString(R.string.font_lato_bold))
    private val labels = arrayOf("R", "Y", "G")
    /**
     * Vertical gap above and below the bar, filled only by the accent lines; the bar itself spans
     * margin to margin + strokeWidth.
     */
    private val margin: Int = UiUtils.dpToPx(5f, resources)
    private var strokeWidth: Float = 0f
    private var filledColor: Int = 0
    private var unfilledColor: Int = 0
    private var statusColor: Int = 0
    private var scoreColor: Int = 0
    private var markerColor: Int = 0
    private var accentColor: Int = 0
    private var scoreTextSize: Float = 0f
    private var statusTextSize: Float = 0f
    private var statusTypeface: Typeface? = null
    private var scoreTypeface: Typeface? = null
    private var score: Int = 0
    /**
     * Measured view width in pixels, set in onMeasure; zero until the first measure pass.
     */
    private var width: Float = 0f
    /**
     * Pixels per score point, e.g. width 300 gives 3.
     */
    private var widthRatio: Float = 0f
    private var statusText: String? = null

    private var statusPaint: TextPaint? = null
    private var scorePaint: TextPaint? = null
    private var markerPaint: Paint? = null
    private var linePaint: Paint? = null

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.MetricScoreView, defStyleAttr, 0)
        loadAttributes(attributes)
        attributes.recycle()

        initPaints()
    }

    private fun initPaints() {
        statusPaint = TextPaint()
        statusPaint?.color = statusColor
        statusPaint?.textSize = statusTextSize
        statusPaint?.typeface = statusTypeface
        statusPaint?.isAntiAlias = true

        scorePaint = TextPaint()
        scorePaint?.color = scoreColor
        scorePaint?.textSize = scoreTextSize
        scorePaint?.typeface = scoreTypeface
        scorePaint?.isAntiAlias = true

        markerPaint = Paint()
        markerPaint?.color = markerColor
        markerPaint?.isAntiAlias = true
        markerPaint?.strokeWidth = UiUtils.dpToPx(1f, resources).toFloat()
        markerPaint?.style = Paint.Style.STROKE

        linePaint = Paint()
        linePaint?.color = unfilledColor
        linePaint?.isAntiAlias = true
        linePaint?.strokeWidth = strokeWidth
        linePaint?.style = Paint.Style.STROKE
        linePaint?.strokeCap = Paint.Cap.BUTT
    }

    /**
     * Out-of-range input (below 0 or above 100) resets the score to 0, redraws and logs; e.g. 150
     * becomes 0. A valid score redraws only if it differs from the current one.
     */
    private fun setScore(score: Int) {
        if (score < 0 || score > 100) {
            this.score = 0
            invalidate()
            Log.w(TAG, "Invalid score")
        } else {
            if (this.score != score) {
                this.score = score
                invalidate()
            }
        }
    }

    /**
     * Indices are positions in R.styleable.MetricScoreView and must follow that array's order.
     */
    @SuppressLint("Recycle")
    protected fun loadAttributes(attributes: TypedArray) {
        // Load the stroke.
        strokeWidth = attributes.getDimension(11, defaultStrokeWidth)
        // Load colors
        filledColor =
                attributes.getColor(0, defaultFilledColor)
        unfilledColor =
                attributes.getColor(12, defaultUnfilledColor)

        scoreColor =
                attributes.getColor(4, defaultScoreColor)
        statusColor =
                attributes.getColor(8, defaultStatusColor)

        // Load text size
        scoreTextSize =
                attributes.getDimension(6, defaultScoreTextSize)
        statusTextSize =
                attributes.getDimension(10, defaultStatusTextSize)

        markerColor =
                attributes.getColor(1, defaultMarkerColor)

        accentColor =
                attributes.getColor(2, defaultAccentColor)

        val statusTypefaceName = attributes.getString(9)
        val scoreTypefaceName = attributes.getString(5)

        // Goes through setScore so an XML score outside 0–100 is clamped to 0 like any other.
        val score = attributes.getInt(3, 0)
        setScore(score)

        // Load typefaces. Make sure the name isn't empty or null.
        statusTypeface = if (!statusTypefaceName.isNullOrEmpty()) UiUtils.loadTypeface(resources, statusTypefaceName)
        else defaultStatusTypeface

        scoreTypeface = if (!scoreTypefaceName.isNullOrEmpty()) UiUtils.loadTypeface(resources, scoreTypefaceName)
        else defaultScoreTypeface
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fill end in pixels, e.g. width 300 and score 40 give 120.
        val scoreWidth = widthRatio * score
        // Bar centre line; strokes are centred on the line, so with margin 10 and stroke 24 this
        // is 22 and the bar covers 10 to 34.
        val scoreHeight = (margin + strokeWidth / 2)
        Log.d(TAG, "scoreWidth:: $scoreWidth, width::$width")
        // Draw the background line.
        linePaint?.color = filledColor
        // One paint draws both segments, so its color is swapped before each; the BUTT cap keeps
        // the two segments meeting exactly at scoreWidth without overlap.
        canvas.drawLine(0f, scoreHeight, scoreWidth, scoreHeight, linePaint!!)
        linePaint?.color = unfilledColor
        canvas.drawLine(scoreWidth, scoreHeight, width, scoreHeight, linePaint!!)
        /* Draw the score text
         * score value
         */
        val scoreText = score.toString()
        val scoreWidthText = scorePaint!!.measureText(scoreText)

        val scoreTextHeight = scorePaint!!.fontMetrics.descent - scorePaint!!.fontMetrics.ascent + scorePaint!!.fontMetrics.leading

        // Baseline pushed down by a third of the text height so the digits sit roughly centred on
        // the bar.
        val scoreY = scoreHeight + scoreTextHeight / 3
        // If the fill is no wider than the text, the number goes 5 px right of the fill end;
        // otherwise it ends 5 px inside the fill. E.g. fill 120 and text 20 give x 95; fill 9
        // gives x 14.
        val scoreXY = if (scoreWidth <= scoreWidthText) scoreWidth + 5 else scoreWidth - scoreWidthText - 5
        canvas.drawText(scoreText, scoreXY, scoreY, scorePaint!!)
        /* Draw the status text
         * below the bar, centred on the score position
         */

        val statusText = statusText ?: ""
        // statusText is set through setStatusRef; until then an empty status is drawn.
        val scoreStatusWidth = statusPaint!!.measureText(statusText)
        // Half the status width, used to centre the text on the fill end.
        val scoreRatio = scoreStatusWidth / 2

        // The right-edge case is tested first, so if the text overflows both sides it is
        // right-aligned.
        val statusRight = scoreWidth + scoreRatio >= width
        val statusLeft = scoreWidth - scoreRatio <= 0
        val statusTextHeight = statusPaint!!.fontMetrics.descent - statusPaint!!.fontMetrics.ascent + statusPaint!!.fontMetrics.leading
        // Baseline below the bar bottom, one margin further down plus half the text height.
        val statusY = scoreHeight + strokeWidth + margin + (statusTextHeight / 2)
        // Centres the status under the fill end but clamps it inside the view; e.g. width 300,
        // status width 80, fill 280: 280 + 40 ≥ 300, so x is 220.
        val statusXY = if (statusRight) {
            width - scoreStatusWidth
        } else if (statusLeft) {
            0f
        } else {
            scoreWidth - scoreRatio
        }
        canvas.drawText(statusText, statusXY, statusY, statusPaint!!)

        //draw the accent lines above and below the bar at the score position.
        markerPaint?.color = accentColor
        // Accent ticks fill the top margin and the margin just under the bar at the score
        // position.
        canvas.drawLine(scoreWidth, 0f, scoreWidth, margin.toFloat(), markerPaint!!)
        canvas.drawLine(scoreWidth, margin + strokeWidth, scoreWidth, strokeWidth + margin * 2, markerPaint!!)
        //draw the marker across the bar at the score position.
        markerPaint?.color = markerColor
        // Marker crosses the full bar thickness at the score position.
        canvas.drawLine(scoreWidth, (margin.toFloat()), scoreWidth, margin + strokeWidth, markerPaint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec size whatever the measure mode; height is left to the superclass.
        width = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // Maps the 0–100 score range onto the full width.
        widthRatio = width / (100f)
        Log.d(TAG, "width::$width")
        Log.d(TAG, "widthRatio::$widthRatio")
    }


    /**
     * Expects a color resource id, not a color value; it is resolved through resources.
     */
    fun setFilledColor(color: Int) {
        filledColor = resources.getColor(color)
        invalidate()
    }

    /**
     * Stores the text shown under the bar; null is drawn as an empty string.
     */
    fun setStatusRef(status: String?) {
        try {
            statusText = status
            invalidate()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        private val TAG = MetricScoreView::class.java.name
    }
}
