/*
 * Sells a course or package the user does not own. initData reads the course no, initView styles
 * the top bar and the buy bar and wires both buttons, and doBusiness requests unit data.
 * onConstructUnitData reads p.course.<no>, decides which record is sold, picks its price case into
 * product and chosen, and shows or hides the buy area. The buy button later reads product and
 * chosen, so it reflects the latest unit data. The content fragment is added once, and which one
 * depends on whether the course has children.
 */
package cn.net.valnoza.study.units.user_course.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The page of a course or package the user doesn't own: a package's courses
 * (PackageCourseForScFragment) or a course's lessons on trial (UserCourseLiveListForScFragment),
 * and the buy bar with the default price case, which orders it (an identity course: its identity)
 * through user_transaction.
 */
public class UserCourseShoppingGuideActivity extends BaseActivity {
    TextView tvTopbarTitle;
    ImageView ivTopbarLeft;
    TextView tvBuyInfo;
    TextView btnBuy;
    String no;
    /** What the buy bar sells: the course, or the identity (associated_no) of an identity course. */
    String product;
    String leftCmdType;
    String leftParam;
    /** The price case the buy bar offers, or null when nothing sells the course. */
    JSONObject chosen;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    @Override
    public void initData(Bundle bundle) {
        no = JsonUtil.toJSONObject(unit.constructParam).getString("no");
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = findViewById(R.id.iv_topbar_left);
        tvBuyInfo = findViewById(R.id.tv_buy_info);
        btnBuy = findViewById(R.id.btn_buy);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvBuyInfo.setTextColor(Style.red1);
        btnBuy.setBackgroundColor(Style.themeA1);
        btnBuy.setTextColor(Style.white1);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an openUnit command for user_transaction from a fixed template, then adds
                // the sold record and the case: product "c12" with case id "3" gives
                // constructParam with mode "product", action "transaction", product "c12" and case
                // "3".
                JSONObject json = JsonUtil.toJSONObject("{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"mode\":\"product\",\"action\":\"transaction\"}}}");
                JSONObject constructParam = json.getJSONObject("options").getJSONObject("constructParam");
                constructParam.put("product", product);
                constructParam.put("case", chosen.getString("id"));
                Pdu.cmd.run(UserCourseShoppingGuideActivity.this, "openUnit", json.toJSONString());
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        JSONObject data = JsonUtil.toJSONObject(unitData);
        leftCmdType = JsonUtil.getJsonData(data, "data.pages.shopping_guide.topbar.btn_left.cmd_click.cmdType");
        leftParam = JsonUtil.getJsonData(data, "data.pages.shopping_guide.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.pages.shopping_guide.topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        JSONObject course = Pdu.dp.getJsonObject("p.course." + no);
        tvTopbarTitle.setText(course.getString("name"));
        btnBuy.setText(JsonUtil.getJsonData(data, "data.pages.shopping_guide.buy.btn"));
        // An identity course sells the course named by its associated_no; any other course sells
        // itself, and product is the no of whichever record was chosen.
        JSONObject sold = "identity".equals(course.getString("usability"))
                ? Pdu.dp.getJsonObject("p.course." + course.getString("associated_no")) : course;
        product = sold.getString("no");
        JSONArray cases = sold.getJSONArray("case_list");
        // Reset before the loop so that a later unit-data callback cannot keep a case from earlier
        // data.
        chosen = null;
        // The first case is taken as a fallback and each case flagged default replaces it, so the
        // last default wins. For cases [A, B default, C default] the choice goes A, then B, then
        // C. With no default the first case stays, and with a missing or empty case_list chosen
        // stays null.
        for (int i = 0; cases != null && i < cases.size(); i++) {
            if (chosen == null || cases.getJSONObject(i).getBooleanValue("default")) {
                chosen = cases.getJSONObject(i);
            }
        }
        // An amount of "199" shows as "￥199"; with no case the text is empty and the buy area
        // below is hidden.
        tvBuyInfo.setText(chosen == null ? "" : "￥" + chosen.getString("amount"));
        findViewById(R.id.ll_area_buy).setVisibility(chosen == null ? View.GONE : View.VISIBLE);

        // Only adds a fragment while fl_content is empty, so repeated callbacks or restored
        // fragments do not add a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            JSONArray child = course.getJSONArray("child");
            // A course with a non-empty child array is a package and gets the course list with the
            // area_list.course settings; otherwise the lesson list gets the area_list.live
            // settings.
            Fragment fragment = child != null && !child.isEmpty()
                    ? PackageCourseForScFragment.newInstance(unit.unitKey, no, JsonUtil.getJsonData(data, "data.pages.shopping_guide.area_list.course"))
                    : UserCourseLiveListForScFragment.newInstance(unit.unitKey, no, JsonUtil.getJsonData(data, "data.pages.shopping_guide.area_list.live"));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, both the key and the top-bar button, runs the btn_left command from
        // data.pages.shopping_guide instead of finishing the activity.
        Pdu.cmd.run(this, leftCmdType, leftParam);
    }

    @Override
    public void reload(String param) {
    }
}
