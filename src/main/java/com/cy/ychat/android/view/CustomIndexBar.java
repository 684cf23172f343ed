/*
 * Draws a vertical column of index labels and maps touches on it back to a label. onDraw and
 * onTouchEvent compute the same geometry: rows of equal height, capped at twice the text size and
 * centred vertically. This means a touch lands on the row drawn under the finger. mChoose carries
 * the highlighted row between them. It is set while the finger is down and reset to -1 on release,
 * on cancel, or when a new list is set.
 */
package com.cy.ychat.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：竖排画出索引，手指按下/滑动时回调所在项，并在 setTextView 设置的 TextView 中显示该字母
 */
public class CustomIndexBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position, String s);
    }

    private List<String> mIndexList = new ArrayList<>();
    /**
     * -1 means no row is highlighted; otherwise it holds the index of the touched row.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public CustomIndexBar(Context context) {
        this(context, null);
    }

    public CustomIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    public void setIndexList(List<String> indexList) {
        // A null list becomes an empty one, so onDraw and onTouchEvent can always call size(). The
        // list is kept by reference, not copied.
        mIndexList = indexList == null ? new ArrayList<String>() : indexList;
        mChoose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mIndexList.size();
        if (size == 0) {
            return;
        }
        // Example: height 600 px, 10 labels and 36 px text give 60 px rows, under the 72 px cap,
        // with top 0. With 5 labels, 120 px is capped to 72, and top = (600 - 360) / 2 = 120.
        float itemHeight = (float) getHeight() / size;
        // 每项高度不超过字高的两倍，索引整体竖直居中
        float maxItemHeight = mPaint.getTextSize() * 2;
        if (itemHeight > maxItemHeight) {
            itemHeight = maxItemHeight;
        }
        float top = (getHeight() - itemHeight * size) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < size; i++) {
            mPaint.setColor(i == mChoose ? 0xFF1AAD19 : 0xFF666666);
            // Subtracting half of (ascent + descent) moves the baseline so each glyph is centred
            // vertically in its row.
            float baseline = top + itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexList.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = mIndexList.size();
        if (size == 0) {
            // With an empty list the view does not consume the event, so the touch passes on.
            return false;
        }
        float itemHeight = Math.min((float) getHeight() / size, mPaint.getTextSize() * 2);
        float top = (getHeight() - itemHeight * size) / 2;
        // Touches above the first row or below the last are clamped to those rows. For example, y
        // = 700 with the 5-label layout above gives (700 - 120) / 72 = 8, which is clamped to 4.
        int index = (int) ((event.getY() - top) / itemHeight);
        if (index < 0) {
            index = 0;
        } else if (index >= size) {
            index = size - 1;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            // Down, move and every other non-release action highlight the row and tint the bar
            // background.
            default:
                setBackgroundColor(0x22000000);
                // The listener and the floating TextView are updated only when the row changes, so
                // sliding within one row reports it once.
                if (index != mChoose) {
                    mChoose = index;
                    String s = mIndexList.get(index);
                    if (mTextDialog != null) {
                        mTextDialog.setText(s);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(index, s);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps this view receiving the rest of the gesture's move events.
        return true;
    }
}
