/*
 * Builds the chapter-exercise block. getData turns the current subject's entry in "p.point" into a
 * three-level tree: chapter ExerBean0, then section ExerBean1, then point ExerBean2. Each node
 * first takes the user's own progress from "p.user.process.exercise.chapter.point.<key>" and then
 * adds the counts of its children. setUI shows the tree in the holder's RecyclerView through a
 * HomeExerAdapter that is made on the first call and only given new data on later calls. A
 * purchase click from the adapter opens a bottom dialog, whose buy button runs an "openUnit"
 * command carrying the product and case number.
 */
package cn.net.valnoza.study.units.home.blocks;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.model.PointBean;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.home.adapter.HomeExerAdapter;
import cn.net.valnoza.study.units.home.model.ExerBean0;
import cn.net.valnoza.study.units.home.model.ExerBean1;
import cn.net.valnoza.study.units.home.model.ExerBean2;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.dialog.BottomBuyDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ExerChapter {

    /**
     * The outer list, passed on to the adapter.
     */
    RecyclerView outerRecyclerView;
    /**
     * Kept across setUI calls. It is created only on the first call, and later calls only swap its
     * data.
     */
    HomeExerAdapter adapter;
    private ArrayList<MultiItemEntity> list;

    public ExerChapter(RecyclerView outerRecyclerView) {
        this.outerRecyclerView = outerRecyclerView;
    }

    /**
     * Read once when the instance is built, so getData works from this snapshot and does not see
     * later changes to "p.point".
     */
    JSONObject pointObject = Pdu.dp.getJsonObject("p.point");

    public boolean setUI(BaseViewHolder holder, Activity context, String subjectKey, JSONObject contentJson) {
        TextView tvMy = (TextView) holder.getView(R.id.tv_my);

        TextView tvDivider = (TextView) holder.getView(R.id.tv_divider);
        tvDivider.setBackgroundColor(Style.themeA1);

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        LinearLayout ll_view = (LinearLayout) holder.getView(R.id.ll_view);
        //布局选择
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turning off nested scrolling leaves the scrolling of this inner list to the outer list.
        recyclerView.setNestedScrollingEnabled(false);

        //一级数据
        list = getData(subjectKey);

        // The content path passed to the adapter.
        String path = JsonUtil.getJsonData(contentJson, "blocks_exer_chapter.content");
        if (adapter == null) {
            // subjectKey and path reach the adapter only here, on first creation. Later calls pass
            // only the new list.
            adapter = new HomeExerAdapter(list, outerRecyclerView, path, context, subjectKey);
            recyclerView.setAdapter(adapter);
            adapter.setClick(new HomeExerAdapter.MyClick() {
                @Override
                public void onClick(String product, final String no, String name, String price, String period, String original_price) {
                    final BottomBuyDialog dialog = new BottomBuyDialog(context, R.style.bottom_dialog);
                    dialog.setDes(name, price, period, original_price);
                    dialog.show();

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    // The dialog fills the width and fits its content in height. The attributes
                    // are applied after show(), once the window exists.
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // Applied after show(), once the dialog's window exists.
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                    dialog.setBuyClick(new BottomBuyDialog.buyClick() {
                        @Override
                        public void buy() {
                            //跳转购买
                            String productBuy = "{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"mode\":\"product\",\"action\":\"transaction\"}}}";
                            JSONObject buy = JsonUtil.toJSONObject(productBuy);
                            // Parsing is checked for null, so the command runs only when the
                            // template parsed.
                            if (buy != null) {
                                JSONObject constructParam = buy.getJSONObject("options").getJSONObject("constructParam");
                                constructParam.put("product", product);
                                constructParam.put("case", no);
                                String keyword = buy.toJSONString();
                                Pdu.cmd.run(context, "openUnit", keyword);
                            }
                        }
                    });
                }
            });
        } else {
            adapter.setNewData(list);
        }
        // Both the visibility and the return value depend on the number of chapters only, not on
        // sections or points.
        CommonUtil.setRvVisibility(((list.size() == 0) ? false : true), ll_view);
        return ((list.size() == 0) ? false : true);
    }


    /**
     * Returns an empty list when there is no "p.point" data or no entry for the subject.
     */
    private ArrayList<MultiItemEntity> getData(String subjectKey) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        JSONArray jsonArray = null;

        if (pointObject != null) {
            jsonArray = pointObject.getJSONArray(subjectKey);

            for (int u = 0; jsonArray != null && u < jsonArray.size(); u++) {
                //章
                ExerBean0 exerBean0 = new ExerBean0();
                JSONObject json0 = jsonArray.getJSONObject(u);
                exerBean0.sg_key = json0.getString("sg_key");
                exerBean0.key = json0.getString("key");
                exerBean0.name = json0.getString("name");
                exerBean0.questiontotal = json0.getString("questiontotal");
                exerBean0.sp_key = json0.getString("sp_key");

                exerBean0.usability = json0.getString("usability"); //付费章节

                exerBean0.associated_no = json0.getString("associated_no");

                // The chapter's case list becomes an empty list when missing or empty. The same
                // list object is then given to every section and point under this chapter.
                JSONArray child_array = json0.getJSONArray("case_list");
                Log.e("ok", "json0 = " + json0);
                List<PointBean.CaseData> caseDataList = new ArrayList<>();
                if (child_array != null && child_array.size() > 0) {
                    caseDataList = child_array.toJavaList(PointBean.CaseData.class);
                }

                exerBean0.case_list = caseDataList;

                //章 添加子属性：节
                JSONArray child_array1 = json0.getJSONArray("child");
                // The chapter's stored progress is loaded before its sections are added in. For
                // example, a stored done of 3 with sections whose done are 2 and 4 gives a chapter
                // done of 9.
                exerBean0 = trimExer0(exerBean0);
                for (int a1 = 0; child_array1 != null && a1 < child_array1.size(); a1++) {
                    JSONObject json1 = child_array1.getJSONObject(a1);
                    ExerBean1 exerBean1 = new ExerBean1();

                    exerBean1.sg_key = json1.getString("sg_key");
                    exerBean1.key = json1.getString("key");
                    exerBean1.name = json1.getString("name");
                    exerBean1.questiontotal = json1.getString("questiontotal");
                    exerBean1.sp_key = json1.getString("sp_key");
                    exerBean1.usability = json1.getString("usability"); //付费节

                    // Sections take associated_no and product_name from the chapter record, and
                    // product_key from their own record.
                    exerBean1.associated_no = json0.getString("associated_no");
                    exerBean1.product_name = json0.getString("name");
                    exerBean1.product_key = json1.getString("product_key");

                    exerBean1.case_list = caseDataList;

                    //节 添加子属性：知识点3级
                    JSONArray child_array2 = json1.getJSONArray("child");
                    // Each section loads its own stored progress first, and its points' counts are
                    // then added on top.
                    exerBean1 = trimExer1(exerBean1);
                    for (int a2 = 0; child_array2 != null && a2 < child_array2.size(); a2++) {
                        JSONObject json2 = child_array2.getJSONObject(a2);
                        ExerBean2 exerBean2 = new ExerBean2();

                        exerBean2.sg_key = json2.getString("sg_key");
                        exerBean2.key = json2.getString("key");
                        exerBean2.name = json2.getString("name");
                        exerBean2.questiontotal = json2.getString("questiontotal");
                        exerBean2.sp_key = json2.getString("sp_key");
                        exerBean2.usability = json2.getString("usability"); //付费点

                        // Points also take associated_no and product_name from the chapter record.
                        exerBean2.associated_no = json0.getString("associated_no");
                        exerBean2.product_name = json0.getString("name");
                        exerBean2.product_key = json2.getString("product_key");

                        exerBean2.case_list = caseDataList;

                        exerBean2 = trimExer2(exerBean2);

                        //累计知识点进度到节
                        exerBean1.done += exerBean2.done;
                        exerBean1.consolidate += exerBean2.consolidate;
                        exerBean1.wrong += exerBean2.wrong;
                        exerBean1.addSubItem(exerBean2);
                    }
                    //记录子项数量
                    exerBean1.childSize = child_array2 == null ? 0 : child_array2.size();

                    //累计节进度到章
                    exerBean0.done += exerBean1.done;
                    exerBean0.consolidate += exerBean1.consolidate;
                    exerBean0.wrong += exerBean1.wrong;
                    exerBean0.addSubItem(exerBean1);
                }
                //记录子项数量
                exerBean0.childSize = child_array1 == null ? 0 : child_array1.size();

                res.add(exerBean0);
            }
        }
        return res;
    }


    /* 章*/
    private ExerBean0 trimExer0(ExerBean0 exerBean0) {
        // All three levels read from the same path prefix, so chapter, section and point keys
        // share one namespace. Without a record, the counts keep their defaults. getIntValue
        // yields 0 for a missing field.
        String userExerProcessPath = "p.user.process.exercise.chapter.point." + exerBean0.key;
        JSONObject exerProcessJson = Pdu.dp.getJsonObject(userExerProcessPath);
        if (exerProcessJson != null) {
            exerBean0.done = exerProcessJson.getIntValue("done");
            exerBean0.consolidate = exerProcessJson.getIntValue("consolidate");
            exerBean0.wrong = exerProcessJson.getIntValue("wrong");
        }
        return exerBean0;
    }

    /* 节*/
    private ExerBean1 trimExer1(ExerBean1 exerBean1) {
        String userExerProcessPath = "p.user.process.exercise.chapter.point." + exerBean1.key;
        JSONObject exerProcessJson = Pdu.dp.getJsonObject(userExerProcessPath);
        if (exerProcessJson != null) {
            exerBean1.done = exerProcessJson.getIntValue("done");
            exerBean1.consolidate = exerProcessJson.getIntValue("consolidate");
            exerBean1.wrong = exerProcessJson.getIntValue("wrong");
        }
        return exerBean1;
    }

    /* 点*/
    private ExerBean2 trimExer2(ExerBean2 exerBean2) {
        String userExerProcessPath = "p.user.process.exercise.chapter.point." + exerBean2.key;
        JSONObject exerProcessJson = Pdu.dp.getJsonObject(userExerProcessPath);
        if (exerProcessJson != null) {
            exerBean2.done = exerProcessJson.getIntValue("done");
            exerBean2.consolidate = exerProcessJson.getIntValue("consolidate");
            exerBean2.wrong = exerProcessJson.getIntValue("wrong");
        }
        return exerBean2;
    }

    private String genParam(String keyword, String param, String value) {
        // Sets options.constructParam.<param> to value in the given JSON text and returns the
        // result.
        String json = Pdu.dp.updateNode(keyword, "options.constructParam." + param, value);
        return json;
    }
}
