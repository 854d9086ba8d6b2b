/*
 * Draws a score gauge as an arc that starts at twelve o'clock and runs clockwise through
 * sweepAngle degrees (a quarter circle by default). The arc is split into an average-coloured
 * segment, a score-coloured segment and a remainder, with the minimum and maximum printed at its
 * ends and marked, labelled ticks at the average and the score. Construction reads the XML
 * attributes into fields, falling back to resource defaults, and then builds the paints from those
 * fields. onMeasure derives padding, radius and the arc's oval from the width, and onDraw turns
 * scores into angles with scoreToSweep and hands each tick to drawCaption. setScore and
 * setAvgScore clamp new values and request a redraw.
 */
package com.android.consumerapp.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.android.consumerapp.R
import app.util.UiUtils
import kotlin.math.cos
import kotlin.math.sin

class ScoreCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Tag for every debug and warning log line of the view; it is the fully qualified class
         * name.
         */
        private val logTag: String = ScoreCardView::class.java.name
    }

    /**
     * Fallbacks used when the XML leaves an attribute out, resolved from resources once per
     * instance; the init block below can read them only because they are declared above it.
     */
    private val defaultStrokeWidth: Float = UiUtils.dpToPx(16.0f, resources).toFloat()
    private val defaultSweepAngle: Float = 90.0f
    private val defaultScore: Int = 0
    private val defaultMinScore: Int = 0
    private val defaultMaxScore: Int = 99
    private val defaultAvgScore: Int = 70
    private val defaultAverageLabel: String = "Avg"
    private val defaultScoreLabel: String = "You"
    private val defaultMarkerColor: Int = resources.getColor(R.color.score_card_marker)
    private val defaultCaptionTextColor: Int = resources.getColor(R.color.card_text_active)
    private val defaultScoreColor: Int = resources.getColor(R.color.accent_default)
    private val defaultRemainderColor: Int = resources.getColor(R.color.card_component_outline)
    private val defaultAverageColor: Int = resources.getColor(R.color.accent_lighter)
    private val defaultRangeTextColor: Int = resources.getColor(R.color.card_component_text)
    private val defaultRangeTextSize: Float = UiUtils.spToPx(20f, resources).toFloat()
    private val defaultCaptionTextSize: Float = UiUtils.spToPx(12f, resources).toFloat()
    private val defaultRangeTypeface: Typeface? =
        UiUtils.loadTypeface(resources, resources.getString(R.string.default_typeface_bold))
    private val defaultCaptionTypeface: Typeface? =
        UiUtils.loadTypeface(resources, resources.getString(R.string.default_typeface_bold))

    /**
     * Live configuration filled by readAttributes during construction. Kotlin runs these
     * initializers and the init block in declaration order, so moving init above them would let
     * these zeros and nulls overwrite the attribute values.
     */
    private var strokeWidth: Float = 0f
    private var sweepAngle: Float = 0f
    private var scoreColor: Int = 0
    private var remainderColor: Int = 0
    private var averageColor: Int = 0
    private var rangeTextColor: Int = 0
    private var rangeTextSize: Float = 0f
    private var minScore: Int = 0
    private var maxScore: Int = 0
    private var avgScore: Int = 0
    private var score: Int = 0
    private var captionTextSize: Float = 0f
    private var captionTextColor: Int = 0
    private var markerColor: Int = 0
    private var rangeTypeface: Typeface? = null
    private var captionTypeface: Typeface? = null
    /**
     * Built once in initPaints from the fields above, so later field changes do not reach them;
     * onDraw and drawCaption set the colour of arcPaint and markerPaint before each use.
     */
    private var rangePaint: Paint? = null
    private var captionPaint: Paint? = null
    private var arcPaint: Paint? = null
    private var markerPaint: Paint? = null
    /**
     * Set in onMeasure and zero until the first measure; drawCaption treats (padding, padding +
     * radius) as the arc's centre.
     */
    private var padding: Int = 0
    private var radius: Int = 0
    private var averageLabel: String? = null
    private var scoreLabel: String? = null
    /**
     * Oval for every drawArc call, filled in onMeasure; the stroke drawn on it spans radii from
     * radius - strokeWidth to radius around that centre.
     */
    private val arcBounds: RectF = RectF()

    init {
        // The TypedArray must be read in full before recycle(), and the paints can be built only
        // afterwards because initPaints copies the fields readAttributes fills.
        val styledAttributes: TypedArray =
            context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScoreCardView, defStyleAttr, 0)
        this.readAttributes(styledAttributes)
        styledAttributes.recycle()

        initPaints()
    }

    /**
     * Draws the tick and label for a point marker degrees clockwise from twelve o'clock: a white
     * line across the stroke band, then a line in markerColor one stroke width further out, then
     * the label with its baseline 20 px above that outer end. With drawRight true the label's
     * right edge sits at the tick's outer end.
     */
    private fun drawCaption(marker: Float, canvas: Canvas, label: String?, drawRight: Boolean) {
        // Canvas arcs start at 270° (twelve o'clock) and run clockwise, while polarX/polarY take
        // the angle counterclockwise from three o'clock. For any sweep, 90 - marker converts one
        // into the other.
        val inverseAngle = (90f - marker)
        val centerX: Int = padding
        val centerY: Int = padding + radius

        Log.d(logTag, "inverseAngle:: $marker, centerX::$centerX, centerY:: $centerY")

        // A, B and C lie on one ray at the inner edge of the stroke, its outer edge, and one
        // stroke width beyond; with radius 280 and strokeWidth 32 they are at radii 248, 280 and
        // 312, each truncated to Int.
        val avgAX: Float = polarX(centerX, inverseAngle, (radius - strokeWidth).toInt())
        val avgAY: Float = polarY(centerY, inverseAngle, (radius - strokeWidth).toInt())

        val avgBX: Float = polarX(centerX, inverseAngle, radius)
        val avgBY: Float = polarY(centerY, inverseAngle, radius)

        val avgCX: Float = polarX(centerX, inverseAngle, (radius + strokeWidth).toInt())
        val avgCY: Float = polarY(centerY, inverseAngle, (radius + strokeWidth).toInt())

        markerPaint!!.color = Color.WHITE
        canvas.drawLine(avgAX, avgAY, avgBX, avgBY, markerPaint!!)

        Log.d(
            logTag, "avgAX::" + avgAX + ", avgAY::" + avgAY + ", avgBX::" + avgBX + ", avgBY::" + avgBY
                + ", avgCX::" + avgCX + ", avgCY::" + avgCY
        )

        markerPaint!!.color = markerColor
        canvas.drawLine(avgBX, avgBY, avgCX, avgCY, markerPaint!!)

        // Shift the label left by its full width, or by a share of it that shrinks along the arc
        val rightAlignment: Float =
            avgCX - captionPaint!!.measureText(label) * (if (drawRight) 1.0f else 1 - marker / radius)

        // label is averageLabel or scoreLabel, which readAttributes never leaves null or empty, so
        // the non-null assertion holds.
        canvas.drawText(label!!, rightAlignment, avgCY - 20, captionPaint!!)
    }

    /**
     * Converts a score difference into degrees: sweepAngle spread over maxScore - minScore. With
     * the defaults that is 90 / 99 per point, so a difference of 70 gives about 63.6 degrees.
     * Callers pass differences chosen so the three segments add up to sweepAngle.
     */
    private fun scoreToSweep(mark: Int): Float {
        return (sweepAngle / (maxScore.toFloat() - minScore) * mark)
    }

    /**
     * Point at an angle measured counterclockwise from three o'clock; x grows with the cosine.
     */
    private fun polarX(centerX: Int, angle: Float, radius: Int): Float {
        return (centerX + cos(Math.toRadians(angle.toDouble())) * radius).toFloat()
    }

    /**
     * The sine is subtracted because screen y grows downwards, so angle 90 gives the point
     * straight above the centre.
     */
    private fun polarY(centerY: Int, angle: Float, radius: Int): Float {
        return (centerY - sin(Math.toRadians(angle.toDouble())) * radius).toFloat()
    }

    /**
     * minScore and maxScore are read before setScore so its clamping uses the XML range, while
     * avgScore is stored unclamped. Empty or missing labels fall back to Avg and You, and an empty
     * or missing typeface name falls back to the bold default typeface.
     */
    protected fun readAttributes(attributes: TypedArray) {
        strokeWidth =
            attributes.getDimension(R.styleable.ScoreCardView_strokeWidth, defaultStrokeWidth)
        sweepAngle = attributes.getFloat(R.styleable.ScoreCardView_sweepAngle, defaultSweepAngle)
        scoreColor = attributes.getColor(R.styleable.ScoreCardView_scoreColor, defaultScoreColor)
        remainderColor =
            attributes.getColor(R.styleable.ScoreCardView_remainderColor, defaultRemainderColor)
        averageColor = attributes.getColor(R.styleable.ScoreCardView_averageColor, defaultAverageColor)
        rangeTextColor =
            attributes.getColor(R.styleable.ScoreCardView_rangeTextColor, defaultRangeTextColor)
        rangeTextSize =
            attributes.getDimension(R.styleable.ScoreCardView_rangeTextSize, defaultRangeTextSize)
        minScore = attributes.getInt(R.styleable.ScoreCardView_minScore, defaultMinScore)
        maxScore = attributes.getInt(R.styleable.ScoreCardView_maxScore, defaultMaxScore)
        avgScore = attributes.getInt(R.styleable.ScoreCardView_avgScore, defaultAvgScore)
        setScore(attributes.getInt(R.styleable.ScoreCardView_showScore, defaultScore))
        captionTextSize = attributes.getDimension(
            R.styleable.ScoreCardView_captionTextSize, defaultCaptionTextSize
        )
        captionTextColor =
            attributes.getColor(R.styleable.ScoreCardView_captionTextColor, defaultCaptionTextColor)
        markerColor = attributes.getColor(R.styleable.ScoreCardView_markerColor, defaultMarkerColor)

        averageLabel =
            attributes.getString(R.styleable.ScoreCardView_avgScoreName)
        scoreLabel = attributes.getString(R.styleable.ScoreCardView_showScoreName)

        if (TextUtils.isEmpty(averageLabel)) {
            averageLabel = defaultAverageLabel
        }

        if (TextUtils.isEmpty(scoreLabel)) {
            scoreLabel = defaultScoreLabel
        }

        val captionTypefaceStr: String? =
            attributes.getString(R.styleable.ScoreCardView_captionTextView)
        val rangeTypefaceStr: String? =
            attributes.getString(R.styleable.ScoreCardView_rangeTextView)

        captionTypeface = if (!TextUtils.isEmpty(captionTypefaceStr)) UiUtils.loadTypeface(
            resources,
            captionTypefaceStr!!
        )
        else defaultCaptionTypeface
        rangeTypeface = if (!TextUtils.isEmpty(rangeTypefaceStr)) UiUtils.loadTypeface(
            resources,
            rangeTypefaceStr!!
        )
        else defaultRangeTypeface
    }

    /**
     * Must run after readAttributes. BUTT caps end each stroke flat at its angle, so segments
     * drawn end to end meet without rounded ends overlapping; arcPaint's initial colour is
     * replaced before every arc.
     */
    protected fun initPaints() {
        rangePaint = TextPaint()
        rangePaint!!.color = rangeTextColor
        rangePaint?.textSize = rangeTextSize
        rangePaint?.typeface = rangeTypeface
        rangePaint?.isAntiAlias = true

        captionPaint = TextPaint()
        captionPaint!!.color = captionTextColor
        captionPaint?.textSize = captionTextSize
        captionPaint?.typeface = captionTypeface
        captionPaint?.isAntiAlias = true

        markerPaint = Paint()
        markerPaint!!.color = markerColor
        markerPaint!!.isAntiAlias = true
        markerPaint!!.strokeWidth = UiUtils.dpToPx(1f, resources).toFloat()
        markerPaint!!.style = Paint.Style.STROKE

        arcPaint = Paint()
        arcPaint!!.color = defaultRemainderColor
        arcPaint!!.isAntiAlias = true
        arcPaint!!.strokeWidth = strokeWidth
        arcPaint!!.style = Paint.Style.STROKE
        arcPaint!!.strokeCap = Paint.Cap.BUTT
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The minimum sits at the left edge with its baseline level with the bottom of the stroke
        // at the arc's start.
        val minString: String = minScore.toString()
        if (!TextUtils.isEmpty(minString)) {
            canvas.drawText(
                minString,
                0f,
                padding + strokeWidth,
                rangePaint!!
            )
        }

        val maxString: String = maxScore.toString()
        if (!TextUtils.isEmpty(maxString)) {
            // The maximum is centred on the middle of the stroke at the arc's right end and placed
            // near the bottom of the view.
            canvas.drawText(
                maxString,
                (padding + radius) - strokeWidth / 2 - rangePaint!!.measureText(maxString) / 2,
                getHeight() - rangePaint!!.fontMetrics.bottom / 2,
                rangePaint!!
            )
        }

        // True when the score is at or below the average, inclusive: then the score segment comes
        // first and the average segment follows it; otherwise the average segment comes first and
        // the score segment extends past it.
        val avgMode: Boolean = (score <= avgScore && score >= minScore)

        // -1 marks a score below the range, for which no score arc is drawn
        val actualSweep: Float = if ((score < minScore)) -1f else scoreToSweep(
            if ((avgMode)) (score - minScore) else (score - avgScore)
        )

        // With the defaults and score 50 (avgMode), actualSweep is sweep(50) ≈ 45.5 and avgSweep
        // is sweep(20) ≈ 18.2; with score 80, actualSweep is sweep(10) ≈ 9.1 and avgSweep is
        // sweep(70) ≈ 63.6.
        val avgSweep: Float = scoreToSweep(avgScore - if (avgMode && actualSweep != -1f) score else minScore)

        // Continuing the examples, the remainder is sweep(29) ≈ 26.4 for score 50 and sweep(19) ≈
        // 17.3 for score 80, so each case adds up to 90.
        val unFilledSweep: Float = scoreToSweep(maxScore - if (avgMode || actualSweep == -1f) avgScore else score)

        Log.d(
            logTag,
            "avgSweep::" + avgSweep + ", actualSweep::" + actualSweep + ", unFilledSweep" + unFilledSweep
        )

        // In avgMode the average segment begins at 270 + actualSweep, where the score segment
        // ends.
        arcPaint!!.color = averageColor
        canvas.drawArc(
            arcBounds,
            (270 + (if ((avgMode)) actualSweep else 0f)).toFloat(),
            avgSweep,
            false,
            arcPaint!!
        )

        // Outside avgMode the score segment begins at 270 + avgSweep, after the average segment.
        if (actualSweep != -1f) {
            arcPaint!!.color = scoreColor
            canvas.drawArc(
                arcBounds,
                (270 + (if ((avgMode)) 0f else avgSweep)).toFloat(),
                actualSweep,
                false,
                arcPaint!!
            )
        }

        arcPaint!!.color = remainderColor
        canvas.drawArc(
            arcBounds,
            (270 + avgSweep + actualSweep).toFloat(),
            unFilledSweep,
            false,
            arcPaint!!
        )

        // The else branch runs only when the score equals the average and lies in the range;
        // avgSweep is then 0, so the score segment is repainted in averageColor and labelled once
        // with scoreLabel instead of two ticks at the same point.
        if ((actualSweep == -1f || avgScore != score)) {
            // The average tick sits at avgSweep + actualSweep in avgMode and at avgSweep
            // otherwise, the end of the average segment either way.
            drawCaption(
                (if ((avgMode)) (avgSweep + actualSweep) else avgSweep),
                canvas,
                averageLabel,
                !(avgMode)
            )
        } else {
            arcPaint!!.color = averageColor
            canvas.drawArc(
                arcBounds,
                270f,
                actualSweep,
                false,
                arcPaint!!
            )
            drawCaption(
                (if ((avgMode)) (avgSweep + actualSweep) else avgSweep),
                canvas,
                scoreLabel,
                !(avgMode)
            )
        }

        // Score tick at the end of the score segment; drawRight here is avgMode, the opposite of
        // the average tick, so the two labels get different horizontal shifts.
        if ((actualSweep != -1f && avgScore != score)) {
            drawCaption(
                (if ((avgMode)) actualSweep else (actualSweep + avgSweep)),
                canvas,
                scoreLabel,
                (avgMode)
            )
        }
    }

    /**
     * Only the width matters: radius is the width minus 30 dp on each side, and the oval is inset
     * by half the stroke. Width 400 px with padding 60 px gives radius 280 and, with strokeWidth
     * 32, bounds (-204, 76, 324, 604), centred at (60, 340).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        padding = UiUtils.dpToPx(30.0f, resources)
        radius = (MeasureSpec.getSize(widthMeasureSpec) - padding * 2)

        val left: Float = (radius - padding) * -1 + strokeWidth / 2
        val top: Float = padding + strokeWidth / 2
        val right: Float = padding + radius - strokeWidth / 2
        val bottom: Float = padding + (radius * 2) - strokeWidth / 2

        Log.d(logTag, "left::" + left + ", top::" + top + ", right::" + right + ", bottom::" + bottom)
        arcBounds.set(left, top, right, bottom)
    }

    /**
     * Clamps like setScore: above maxScore becomes maxScore, and below minScore becomes 0, which
     * equals minScore only when minScore is 0; each branch requests a redraw.
     */
    fun setAvgScore(avgScore: Int) {
        Log.d(logTag, "Avgscore::$avgScore")

        if (avgScore <= maxScore && minScore <= avgScore) {
            this.avgScore = avgScore
            invalidate()
        } else if (avgScore > maxScore) {
            this.avgScore = maxScore
            invalidate()
        } else {
            this.avgScore = 0
            Log.w(logTag, "Score is Zero")
            invalidate()
        }
    }

    /**
     * With the defaults, 120 becomes 99 and -5 becomes 0; with a positive minScore a low value
     * becomes 0, which onDraw treats as below the range and draws no score arc. readAttributes
     * also calls this after minScore and maxScore are read.
     */
    fun setScore(score: Int) {
        Log.d(logTag, "score::$score")
        if (score in minScore..maxScore) {
            this.score = score
            invalidate()
        } else if (score > maxScore) {
            this.score = maxScore
            invalidate()
        } else {
            this.score = 0
            Log.w(logTag, "Score is Zero")
            invalidate()
        }
    }
}
