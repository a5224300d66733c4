/*
 * Turns a two-level tree of knowledge points (the groups in KonwledgeModel.point and each group's
 * child list) into rows of an expandable list. Each row shows done/total and consolidated/wrong
 * counts and a rounded percentage ring. The constructor reads an icon, a command type and a
 * command parameter from a JSON config, along with the current subject group key. Tapping a row's
 * exercise area calls exercise, which checks the current subject and then the point. If both are
 * open, it runs the configured command with the point key written into the parameter; otherwise it
 * passes the first purchase case to the MyClick callback.
 */
package cn.net.valnoza.study.units.exer_chapter.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.KonwledgeModel;
import cn.net.valnoza.study.model.PointBean;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.DrawableUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.DonutProgress;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the purchase details for whatever blocked the tap. For a locked subject, amount and
     * amount_original arrive prefixed with "￥"; for a locked point they are passed exactly as
     * stored in the case data.
     */
    public interface MyClick{
        void onClick(String associated_no,String caseId,String title,String amount,String period_value,String amount_original);
    }

    /**
     * Assigned only through setClick. exercise calls it whenever a subject or point is locked, so
     * setClick must run before such a tap can happen.
     */
    MyClick click;

    private Activity activity;
    // 目前展示数据
    private KonwledgeModel konwledgeModel;
    /**
     * Built from the config's "icon" value passed through SkbApp.style.iconStr, then tinted with
     * Style.themeA1 on every group and child row.
     */
    private String doexercise_url;
    private final String cmdType;
    /**
     * Not final because exercise reassigns it on each permitted tap. The next tap therefore starts
     * from a parameter that already holds the previous point key at the genParam path.
     */
    private String param;
    /**
     * Read once here from p.user.setting.subjectgroup. exercise uses it as the name of the array
     * inside p.subject that it searches for the current subject.
     */
    String subjectgroupKey="";

    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel model, String json) {
        this.activity = activity;
        //数据源
        konwledgeModel = model;

        // The remaining keys are dotted paths into this object: "icon", "cmd_click.cmdType" and
        // "cmd_click.param".
        JSONObject obj = JsonUtil.toJSONObject(json);
        doexercise_url = JsonUtil.getJsonData(obj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);

        cmdType = JsonUtil.getJsonData(obj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(obj, "cmd_click.param");
        subjectgroupKey =Pdu.dp.get("p.user.setting.subjectgroup");

    }

    // 把知识点写入参数的 options.constructParam.point 节点
    private String genParam(String param, String point) {
        String path = "options.constructParam.point";
        return Pdu.dp.updateNode(param, path, point);
    }

    @Override
    public int getGroupCount() {
        // A null point list reports zero groups, so the list never asks the other methods about a
        // group position.
        return konwledgeModel.point == null ? 0 : konwledgeModel.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only reached for existing groups, so point is non-null here. A null child list counts as
        // zero children, which is the case getGroupView draws as a leaf.
        return konwledgeModel.point.get(groupPosition).child == null ? 0
                : konwledgeModel.point.get(groupPosition).child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        if (konwledgeModel.point == null) {
            return null;
        }
        return konwledgeModel.point.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        if (konwledgeModel.point == null
                || konwledgeModel.point.get(groupPosition).child == null) {
            return null;
        }
        return konwledgeModel.point.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Together with hasStableIds returning true, a group's id follows
        // its index rather than its data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child index is returned, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Caches the view lookups of one group row and is stored as the row's tag, so a recycled row
     * skips findViewById.
     */
    static class ViewHolder {
        TextView title;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        ImageView iv_dot;
        ImageView iv_dot2;
        View bottom_line;
        View top_line;
        LinearLayout ll_dot;
        FrameLayout fl_exercise;
        DonutProgress donut_process;
        View underline;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A layout is inflated only when the list offers no recycled view; otherwise the holder
        // saved in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every property below is set again on each bind, because a recycled row still carries the
        // values of whatever point it showed before.
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);
        final PointBean data = konwledgeModel.point.get(groupPosition);

        holder.title.setText(data.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        String doneStr = "已练：" + data.comprehensive.allDone + "/" + data.questiontotal;
        holder.tv_done.setText(doneStr);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        String consolidateStr = "巩固：" + data.comprehensive.allConsolidate + "/" + data.comprehensive.allWrong;
        holder.tv_consolidate.setText(consolidateStr);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        //取 已做题目/全部题目总数 百分比结果，四舍五入
        int progress = (int) ((double) data.comprehensive.allDone * 100.0 / (double) data.questiontotal + 0.5);
        holder.donut_process.setProgress(progress);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        holder.underline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, holder.iv_doexercise);

        // A group without children is drawn as a leaf: a plain round dot replaces the plus/minus
        // icon, and no line runs down to children.
        if (data.child == null || data.child.size() == 0) {
            //没有小条目
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable d = DrawableUtil.genRoundDrawable(Style.themeA1,
                    DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(d);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }
        else {
            // 有子项
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);

            // When expanded, the minus icon shows and bottom_line links the group to its children;
            // the underline is removed so that it doesn't cut through that link.
            if (isExpanded) {
                //控制加减号以及虚线
                Resources rs = SkbApp.getmContext().getResources();
                Drawable drawable = ResourcesCompat.getDrawable(rs, R.drawable.round_sub, null);
                Drawable d = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(d);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            }
            else {
                Resources rs = SkbApp.getmContext().getResources();
                Drawable drawable = ResourcesCompat.getDrawable(rs, R.drawable.round_add, null);
                Drawable d = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(d);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }

        }

        // The listener is replaced on each bind so that the captured data belongs to the current
        // position, not to the recycled row's earlier point.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exercise(data, data.key);
            }
        });
        return convertView;
    }

    /**
     * Opens the practice of pointKey when the current subject and the point data are open to the
     * user; otherwise hands the first case of what is locked to the purchase prompt.
     */
    private void exercise(PointBean data, String pointKey) {
        // The subject array sits under p.subject at the key subjectgroupKey.
        JSONArray jsonArray=Pdu.dp.getJsonObject("p.subject").getJSONArray(subjectgroupKey);

        JSONObject currentSubject=null;
        // The loop does not stop at a match, so if several entries share the key, the last one
        // wins. The current subject setting must be present, because the code below reads from
        // currentSubject.
        for (int i=0;i<jsonArray.size();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            if(jsonObject.getString("key").equals(Pdu.dp.get("p.user.setting.subject"))){
                currentSubject=jsonObject;
            }
        }
        // The subject is checked first; the point is checked only once the subject passes.
        if(checkSubject(currentSubject.getString("usability"),currentSubject.getString("key"))){
            if(checkPoint(data.usability,data.key)){
                param = genParam(param, pointKey);
                Pdu.cmd.run(activity, cmdType, param);
            }
            else {
                // A locked point offers only its first case, so case_list needs at least one
                // entry.
                PointBean.CaseData caseData=data.case_list.get(0);
                click.onClick(data.associated_no, caseData.id,data.name,caseData.amount,caseData.period_value,caseData.amount_original);
            }
        }else {
            // A locked subject sends its own name and associated_no, plus its first case with both
            // prices prefixed by "￥".
            String associated_no=currentSubject.getString("associated_no");
            String caseId=currentSubject.getJSONArray("case_list").getJSONObject(0).getString("id");
            String title=currentSubject.getString("name");
            String amount="￥"+currentSubject.getJSONArray("case_list").getJSONObject(0).getString("amount");
            String amount_original="￥"+currentSubject.getJSONArray("case_list").getJSONObject(0).getString("amount_original");
            String period_value=currentSubject.getJSONArray("case_list").getJSONObject(0).getString("period_value");
            click.onClick(associated_no,caseId,title,amount,period_value,amount_original);
        }
    }

    /**
     * Same role as ViewHolder, but for the child layout item_point_lv1. Child rows have no
     * plus/minus dot and no iv_dot2.
     */
    static class ChildViewHolder {
        TextView title;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        ImageView iv_dot;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.top_line = convertView.findViewById(R.id.top_line);
            // The field named ll_container is looked up by the id fl_container and cast to
            // LinearLayout.
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.bottom_line.setBackgroundColor(Style.themeA1);
        holder.top_line.setBackgroundColor(Style.themeA1);

        final PointBean pointBean = konwledgeModel.point.get(groupPosition).child.get(childPosition);

        holder.title.setText(pointBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        // Every child row gets the gray6 background and the same small round dot, whatever its
        // data.
        holder.ll_container.setBackgroundColor(Style.gray6);
        Drawable d = DrawableUtil.genRoundDrawable(Style.themeA1,
                DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(d);

        String doneStr = "已练：" + pointBean.comprehensive.allDone + "/" + pointBean.questiontotal;
        holder.tv_done.setText(doneStr);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        String consolidateStr = "巩固：" + pointBean.comprehensive.allConsolidate + "/" + pointBean.comprehensive.allWrong;
        holder.tv_consolidate.setText(consolidateStr);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        //取 已做题目/全部题目总数 百分比结果，四舍五入
        int progress = (int) ((double) pointBean.comprehensive.allDone * 100.0 / (double) pointBean.questiontotal + 0.5);
        holder.donut_process.setProgress(progress);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, holder.iv_doexercise);
        // The last child hides both lines, which ends the connector that starts at the expanded
        // group's bottom_line.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject and point gates read the parent group's usability, key and cases,
                // while the command parameter uses this child's key.
                exercise(konwledgeModel.point.get(groupPosition), pointBean.key);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only the model reference is replaced. The adapter does not call notifyDataSetChanged itself,
     * so the caller must refresh the list.
     */
    public void setNewData(KonwledgeModel streamData) {
        konwledgeModel = streamData;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    /**
     * "free" passes without a lookup; any other value asks CommonUtil.checkVirtualGoods about the
     * subject key. usability must be non-null because equals is called on it.
     */
    private boolean checkSubject(String usability, String key){
        boolean bool;
        if(usability.equals("free")){
            bool=true;
        }
        else bool= CommonUtil.checkVirtualGoods("subject", key);

        return bool;
    }
    /**
     * Same rule as checkSubject, but the lookup is made with the "point" type and the point key.
     */
    private boolean checkPoint(String usability, String key){
        boolean bool;
        if(usability.equals("free")){
            bool=true;
        }
        else bool= CommonUtil.checkVirtualGoods("point", key);
        return bool;
    }
}
