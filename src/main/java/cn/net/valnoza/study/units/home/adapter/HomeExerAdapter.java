/*
 * Binds a three-level expandable list of exercise entries (ExerBean0, ExerBean1, ExerBean2) into
 * one shared row layout. Each row shows a name, a done/total count and a five-star rating scaled
 * to that progress. Level 0 and level 1 rows get an expand/collapse icon, and any row gets a
 * continue button when the stored "p.user.suggest" entry points at its key. Tapping a row looks up
 * the current subject, then checks whether that subject and the row are free or owned through
 * CommonUtil.checkVirtualGoods. If both checks pass, the row runs the btn_right command from
 * contentObject with the row's keys filled in; otherwise it hands purchase data to the MyClick
 * callback, which must already be set through setClick.
 */
package cn.net.valnoza.study.units.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.PointBean;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.home.model.ExerBean0;
import cn.net.valnoza.study.units.home.model.ExerBean1;
import cn.net.valnoza.study.units.home.model.ExerBean2;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DrawableUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Rows come from BaseMultiItemQuickAdapter, which calls convert once per bound row; the view type
 * of each row picks one of the three setTypeLevel methods.
 */
public class HomeExerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type ids. They are registered in the constructor and matched in convert, so any new
     * level needs both an addItemType call and a case in the switch.
     */
    public static final int TYPE_LEVEL_0 = 0;

    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Deepest level: its rows draw no expand icon and attach no expand listener.
     */
    public static final int TYPE_LEVEL_2 = 2;    //最后一项


    /**
     * Set to true together with mToPosition when smoothMoveToPosition targets a row below the last
     * visible one.
     */
    private boolean mShouldScroll;

    /**
     * Target adapter position recorded in the third case of smoothMoveToPosition.
     */
    private int mToPosition;

    RecyclerView recyclerView;
    /**
     * Parsed once in the constructor; every row click reads its btn_right.cmd_click command type
     * and param from it.
     */
    JSONObject contentObject;
    /**
     * Purchase callback. It stays null until setClick is called, and it is used whenever a tap
     * fails the subject or point check.
     */
    MyClick click;
    Activity activity;
    String subjectKey;

    /**
     * contentObject arrives as a JSON string and is parsed here, so each later click reads the
     * already-parsed object and does not parse it again.
     */
    public HomeExerAdapter(List<MultiItemEntity> data, RecyclerView recyclerView, String contentObject, Activity activity, String subjectKey) {
        super(data);
        // All three levels inflate the same layout, and they differ only in the icons, tint and
        // listeners set during binding.
        addItemType(TYPE_LEVEL_0, R.layout.item_home_ex0_zjt);
        addItemType(TYPE_LEVEL_1, R.layout.item_home_ex0_zjt);
        addItemType(TYPE_LEVEL_2, R.layout.item_home_ex0_zjt);
        this.recyclerView = recyclerView;
        this.contentObject = JsonUtil.toJSONObject(contentObject);
        this.activity = activity;
        this.subjectKey = subjectKey;


    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A view type with no case binds nothing, so such a row keeps whatever its layout or
        // recycled holder shows.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                setTypeLevel0(helper, item);
                break;
            case TYPE_LEVEL_1:
                setTypeLevel1(helper, item);
                break;
            case TYPE_LEVEL_2:
                setTypeLevel2(helper, item);
                break;
        }
    }


    /**
     * Binds a top-level row and wires three listeners: the continue button, the expand icon and
     * the whole row. The row listener reads the subject settings when tapped, not when bound, so
     * it uses current values.
     */
    private void setTypeLevel0(final BaseViewHolder helper, final MultiItemEntity item) {
        final TextView title = (TextView) helper.getView(R.id.title);
        TextView done = (TextView) helper.getView(R.id.tv_done);
        TextView tvContinue = (TextView) helper.getView(R.id.tv_continue);
        RatingBar ratingBar = (RatingBar) helper.getView(R.id.ratingBar);
        ImageView ivQuick = (ImageView) helper.getView(R.id.iv_doexercise);
        final ImageView expandedImg = helper.getView(R.id.iv_dot);
        // The quick-exercise icon is tinted with Style.themeA1 on level 0 and level 1 rows; level
        // 2 rows use Style.gray3.
        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.lh_zj02, null);
        drawable1 = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        ivQuick.setImageDrawable(drawable1);
        final ExerBean0 entity0 = (ExerBean0) item;
        title.setText(entity0.name);

        // Shows progress as done over total, e.g. 12 done of 40 gives "12/40".
        done.setText(entity0.done + "/" + entity0.questiontotal);
        // questiontotal is a string and must parse as a float; Float.parseFloat throws for null or
        // non-numeric text.
        float s = Float.parseFloat(entity0.questiontotal);
        JSONObject value = Pdu.dp.getJsonObject("p.user.suggest");
        // The continue button is shown only when the suggestion's nested point value equals this
        // row's key; otherwise it is hidden with GONE, so it takes no space.
        if (value != null && entity0.key.equals(JsonUtil.getJsonData(value, "btn.cmd_click.param.options.constructParam.point"))) {
            tvContinue.setVisibility(View.VISIBLE);
            tvContinue.setText(JsonUtil.getJsonData(value, "btn.text"));
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the suggestion at tap time instead of reusing the value seen while
                    // binding.
                    JSONObject value = Pdu.dp.getJsonObject("p.user.suggest");
                    String cmdType = JsonUtil.getJsonData(value, "btn.cmd_click.cmdType");
                    String constructParam = JsonUtil.getJsonData(value, "btn.cmd_click.param");
                    Log.e("ok", "suggest = " + Pdu.dp.get("p.user.suggest"));
                    // Fills point, sg_key, sp_key and subject_key into the suggestion's param, one
                    // genParam pass per key. Each pass takes the previous result, so all four
                    // values end up in the string handed to Pdu.cmd.run. subjectKey here is the
                    // adapter field, because nothing shadows it in this listener.
                    constructParam = genParam(constructParam, "point", entity0.key);
                    constructParam = genParam(constructParam, "sg_key", entity0.sg_key);
                    constructParam = genParam(constructParam, "sp_key", entity0.sp_key);
                    constructParam = genParam(constructParam, "subject_key", subjectKey);
                    Pdu.cmd.run(activity, cmdType, constructParam);
                }
            });
        } else {
            tvContinue.setVisibility(View.GONE);
        }
        // done/(total/5) is the same as done*5/total. For example, done 30 and total 60 gives
        // 30/12 = 2.5 stars, so a fully finished row shows 5.
        ratingBar.setRating(entity0.done / (s / 5));
        Drawable moreImg = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.lh_lx001, null);
        moreImg = DrawableUtil.tintDrawable(moreImg, Style.themeA5);
        Drawable collapseImg = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.lh_lx002, null);
        collapseImg = DrawableUtil.tintDrawable(collapseImg, Style.themeA5);
        // The icon shows the expanded state only when the row has children; a row without children
        // gets a null drawable, so it has no visible toggle.
        if (entity0.childSize > 0) {
            helper.setImageDrawable(R.id.iv_dot, entity0.isExpanded() ? collapseImg : moreImg);
        } else {
            helper.setImageDrawable(R.id.iv_dot, null);
        }
        //iv_dot
        expandedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the icon is tapped, because expanding or collapsing
                // rows above can shift this row after it was bound.
                int pos = helper.getAdapterPosition();
                if (entity0.isExpanded()) {
                    collapse(pos);

                } else {
                    expand(pos);

                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the subject list of the current subject group from "p.subject", then finds
                // the entry whose key matches the current subject setting.
                JSONArray subjectArray = Pdu.dp.getJsonObject("p.subject").getJSONArray(Pdu.dp.get("p.user.setting.subjectgroup"));
                JSONObject subjectObject = null;
                // The loop does not stop at a match, so if two entries share the key, the last one
                // is used.
                for (int i = 0; i < subjectArray.size(); i++) {
                    JSONObject jsonObject = subjectArray.getJSONObject(i);
                    if (jsonObject.getString("key").equals(Pdu.dp.get("p.user.setting.subject"))) {
                        subjectObject = jsonObject;
                    }
                }
                // Inside this listener the local subjectKey shadows the adapter field. That is why
                // the command below uses HomeExerAdapter.this.subjectKey.
                String subjectType = subjectObject.getString("usability");
                String subjectKey = subjectObject.getString("key");
                String subjectId = subjectObject.getString("associated_no");
                // Both checks must pass before the exercise command runs. A "free" value passes at
                // once; any other value passes only if CommonUtil.checkVirtualGoods accepts the
                // key.
                if (checkSubject(subjectType, subjectKey)) {
                    // Level 0 checks the point by entity0.key, while levels 1 and 2 pass
                    // product_key.
                    if (checkPoint(entity0.usability, entity0.key)) {
                        String cmdType = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.cmdType");
                        String constructParam = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.param");
                        constructParam = genParam(constructParam, "point", entity0.key);
                        constructParam = genParam(constructParam, "sg_key", entity0.sg_key);
                        constructParam = genParam(constructParam, "sp_key", entity0.sp_key);
                        constructParam = genParam(constructParam, "subject_key", HomeExerAdapter.this.subjectKey);
                        Pdu.cmd.run(activity, cmdType, constructParam);
                    } else {
                        // Only the first case in case_list is offered, so case_list must hold at
                        // least one entry.
                        PointBean.CaseData caseData = entity0.case_list.get(0);
                        click.onClick(entity0.associated_no, caseData.id, entity0.name, caseData.amount, caseData.period_value, caseData.amount_original);
                    }
                } else {
                    // Reached when the subject itself is neither free nor owned. Purchase data
                    // then comes from the subject entry's first case_list item, not from the row.
                    String caseId = subjectObject.getJSONArray("case_list").getJSONObject(0).getString("id");
                    String productName = subjectObject.getString("name");
                    // Only this branch adds the ￥ prefix to prices. The point branch passes the
                    // case amounts as stored.
                    String money = "￥" + subjectObject.getJSONArray("case_list").getJSONObject(0).getString("amount");
                    String oldMoney = "￥" + subjectObject.getJSONArray("case_list").getJSONObject(0).getString("amount_original");
                    String timeLong = subjectObject.getJSONArray("case_list").getJSONObject(0).getString("period_value");
                    // Argument order is product, case id, name, price, period, original price. It
                    // does not follow the order of the locals.
                    click.onClick(subjectId, caseId, productName, money, timeLong, oldMoney);
                }
            }
        });
    }

    /**
     * Binds a second-level row in the same way as level 0, but with round add/subtract expand
     * icons. It turns off fake bold text on the title, and its purchase prompt uses product_name
     * instead of name.
     */
    private void setTypeLevel1(final BaseViewHolder helper, final MultiItemEntity item) {
        TextView title = (TextView) helper.getView(R.id.title);
        TextView done = (TextView) helper.getView(R.id.tv_done);
        RatingBar ratingBar = (RatingBar) helper.getView(R.id.ratingBar);
        ImageView ivQuick = (ImageView) helper.getView(R.id.iv_doexercise);
        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.lh_zj02, null);
        drawable1 = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
        final ImageView expandImg = (ImageView) helper.getView(R.id.iv_dot);
        // The layout is shared and holders are recycled, so the title's fake-bold flag is set
        // explicitly for this level.
        title.getPaint().setFakeBoldText(false);
        ivQuick.setImageDrawable(drawable1);
        final ExerBean1 entity1 = (ExerBean1) item;
        TextView tvContinue = (TextView) helper.getView(R.id.tv_continue);
        JSONObject value = Pdu.dp.getJsonObject("p.user.suggest");
        if (value != null && entity1.key.equals(JsonUtil.getJsonData(value, "btn.cmd_click.param.options.constructParam.point"))) {
            tvContinue.setVisibility(View.VISIBLE);
            tvContinue.setText(JsonUtil.getJsonData(value, "btn.text"));
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject value = Pdu.dp.getJsonObject("p.user.suggest");
                    String cmdType = JsonUtil.getJsonData(value, "btn.cmd_click.cmdType");
                    String constructParam = JsonUtil.getJsonData(value, "btn.cmd_click.param");
                    constructParam = genParam(constructParam, "point", entity1.key);
                    constructParam = genParam(constructParam, "sg_key", entity1.sg_key);
                    constructParam = genParam(constructParam, "sp_key", entity1.sp_key);
                    constructParam = genParam(constructParam, "subject_key", subjectKey);
                    Pdu.cmd.run(activity, cmdType, constructParam);
                }
            });
        } else {
            tvContinue.setVisibility(View.GONE);
        }
        float s = Float.parseFloat(entity1.questiontotal);
        // Same rating scale as level 0: done*5/total stars.
        ratingBar.setRating(entity1.done / (s / 5));
        title.setText(entity1.name);
        done.setText(entity1.done + "/" + entity1.questiontotal);
        Drawable moreImg = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
        moreImg = DrawableUtil.tintDrawable(moreImg, Style.themeA5);
        Drawable collapseImg = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
        collapseImg = DrawableUtil.tintDrawable(collapseImg, Style.themeA5);
        if (entity1.childSize > 0) {
            helper.setImageDrawable(R.id.iv_dot, entity1.isExpanded() ? collapseImg : moreImg);
        } else {
            helper.setImageDrawable(R.id.iv_dot, null);
        }
        expandImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = helper.getAdapterPosition();
                if (entity1.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);

                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray subjectArray = Pdu.dp.getJsonObject("p.subject").getJSONArray(Pdu.dp.get("p.user.setting.subjectgroup"));
                JSONObject subjectObject = null;
                for (int i = 0; i < subjectArray.size(); i++) {
                    JSONObject jsonObject = subjectArray.getJSONObject(i);
                    if (jsonObject.getString("key").equals(Pdu.dp.get("p.user.setting.subject"))) {
                        subjectObject = jsonObject;
                    }
                }
                String subjectType = subjectObject.getString("usability");
                String subjectKey = subjectObject.getString("key");
                String subjectId = subjectObject.getString("associated_no");
                if (checkSubject(subjectType, subjectKey)) {
                    // The point check uses the row's product_key, and the purchase callback sends
                    // product_name.
                    if (checkPoint(entity1.usability, entity1.product_key)) {
                        String cmdType = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.cmdType");
                        String constructParam = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.param");
                        constructParam = genParam(constructParam, "point", entity1.key);
                        constructParam = genParam(constructParam, "sg_key", entity1.sg_key);
                        constructParam = genParam(constructParam, "sp_key", entity1.sp_key);
                        constructParam = genParam(constructParam, "subject_key", HomeExerAdapter.this.subjectKey);
                        Pdu.cmd.run(activity, cmdType, constructParam);
                    } else {
                        PointBean.CaseData caseData = entity1.case_list.get(0);
                        click.onClick(entity1.associated_no, caseData.id, entity1.product_name, caseData.amount, caseData.period_value, caseData.amount_original);
                    }
                } else {
                    String caseId = subjectObject.getJSONArray("case_list").getJSONObject(0).getString("id");
                    String productName = subjectObject.getString("name");
                    String money = "￥" + subjectObject.getJSONArray("case_list").getJSONObject(0).getString("amount");
                    String oldMoney = "￥" + subjectObject.getJSONArray("case_list").getJSONObject(0).getString("amount_original");
                    String timeLong = subjectObject.getJSONArray("case_list").getJSONObject(0).getString("period_value");
                    click.onClick(subjectId, caseId, productName, money, timeLong, oldMoney);
                }
            }
        });
    }

    /**
     * Binds a leaf row. The expand icon is made INVISIBLE, so it still reserves its space, and the
     * quick-exercise icon is tinted gray. Taps follow the same subject and point checks as the
     * upper levels.
     */
    private void setTypeLevel2(BaseViewHolder holder, final MultiItemEntity item) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView done = (TextView) holder.getView(R.id.tv_done);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_dot);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);
        ImageView ivQuick = (ImageView) holder.getView(R.id.iv_doexercise);
        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.lh_zj02, null);
        drawable1 = DrawableUtil.tintDrawable(drawable1, Style.gray3);
        title.getPaint().setFakeBoldText(false);
        ivQuick.setImageDrawable(drawable1);
        final ExerBean2 entity2 = (ExerBean2) item;
        TextView tvContinue = (TextView) holder.getView(R.id.tv_continue);
        JSONObject value = Pdu.dp.getJsonObject("p.user.suggest");
        if (value != null && entity2.key.equals(JsonUtil.getJsonData(value, "btn.cmd_click.param.options.constructParam.point"))) {
            tvContinue.setVisibility(View.VISIBLE);
            tvContinue.setText(JsonUtil.getJsonData(value, "btn.text"));
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject value = Pdu.dp.getJsonObject("p.user.suggest");
                    String cmdType = JsonUtil.getJsonData(value, "btn.cmd_click.cmdType");
                    String constructParam = JsonUtil.getJsonData(value, "btn.cmd_click.param");
                    constructParam = genParam(constructParam, "point", entity2.key);
                    constructParam = genParam(constructParam, "sg_key", entity2.sg_key);
                    constructParam = genParam(constructParam, "sp_key", entity2.sp_key);
                    constructParam = genParam(constructParam, "subject_key", subjectKey);
                    Pdu.cmd.run(activity, cmdType, constructParam);
                }
            });
        } else {
            tvContinue.setVisibility(View.GONE);
        }
        float s = Float.parseFloat(entity2.questiontotal);
        // Same rating scale as the other levels: done*5/total stars.
        ratingBar.setRating(entity2.done / (s / 5));
        title.setText(entity2.name);

        done.setText(entity2.done + "/" + entity2.questiontotal);
        // INVISIBLE instead of GONE keeps leaf rows aligned with rows that do show a toggle.
        imageView.setVisibility(View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray subjectArray = Pdu.dp.getJsonObject("p.subject").getJSONArray(Pdu.dp.get("p.user.setting.subjectgroup"));
                JSONObject subjectObject = null;
                for (int i = 0; i < subjectArray.size(); i++) {
                    JSONObject jsonObject = subjectArray.getJSONObject(i);
                    if (jsonObject.getString("key").equals(Pdu.dp.get("p.user.setting.subject"))) {
                        subjectObject = jsonObject;
                    }
                }
                String subjectType = subjectObject.getString("usability");
                String subjectKey = subjectObject.getString("key");
                String subjectId = subjectObject.getString("associated_no");
                if (checkSubject(subjectType, subjectKey)) {
                    if (checkPoint(entity2.usability, entity2.product_key)) {
                        String cmdType = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.cmdType");
                        String constructParam = JsonUtil.getJsonData(contentObject, "btn_right.cmd_click.param");
                        constructParam = genParam(constructParam, "point", entity2.key);
                        constructParam = genParam(constructParam, "sg_key", entity2.sg_key);
                        constructParam = genParam(constructParam, "sp_key", entity2.sp_key);
                        constructParam = genParam(constructParam, "subject_key", HomeExerAdapter.this.subjectKey);
                        Pdu.cmd.run(activity, cmdType, constructParam);
                    } else {
                        PointBean.CaseData caseData = entity2.case_list.get(0);
                        click.onClick(entity2.associated_no, caseData.id, entity2.product_name, caseData.amount, caseData.period_value, caseData.amount_original);
                    }
                } else {
                    String caseId = subjectObject.getJSONArray("case_list").getJSONObject(0).getString("id");
                    String productName = subjectObject.getString("name");
                    String money = "￥" + subjectObject.getJSONArray("case_list").getJSONObject(0).getString("amount");
                    String oldMoney = "￥" + subjectObject.getJSONArray("case_list").getJSONObject(0).getString("amount_original");
                    String timeLong = subjectObject.getJSONArray("case_list").getJSONObject(0).getString("period_value");
                    click.onClick(subjectId, caseId, productName, money, timeLong, oldMoney);
                }
            }
        });
    }


    /**
     * Scrolls so that the target position ends up at the top when possible. Visible bounds come
     * from the layout positions of the first and last attached children, so the RecyclerView must
     * have at least one child.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // For example, with rows 10 to 15 visible: a target of 4 uses smoothScrollToPosition,
        // which stops once the row is visible. A target of 12 gives movePosition 2, and the list
        // scrolls by child 2's top offset so row 12 sits at the top. A target of 20 scrolls until
        // the row appears and records it.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards the child index, since getChildAt must stay within 0 to childCount-1.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // 记录需要进行平滑滚动的Item位置
            mToPosition = position;
            // The target and the flag are stored together, so a later step can finish aligning the
            // row once it has scrolled into view.
            mShouldScroll = true;
        }
    }

    private String genParam(String param, String nodeName, String nodeValue) {
        // Passes the path "options.constructParam." followed by nodeName to Pdu.dp.updateNode and
        // returns its result. For example, genParam(p, "point", k) passes
        // "options.constructParam.point" and k.
        return Pdu.dp.updateNode(param, "options.constructParam." + nodeName, nodeValue);
    }

    /**
     * Must be called before any tap that fails a check, since those taps call click.onClick
     * directly.
     */
    public void setClick(MyClick click) {
        this.click = click;
    }

    /**
     * Receives the product (associated no), its case id, name, price, period and original price,
     * in that order, when a purchase prompt is needed.
     */
    public interface MyClick {
        void onClick(String product, String no, String name, String price, String period, String original_price);
    }

    /**
     * Returns true at once for a "free" subject. Any other value defers to
     * CommonUtil.checkVirtualGoods with kind "subject"; subjectType must be non-null.
     */
    private boolean checkSubject(String subjectType, String subjectKey) {
        if (subjectType.equals("free")) {
            return true;
        } else {
            return CommonUtil.checkVirtualGoods("subject", subjectKey);
        }
    }

    /**
     * Same rule as checkSubject but with kind "point": "free" passes, and anything else depends on
     * CommonUtil.checkVirtualGoods for the given key.
     */
    private boolean checkPoint(String pointType, String pointKey) {
        if (pointType.equals("free")) {
            return true;
        } else {
            return CommonUtil.checkVirtualGoods("point", pointKey);
        }
    }
}
