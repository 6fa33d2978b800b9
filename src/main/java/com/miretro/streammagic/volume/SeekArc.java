package com.miretro.streammagic.volume;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.miretro.streammagic.R;

/**
 * The volume wheel: a circular seek bar drawn as an arc with a gap at the bottom. Progress runs
 * from 0 to max clockwise along the arc, from startAngle to startAngle + sweepAngle, both in
 * degrees measured clockwise from the bottom of the circle. Dragging the thumb (or, with
 * touchInside, touching anywhere within the circle) sets the progress from the touch angle; a
 * touch in the gap goes to the nearer end.
 *
 * Attributes (declare-styleable SeekArc): max, progress, startAngle, sweepAngle, arcWidth,
 * progressWidth, arcColor, progressColor, roundEdges, touchInside.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        /**
         * Called whenever the progress changes; fromUser is false when it was set in code.
         */
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        /**
         * Called once on an accepted ACTION_DOWN, before the first onProgressChanged of the drag.
         */
        void onStartTrackingTouch(SeekArc seekArc);

        /**
         * Called on ACTION_UP or ACTION_CANCEL, so a cancelled drag also ends here, with the
         * progress it reached.
         */
        void onStopTrackingTouch(SeekArc seekArc);
    }

    private static final int DEFAULT_MAX = 100;
    /**
     * With start 30 and sweep 300, the 60 degree gap from 330 to 30 is centred at the bottom.
     */
    private static final int DEFAULT_START_ANGLE = 30;
    private static final int DEFAULT_SWEEP_ANGLE = 300;
    private static final float DEFAULT_ARC_WIDTH_DP = 4;
    private static final float DEFAULT_PROGRESS_WIDTH_DP = 4;
    /** Half the width of the band around the arc that takes touches when touchInside is off. */
    private static final float TOUCH_TOLERANCE_DP = 24;

    /**
     * At least 1, so progress / max never divides by zero.
     */
    private int max;
    /**
     * Always within 0..max, since every write goes through clamp.
     */
    private int progress;
    private int startAngle;
    /**
     * Held to 1..360 by the constructor.
     */
    private int sweepAngle;
    private boolean roundedEdges;
    private boolean touchInside;

    private ColorStateList arcColor;
    private ColorStateList progressColor;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcRect = new RectF();
    /**
     * Zero until onSizeChanged runs.
     */
    private float radius;
    private float thumbRadius;
    /**
     * In pixels, fixed from the density at construction.
     */
    private final float touchTolerance;

    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; MOVE events are ignored
     * while it is false.
     */
    private boolean tracking;
    private OnSeekArcChangeListener onSeekArcChangeListener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchTolerance = TOUCH_TOLERANCE_DP * density;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, defStyleAttr, 0);
        // Read before progress, since clamp uses max.
        max = Math.max(1, a.getInt(R.styleable.SeekArc_max, DEFAULT_MAX));
        progress = clamp(a.getInt(R.styleable.SeekArc_progress, 0));
        startAngle = a.getInt(R.styleable.SeekArc_startAngle, DEFAULT_START_ANGLE);
        // Above 360 the arc would overlap itself, and 0 would make progressForTouch divide by
        // zero.
        sweepAngle = Math.max(1, Math.min(360, a.getInt(R.styleable.SeekArc_sweepAngle, DEFAULT_SWEEP_ANGLE)));
        // Dimensions come back in pixels, so the defaults are scaled from dp to match.
        float arcWidth = a.getDimension(R.styleable.SeekArc_arcWidth, DEFAULT_ARC_WIDTH_DP * density);
        float progressWidth = a.getDimension(R.styleable.SeekArc_progressWidth, DEFAULT_PROGRESS_WIDTH_DP * density);
        arcColor = a.getColorStateList(R.styleable.SeekArc_arcColor);
        progressColor = a.getColorStateList(R.styleable.SeekArc_progressColor);
        roundedEdges = a.getBoolean(R.styleable.SeekArc_roundEdges, false);
        touchInside = a.getBoolean(R.styleable.SeekArc_touchInside, true);
        // Recycled here, so no attribute may be read after this line.
        a.recycle();

        // Missing colours fall back to the theme accent and light grey, so applyColors never meets
        // a null list.
        if (progressColor == null) {
            progressColor = ColorStateList.valueOf(themeAccentColor(context));
        }
        if (arcColor == null) {
            arcColor = ColorStateList.valueOf(Color.LTGRAY);
        }

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        thumbPaint.setStyle(Paint.Style.FILL);
        // The thumb is a dot twice as wide as the progress stroke.
        thumbRadius = progressWidth;
        // Run last, once the paints have their styles and both colour lists are non-null.
        applyEdges();
        applyColors();
    }

    private static int themeAccentColor(Context context) {
        TypedValue value = new TypedValue();
        // Only a plain colour int is accepted; anything else the attribute resolves to falls back
        // to dark grey.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.DKGRAY;
    }

    /*
        Members used by callers
     */

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        // One listener only: a new one replaces the old, and null removes it.
        onSeekArcChangeListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress in code (fromUser false); values outside 0..max are clamped.
     */
    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /**
     * With true, a touch anywhere within the circle moves the thumb to that angle; with false only
     * touches near the arc itself do.
     */
    public void setTouchInSide(boolean touchInside) {
        // Takes effect on the next ACTION_DOWN. It only changes hit-testing, so no redraw is
        // needed.
        this.touchInside = touchInside;
    }

    /**
     * Rounds the ends of the arc and of the progress stroke.
     */
    public void setRoundedEdges(boolean roundedEdges) {
        this.roundedEdges = roundedEdges;
        applyEdges();
        invalidate();
    }

    /*
        Drawing
     */

    private void applyEdges() {
        Paint.Cap cap = roundedEdges ? Paint.Cap.ROUND : Paint.Cap.BUTT;
        arcPaint.setStrokeCap(cap);
        progressPaint.setStrokeCap(cap);
    }

    private void applyColors() {
        // Called from drawableStateChanged too, so setPressed during a drag picks the pressed
        // colour.
        int[] state = getDrawableState();
        arcPaint.setColor(arcColor.getColorForState(state, arcColor.getDefaultColor()));
        int color = progressColor.getColorForState(state, progressColor.getDefaultColor());
        progressPaint.setColor(color);
        // The thumb always shares the progress colour.
        thumbPaint.setColor(color);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // View's constructor can get here before this class's fields are set.
        if (arcColor == null || progressColor == null) {
            return;
        }
        // Picks the disabled and pressed colours of the colour state lists.
        applyColors();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No intrinsic size: the view takes what the layout offers, or the suggested minimum when
        // the size is unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Half the widest of the two strokes and the thumb diameter, so nothing is clipped at the
        // edge. With 4 dp strokes at density 3, thumbRadius is 12 px, the diameter 24 px and the
        // inset 12 px.
        float inset = Math.max(Math.max(arcPaint.getStrokeWidth(), progressPaint.getStrokeWidth()), 2 * thumbRadius) / 2;
        // Kept at 0 or more when padding and inset exceed the space.
        radius = Math.max(0, Math.min(contentWidth, contentHeight) / 2f - inset);
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        // A square centred in the content area, so the arc stays circular in a view that is not
        // square.
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas angles start at 3 o'clock; the arc's angles start at 6 o'clock.
        float arcStart = 90 + startAngle;
        canvas.drawArc(arcRect, arcStart, sweepAngle, false, arcPaint);
        // The cast comes before the multiply, so the sweep keeps its fraction. With sweep 300, max
        // 100 and progress 25, the progress arc is 75 degrees.
        float progressSweep = (float) sweepAngle * progress / max;
        if (progressSweep > 0) {
            canvas.drawArc(arcRect, arcStart, progressSweep, false, progressPaint);
        }
        // The thumb sits at the end of the progress sweep, on the arc's centre line.
        double thumbAngle = Math.toRadians(arcStart + progressSweep);
        float thumbX = arcRect.centerX() + (float) (radius * Math.cos(thumbAngle));
        float thumbY = arcRect.centerY() + (float) (radius * Math.sin(thumbAngle));
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);
    }

    /*
        Touch
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view takes no touches, leaving them to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Declining ACTION_DOWN leaves the whole gesture to the parent, because its later
                // events are not sent to this view.
                if (!acceptsTouch(event.getX(), event.getY())) {
                    return false;
                }
                tracking = true;
                setPressed(true);
                // Keeps a scrolling parent or a bottom sheet from taking the drag.
                requestParentDisallowIntercept(true);
                if (onSeekArcChangeListener != null) {
                    onSeekArcChangeListener.onStartTrackingTouch(this);
                }
                // The first touch jumps straight to the touched angle; the drag need not start on
                // the thumb.
                updateOnTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateOnTouch(event.getX(), event.getY());
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stop is sent only for a tracked gesture, so each onStopTrackingTouch follows an
                // onStartTrackingTouch.
                if (tracking) {
                    tracking = false;
                    setPressed(false);
                    // Lets the parent intercept again once the drag is over.
                    requestParentDisallowIntercept(false);
                    if (onSeekArcChangeListener != null) {
                        onSeekArcChangeListener.onStopTrackingTouch(this);
                    }
                    return true;
                }
                return false;
            default:
                // Other actions, e.g. a second pointer, are consumed only during a drag.
                return tracking;
        }
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Takes touches up to the tolerance beyond the arc; with touchInside off, only in a band of
     * that width on each side of it. At radius 300 px and a 72 px tolerance, the band runs 228 to
     * 372 px from the centre.
     */
    private boolean acceptsTouch(float x, float y) {
        float distance = (float) Math.hypot(x - arcRect.centerX(), y - arcRect.centerY());
        if (distance > radius + touchTolerance) {
            return false;
        }
        return touchInside || distance >= radius - touchTolerance;
    }

    private void updateOnTouch(float x, float y) {
        updateProgress(progressForTouch(x, y), true);
    }

    /**
     * The progress for the angle of a touch around the centre, e.g. with the default 30/300 arc a
     * touch straight above the centre gives max / 2.
     */
    private int progressForTouch(float x, float y) {
        // atan2 takes y first. Screen y grows downward, so the angle grows clockwise, matching the
        // canvas.
        double canvasAngle = Math.toDegrees(Math.atan2(y - arcRect.centerY(), x - arcRect.centerX()));
        // Java's % keeps the sign of the dividend, so adding 360 and taking % again brings the
        // angle into 0..360. Straight up is canvas -90, so -90 - 90 - 30 = -210, and -210 + 360
        // gives 150 degrees from the start.
        double fromStart = ((canvasAngle - 90 - startAngle) % 360 + 360) % 360;
        // Exactly sweepAngle is still on the arc and maps to max.
        if (fromStart > sweepAngle) {
            // In the gap: the nearer end of the arc.
            return (fromStart - sweepAngle < 360 - fromStart) ? max : 0;
        }
        // Rounded, so a touch within half a step of an end still reaches 0 or max.
        return (int) Math.round(fromStart / sweepAngle * max);
    }

    private int clamp(int value) {
        // Depends on max having been set first.
        return Math.max(0, Math.min(max, value));
    }

    private void updateProgress(int newProgress, boolean fromUser) {
        newProgress = clamp(newProgress);
        // An unchanged value neither redraws nor notifies. A drag within one step fires once, and
        // setProgress with the current value stays silent.
        if (newProgress == progress) {
            return;
        }
        progress = newProgress;
        invalidate();
        // Runs after the field is set, so getProgress inside the callback reads the new value.
        if (onSeekArcChangeListener != null) {
            onSeekArcChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }
}
