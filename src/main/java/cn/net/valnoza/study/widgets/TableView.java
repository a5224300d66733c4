/*
 * Shows rows of strings as a grid of equal-width TextViews. One-pixel gaps between cells let the
 * gray4 background show through as rules. The first cell of each row is styled as a label and the
 * rest as values. setData removes old rows first, so it can be called again with new data.
 */
package cn.net.valnoza.study.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.valnoza.study.pdu.utils.Style;

import java.util.List;

/**
 * A ruled table of label and value rows.
 */
public class TableView extends LinearLayout {
    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows one row per entry, each a label and its value. */
    public void setData(List<List<String>> rows, int textSize) {
        removeAllViews();
        setBackgroundColor(Style.gray4);
        // One pixel of padding on the left, top and right frames the table; the bottom rule comes
        // from each row's bottom margin.
        setPadding(1, 1, 1, 0);
        for (List<String> entry : rows) {
            LinearLayout row = new LinearLayout(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 1;
            for (int i = 0; i < entry.size(); i++) {
                TextView cell = new TextView(getContext());
                cell.setText(entry.get(i));
                // textSize is taken in sp, the unit TextView.setTextSize uses by default.
                cell.setTextSize(textSize);
                cell.setTextColor(i == 0 ? Style.gray2 : Style.black1);
                cell.setBackgroundColor(i == 0 ? Style.gray5 : Style.white1);
                cell.setGravity(Gravity.CENTER);
                // The vertical padding is 16 raw pixels, not dp.
                cell.setPadding(0, 16, 0, 16);
                // Zero width with weight 1 splits a row evenly: two cells get half each, three a
                // third each.
                LayoutParams cellParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                cellParams.leftMargin = i == 0 ? 0 : 1;
                row.addView(cell, cellParams);
            }
            addView(row, params);
        }
    }
}
