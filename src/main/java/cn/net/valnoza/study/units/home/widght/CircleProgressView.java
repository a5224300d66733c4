/*
 * Circular progress ring. It draws a full background ring, a clockwise arc from twelve o'clock
 * covering firstProgress out of 100, an optional dot at the arc's end, and the number with a
 * smaller "%" in the centre. Progress is set directly through the clamping setter, or animated by
 * ProgressThread, which posts steps 0..progress to ProgressHandler; the handler clamps each step
 * and invalidates. onMeasure and onSizeChanged store width and height, which onDraw uses for the
 * centre, the radius and the dot position.
 */
package cn.net.valnoza.study.units.home.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.net.valnoza.study.utils.DensityUtil;

public class CircleProgressView extends View {
    /**
     * 设置圆点大小
     */
    private float dotDiameter;
    /**
     * 设置进度条的总进度颜色
     */
    private int maxProgressColor;
    /**
     * 设置第一进度条的起始进度颜色
     */
    private int firstProgressColor;
    /**
     * 设置圆点颜色
     */
    private int dotColor;
    /**
     * 设置进度条的总进度最大值
     */
    private final int maxProgress = 100;
    /**
     * 设置第一进度条的起始进度
     */
    private int firstProgress;
    /**
     * 画笔，一个画出白色的圆圈，代表进度条的底,另一个画出第一进度
     */
    private Paint maxProgressPaint, firstProgressPaint, dotPaint,textPaint;

    /**
     * 设置总进度条的宽度
     */
    private float maxProgressWidth;
    /**
     * 设置第一阶段进度条的宽度
     */
    private float firstProgressWidth;
    /**
     * 重新绘制标识
     */
    private static final int whatFirstProgress = 100;

    /**
     * 控件宽度，高度
     */
    private int width, height;
    /**
     * Created in initView, so it uses the looper of the thread that constructs the view; the
     * animation thread posts through it so that progress changes and invalidate run on that
     * thread.
     */
    private ProgressHandler progressHandler;
    /**
     * 矩形
     */
    private RectF firstRectF, maxRectF;
    /**
     * 是否绘制圆点
     */
    private boolean canDisplayDot;
    /**
     * Kept so onDraw can call DensityUtil.dp2px for the text sizes.
     */
    private Context context;

    public CircleProgressView(Context context) {
        super(context);
        initView(context, null);
    }



    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        canDisplayDot = true;// 默认使用圆点
        this.context = context;
        progressHandler = new ProgressHandler();// 重绘绘制
        // 设置总进度
        maxProgressWidth = DensityUtil.dp2px(context, 10);// 默认宽度
        maxProgressColor = Color.parseColor("#F3F3F3");// 默认颜色
        maxProgressPaint = new Paint();
        maxProgressPaint.setAntiAlias(true);
        // STROKE makes drawArc paint only a band of the stroke width centred on the oval's
        // outline, not a filled wedge.
        maxProgressPaint.setStyle(Paint.Style.STROKE);
        maxProgressPaint.setStrokeWidth(maxProgressWidth);
        maxProgressPaint.setColor(maxProgressColor);

        // 前进度
        firstProgressWidth = (int) dp2Px(10);
        firstProgressColor = Color.parseColor("#FD8957");
        firstProgressPaint = new Paint();
        firstProgressPaint.setAntiAlias(true);
        firstProgressPaint.setStyle(Paint.Style.STROKE);
        firstProgressPaint.setStrokeWidth(firstProgressWidth);
        firstProgressPaint.setColor(firstProgressColor);

