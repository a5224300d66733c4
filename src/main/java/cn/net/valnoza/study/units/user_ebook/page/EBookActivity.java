/*
 * Lists the user's e-books and opens the chosen one in PdfViewActivity. initData creates the book
 * list, and initView wraps it in EBookAdapter, so initData has to run first. onConstructUnitData
 * reads the top bar setup from param and the book list from serverResData, then refills the shared
 * list in place so the adapter shows it. The left-button command, parameter and icon are stored in
 * fields there. The click handlers read those fields, and they are forwarded to PdfViewActivity so
 * it can draw the same top bar.
 */
package cn.net.valnoza.study.units.user_ebook.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.user_ebook.adapter.EBookAdapter;
import cn.net.valnoza.study.units.user_ebook.model.BookModel;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

//电子书
public class EBookActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_topbar_course_mark)
    ImageView tvTopbarCourseMark;
    @BindView(R.id.tv_topbar_course_text)
    TextView tvTopbarCourseText;
    @BindView(R.id.tv_topbar_course_right)
    LinearLayout tvTopbarCourseRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.view_empty)
    FrameLayout viewEmpty;

    /**
     * Title text size from the app style for base size 36. It is computed in initData and applied
     * in initView.
     */
    private int sp36;
    /**
     * These three fields are filled only in onConstructUnitData. The click handlers read them at
     * click time, so a click before the data arrives passes null.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_left_icon;

    /**
     * Shared with EBookAdapter by reference. onConstructUnitData clears and refills this same
     * object instead of assigning a new list, which keeps the adapter pointing at current data.
     */
    List<BookModel> list;
    EBookAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_eboox;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp36 = SkbApp.style.fontsize(36, false);
        // This list must exist before initView builds the adapter around it.
        list = new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        // The listener reads the command fields when clicked, not when it is set, so it picks up
        // values loaded later by onConstructUnitData.
        llTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(EBookActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
            }
        });
        adapter = new EBookAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the book's url and name, the unit, and the left-button command, parameter
                // and icon as extras. The keys must match the getStringExtra keys in
                // PdfViewActivity, which draws its whole top bar from them.
                Intent intent = new Intent(EBookActivity.this, PdfViewActivity.class);
                intent.putExtra("url",list.get(position).getUrl());
                intent.putExtra("unit",unit);
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("topbar_btn_left_cmdType", topbar_btn_left_cmdType);
                intent.putExtra("topbar_btn_left_param", topbar_btn_left_param);
                intent.putExtra("btn_left_icon", btn_left_icon);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void onConstructUnitData(String param, boolean success, String serverResData) {
        Log.e("ok"," serverResData= "+serverResData);
        // param carries the page setup. The top bar and the empty-view text below are applied from
        // it whether or not success is true.
        JSONObject jsonObj = JsonUtil.toJSONObject(param);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObj, "data.topbar.btn_left.cmd_click.param");

        String topBarTitle = JsonUtil.getJsonData(jsonObj, "data.topbar.title");
        tvTopbarTitle.setText(topBarTitle);

        btn_left_icon = JsonUtil.getJsonData(jsonObj, "data.topbar.btn_left.icon");
        // Maps the raw icon name through the app style. This mapped value is both drawn here and
        // passed on to PdfViewActivity.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String noItem=JsonUtil.getJsonData(jsonObj,"data.list.noitem");
        viewEmpty.addView(CommonUtil.getEmptyView(noItem));
        // The reply is parsed only when success is true. When it is false, nothing beyond the
        // setup above is shown. An empty serverResData, or a reply without rt, shows a fixed
        // alert.
        if (success) {
        if (!TextUtils.isEmpty(serverResData)) {
            // Expected reply shape: {"rt":{"s":true,"d":{"data":[...]}}}. When s is false, rt.e
            // holds the message passed to Alert.open.
            JSONObject localData = JsonUtil.toJSONObject(serverResData);
            JSONObject rtObj=localData.getJSONObject("rt");
            if (rtObj!=null){
            boolean s = rtObj.getBoolean("s");
            if (s) {
                JSONArray arr=rtObj.getJSONObject("d") .getJSONArray("data");
                // A missing or empty data array shows the empty view and hides the list. Earlier
                // contents of the shared list are left as they were.
                if (arr!=null&&arr.size()>0){
                    // fastjson maps each array element to a BookModel by matching its keys to
                    // BookModel properties.
                    List<BookModel> listRes=arr.toJavaList(BookModel.class);
                    // Clear, addAll, then notifyDataSetChanged, in that order, so the adapter
                    // redraws from the new contents before the list is made visible.
                    list.clear();
                    list.addAll(listRes);
                    adapter.notifyDataSetChanged();
                    viewEmpty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }else {
                    viewEmpty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } else {
                String error = rtObj.getString("e");
                Alert.open(error);

            }
            } else {
                //数据加载异常
                Alert.open("服务器返回数据异常");
            }
        } else {
            //数据加载异常
            Alert.open("服务器返回数据异常");
        }
        }
    }
}
