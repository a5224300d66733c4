/*
 * Binds a JSON array of coupon objects to card rows in a RecyclerView. The constructor fixes the
 * data and the expiry switch. Each holder styles its card once when it is made, and
 * onBindViewHolder fills the four texts for each position. Taps go to the listener set by
 * setOnItemClickLinstener.
 */
package cn.net.valnoza.study.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.EasyShapeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Coupons {no, name, amount, condition, expiry}, one card each: the amount, the name and what it
 * takes to use it, and with showExpiry the date it lasts until.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {
    private final Activity context;
    private final JSONArray coupons;
    private final boolean showExpiry;
    private onItemClickLinstener linstener;

    public interface onItemClickLinstener {
        void onItemClick(View view);
    }

    public CouponAdapter(Activity context, JSONArray coupons, boolean showExpiry) {
        this.context = context;
        // A null list counts as empty, so getItemCount returns 0 and onBindViewHolder is never
        // called.
        this.coupons = coupons == null ? new JSONArray() : coupons;
        this.showExpiry = showExpiry;
    }

    public void setOnItemClickLinstener(onItemClickLinstener linstener) {
        this.linstener = linstener;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        JSONObject coupon = coupons.getJSONObject(position);
        // The amount gets a yuan sign in front, so "20" shows as "￥20"; the expiry line gets a
        // fixed label before the date.
        holder.tvAmount.setText("￥" + coupon.getString("amount"));
        holder.tvName.setText(coupon.getString("name"));
        holder.tvCondition.setText(coupon.getString("condition"));
        holder.tvExpiry.setText("有效期至:" + coupon.getString("expiry"));
        // The expiry text is set even when it is hidden; GONE also removes its space from the
        // card.
        holder.tvExpiry.setVisibility(showExpiry ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    class CouponHolder extends RecyclerView.ViewHolder {
        TextView tvAmount;
        TextView tvName;
        TextView tvCondition;
        TextView tvExpiry;

        CouponHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCondition = itemView.findViewById(R.id.tv_condition);
            tvExpiry = itemView.findViewById(R.id.tv_expiry);
            // This styling runs once per holder, not on each bind: a red amount, a light red fill
            // with 4 dp corners and a red stroke of width 1.
            tvAmount.setTextColor(Style.red1);
            EasyShapeUtils.setShapeCorner_Color_Stroke(itemView, Style.red2, DensityUtil.dp2px(context, 4),
                    Style.red1, 1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the rows exist still gets
                    // taps; it receives the card view, not a position.
                    if (linstener != null) {
                        linstener.onItemClick(v);
                    }
                }
            });
        }
    }
}