        // 圆点
        dotColor = Color.parseColor("#FF5722");
        // At 20dp the dot is twice the 10dp ring width. onDraw insets both rings by (dotDiameter -
        // width) / 2; at density 2 that is (40 - 20) / 2 = 10px.
        dotDiameter = (int) dp2Px(20);
        dotPaint = new Paint();
        // FILL gives a solid dot.
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotColor);

        // 进度矩形
        firstRectF = new RectF(0,0,0,0);
        // Reused on every draw; onDraw rewrites all four edges each time.
        maxRectF = new RectF(0,0,0,0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);

        // onMeasure must call setMeasuredDimension, or Android throws IllegalStateException.
        setMeasuredDimension(width, height);

    }

    /**
     * 测量宽度
     *
     * @param spec
     * @return
     */
    private int measureWidth(int spec) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        // 获取父容器左右内边距
        int padding = getPaddingLeft() + getPaddingRight();
        // 如果有具体的值，则mode为EXACTLY
        if (mode == MeasureSpec.EXACTLY) {
            // An exact size is returned as given, with no padding added.
            return size;
        }

        // With UNSPECIFIED, the result is the padding plus the suggested minimum width.
        int result = padding + getSuggestedMinimumWidth();
        // 如果父容器给了限制值，则获取其限制值
        if (mode == MeasureSpec.AT_MOST) {
            // With AT_MOST, the larger of the minimum and the limit wins, so the view fills the
            // offered space; a limit of 300 with a minimum of 0 gives 300. Height follows the same
            // rules.
            result = Math.max(result, size);
        }
        return result;
    }

    /**
     * 测量高度
     *
     * @param spec
     * @return
     */
    private int measureHeight(int spec) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        // 获取父容器上下内边距
        int padding = getPaddingTop() + getPaddingBottom();
        // 如果有具体的值，则mode为EXACTLY
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }

        int result = padding + getSuggestedMinimumHeight();
        // 如果父容器给了限制值，则获取其限制值
        if (mode == MeasureSpec.AT_MOST) {
            result = Math.max(result, size);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Half the gap between dot diameter and stroke width. Insetting the oval by it leaves room
        // for the dot outside the ring: dot 40px, stroke 20px gives 10px.
        float maxPaintOffset = (dotDiameter - maxProgressWidth) * 0.5f;// 总进度画笔的圆点偏移,dotDiameter 内外环
        float firstPaintDotOffset = (dotDiameter - firstProgressWidth) * 0.5f;
        // Half of the content size; a 300 by 300 view with no padding gives cx = cy = 150.
        float cx = (width - getPaddingLeft() - getPaddingRight()) / 2.0f;
        float cy = (height - getPaddingTop() - getPaddingBottom()) / 2.0f;
        float maxProgressPaintRadius = 0.0f;
        float firstProgressPaintRadius = 0.0f;
        float maxProgressPaintRadiusOffset = maxProgressWidth;
        float firstProgressPaintRadiusOffset = firstProgressWidth;
        // 判断正圆半径 取宽高最短边为半径
        if (getWidth() >= getHeight()) {
            // The radius comes from the shorter side minus half the stroke, so the band stays
            // inside the view: 150 - 20 / 2 = 140.
            maxProgressPaintRadius = (cy - maxProgressPaintRadiusOffset / 2.0f);
            firstProgressPaintRadius = (cy - firstProgressPaintRadiusOffset / 2.0f);
        } else {
            maxProgressPaintRadius = (cx - maxProgressPaintRadiusOffset / 2.0f);
            firstProgressPaintRadius = (cx - firstProgressPaintRadiusOffset / 2.0f);
        }

        // A square around the centre, shrunk by the offset on each side: 150 - 140 + 10 = 20 and
        // 150 + 140 - 10 = 280, so the ring path has radius 130.
        maxRectF.left = (cx - maxProgressPaintRadius + maxPaintOffset);
        maxRectF.right = (cx + maxProgressPaintRadius - maxPaintOffset);
        maxRectF.top = (cy - maxProgressPaintRadius + maxPaintOffset);
        maxRectF.bottom = (cy + maxProgressPaintRadius - maxPaintOffset);

        // Same box for the progress arc; with equal default widths, the two rings coincide.
        firstRectF.left = (cx - firstProgressPaintRadius + firstPaintDotOffset);
        firstRectF.right = (cx + firstProgressPaintRadius - firstPaintDotOffset);
        firstRectF.top = (cy - firstProgressPaintRadius + firstPaintDotOffset);
        firstRectF.bottom = (cy + firstProgressPaintRadius - firstPaintDotOffset);
        // 画进度条的底
        canvas.drawArc(maxRectF, 0.0f, 360.0f, false, maxProgressPaint);

        // 画第一进度
        float first = firstProgress * 360.0f / maxProgress;
        // The sweep is firstProgress * 360 / 100, so 25 gives 90 degrees. Starting at -90 puts the
        // start at the top, and a positive sweep runs clockwise.
        canvas.drawArc(firstRectF, -90.0f, first, false, firstProgressPaint);
        // 画圆点，位于第一进度的末端
        float cx_dot = (float) ((0.5 * width) + 0.5 * (width - dotDiameter)
                * Math.sin((float) (first * Math.PI / 180)));
        // The dot centre lies on a circle of radius (size - dotDiameter) / 2 around the view
        // centre. x uses sin and y subtracts cos, so it follows the arc clockwise from the top.
        // For 300px and a 40px dot the radius is 130, matching the ring path above.
        float cy_dot = (float) ((0.5 * height) - 0.5 * (height - dotDiameter)
                * Math.cos((float) (first * Math.PI / 180)));
        if (canDisplayDot) {// 是否绘制圆点
            // Drawn after both arcs, so it sits on top of them.
            canvas.drawCircle(cx_dot, cy_dot, dotDiameter * 0.5f, dotPaint);
        }

        int mTotalWidth = 0;

        // 进度文字
        String text = firstProgress + "";

        // Now draw text
        mTotalWidth=getWidth()/2;
        float txtWidth = 0;

        // A new Paint is made on each draw, sized 48dp and coloured like the progress arc.
        textPaint =new Paint();
        textPaint.setPathEffect(null);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(DensityUtil.dp2px(context,48));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(firstProgressColor);
        // The measured width centres the number and places "%" right after it. It must be taken
        // before the size changes below.
        txtWidth = textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is set at height/2 + fontHeight/4, which pushes the digits down so they
        // look centred around the middle.
        int fontHeight = (int) Math.ceil(fm.descent - fm.top) + 2;

        // x is half the view width minus half the text width, which centres the number
        // horizontally.
        canvas.drawText(text, mTotalWidth- txtWidth/2, getHeight()/2+fontHeight/4.0f, textPaint);

        // The same Paint is reused at 21dp for the "%". txtWidth still holds the 48dp width.
        textPaint.setTextSize(DensityUtil.dp2px(context,21));
        Log.e("TAG", "onDraw: "+textPaint.getTextSize() );
        // The "%" starts at the number's right edge, with its baseline 10px above centre, so it
        // sits higher than the digits.
        canvas.drawText("%", (mTotalWidth- txtWidth/2)+txtWidth, getHeight()/2-10, textPaint);

    }


    /**
     * 设置原点直径(默认20dp)
     *
     * @param diameter dp
     */
    public void setDotDiameter(float diameter) {
        // The value is converted from dp. onDraw reads dotDiameter for both the ring insets and
        // the dot radius, so changing it also resizes the rings.
        dotDiameter = dp2Px(diameter);
        dotPaint.setStrokeWidth(dotDiameter);
        invalidate();
    }

    /**
     * 设置圆点颜色(默认#FF5722)
     *
     * @param
     */
    public void setDotColor(int color) {
        // The colour setters do not invalidate; a new colour appears on the next redraw.
        dotColor = color;
        dotPaint.setColor(color);
    }

    /**
     * 设置总进度颜色(默认#F3F3F3)
     *
     * @param color
     */
    public void setMaxProgressColor(int color) {
        maxProgressColor = color;
        maxProgressPaint.setColor(color);
    }

    /**
     * 设置第一进度颜色(默认#FD8957)
     *
     * @param color
     */
    public void setFirstProgressColor(int color) {
        firstProgressColor = color;
        firstProgressPaint.setColor(color);
    }

    /**
     * 获取第一进度颜色
     *
     * @return
     */
    public int getFirstProgressColor() {
        return firstProgressColor;
    }

    public int getFirstProgress() {
        return firstProgress;
    }

    /**
     * 设置第一进度,第一进度，值为最大值[0,maxProgress]
     *
     * @param firstProgress
     */
    public void setFirstProgress(int firstProgress) {
        // Clamped to [0, 100]: 150 becomes 100 and -5 becomes 0.
        if (firstProgress > maxProgress) {
            firstProgress = maxProgress;
        } else if (firstProgress < 0) {
            firstProgress = 0;
        }
        this.firstProgress = firstProgress;
        invalidate();
    }

    public void setFirstProgress(int progress, long animatorTime) {
        // Each call starts a new thread; values above 100 are only clamped when the handler
        // receives them.
        new ProgressThread(progress, whatFirstProgress, animatorTime).start();
    }

    /**
     * 获取总进度条的宽度
     *
     * @return
     */
    public float getMaxProgressWidth() {
        return maxProgressWidth;
    }
    /**
     * 是否需要使用圆点
     */
    public void setCanDisplayDot(boolean canDisplayDot) {
        this.canDisplayDot = canDisplayDot;
        invalidate();
    }

    /**
     * 设置进度条的总进度宽度(默认10dp)
     *
     * @param width dp
     */
    public void setMaxProgressWidth(float width) {
        // Input is in dp. Unlike the progress width, it is not capped by the dot diameter.
        maxProgressWidth = dp2Px(width);
        maxProgressPaint.setStrokeWidth(maxProgressWidth);
        invalidate();
    }

    public float getFirstProgressWidth() {
        return firstProgressWidth;
    }

    /**
     * 设置进度条的起始进度宽度(默认10dp，不超过dotDiameter)
     *
     * @param width
     */
    public void setFirstProgressWidth(float width) {
        // Capped at dotDiameter so the inset (dotDiameter - width) / 2 is not negative. At density
        // 2, a dot of 40px and a request of 30dp (60px) gives 40px.
        firstProgressWidth = dp2Px(width);
        // 限定值(绘制需要一层层的来)
        if (firstProgressWidth > dotDiameter) {
            firstProgressWidth = dotDiameter;
        }
        firstProgressPaint.setStrokeWidth(firstProgressWidth);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps width and height equal to the real size for onDraw, even when no measure pass set
        // them.
        width = w;
        height = h;
    }

    // DP转换为像素值
    private float dp2Px(float dpValue) {
        // Multiplies by screen density: 10dp at density 3 gives 30px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (dpValue * scale);
    }

    /**
     * 开启线程,修改第一进度
     */
    private final class ProgressThread extends Thread {
        private int progress = 0;
        private int what = 0;
        private long delay = 0L;

        /**
         * delay is the whole animation time in milliseconds, spread over the steps.
         */
        public ProgressThread(int progress, int what, long delay) {
            this.progress = progress;
            this.what = what;
            this.delay = delay;
        }

        @Override
        public void run() {
            // The break means the loop runs at most once; a progress of 0 or less sends nothing.
            while (progress > 0) {
                // Sends progress + 1 messages, for 0..progress. Each pause is delay / progress in
                // integer division: 50 steps over 1000ms pause 20ms each, and 200 steps over 100ms
                // pause 0.
                for (int i = 0; i <= progress; i++) {
                    Message message = Message.obtain();
                    // arg1 carries the step value, and what marks it as a first-progress update.
                    message.arg1 = i;
                    message.what = what;
                    progressHandler.sendMessage(message);
                    SystemClock.sleep(delay / progress);
                }
                break;
            }
        }

    }

    /**
     * Lint warns about inner Handler classes; the warning is suppressed here.
     */
    @SuppressLint("HandlerLeak")
    private final class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what equals whatFirstProgress change the progress, and arg1,
            // clamped to [0, maxProgress], becomes the new value.
            if (whatFirstProgress == msg.what) { // 第一进度
                firstProgress = msg.arg1;
                if (firstProgress > maxProgress) {
                    firstProgress = maxProgress;
                } else if (firstProgress < 0.0f) {
                    firstProgress = 0;
                }
                invalidate();
            }
        }

    }

}
