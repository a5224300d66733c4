/*
 * Lets the user pick a subject group, its extended options and a subject, then saves them on the
 * server. doBusiness and reload ask the framework for unit data. onConstructUnitData parses that
 * data into a SubjectGroupModel, fills the group tabs and passes one group to showGroup, which
 * rebuilds the flat option and subject lists and remembers that group. Option taps change
 * isSelected in place on the model, and save later reads those flags from the same group, so
 * options must be chosen before a subject is tapped. Back and the top-left button both run the
 * command read from pages_setting.
 */
package cn.net.valnoza.study.units.user_subject.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.user_subject.adapter.SubjectAdapter;
import cn.net.valnoza.study.units.user_subject.adapter.SubjectExtendAdapter;
import cn.net.valnoza.study.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.valnoza.study.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.valnoza.study.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.valnoza.study.units.user_subject.model.SubjectGroupModel;
import cn.net.valnoza.study.units.user_subject.model.SubjectLevel0Item;
import cn.net.valnoza.study.units.user_subject.model.SubjectLevel1Item;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Active:UserSubjectActivity
 * 选择科目: the subject groups as tabs, the shown group's extended settings (such as the exam
 * area) and its subjects with their progress. Tapping a subject saves the group, the subject and
 * the chosen options, closes the unit and reloads the page under it; back leaves the setting.
 */
public class UserSubjectActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.rv_extend)
    RecyclerView rvExtend;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    /**
     * pages_setting is the raw JSON string from the bundle. btn_left_cmdType and btn_left_param
     * are the command pair taken from it, run by both onClick and onBackPressed.
     */
    private String pages_setting, btn_left_cmdType, btn_left_param;
    private SubjectGroupAdapter groupAdapter;
    private SubjectAdapter subjectAdapter;
    private SubjectExtendAdapter extendAdapter;
    /** The group whose subjects show. */
    private SubjectGroupModel.SubjectgroupBean group;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    @Override
    public void initData(Bundle bundle) {
        // initView parses this string, so it has to be set before initView runs.
        pages_setting = bundle.getString("pages_setting");
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        JSONObject settings = JsonUtil.toJSONObject(pages_setting);
        btn_left_cmdType = JsonUtil.getJsonData(settings, "topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(settings, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(settings, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(settings, "topbar.title"));
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        topbarUnderline.setBackgroundColor(Style.gray4);

        groupAdapter = new SubjectGroupAdapter(this);
        groupAdapter.setOnItemClickListener(this);
        ervGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ervGroup.setAdapter(groupAdapter);

        extendAdapter = new SubjectExtendAdapter(new ArrayList<MultiItemEntity>());
        extendAdapter.setActivity(this);
        // position counts every row in the flat list, including the options of open settings,
        // which chooseOption relies on.
        extendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                chooseOption(position);
            }
        });
        rvExtend.setLayoutManager(new LinearLayoutManager(this));
        rvExtend.setAdapter(extendAdapter);

        subjectAdapter = new SubjectAdapter(new ArrayList<MultiItemEntity>());
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                chooseSubject(position);
            }
        });
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        rvSubject.setAdapter(subjectAdapter);
    }

    @Override
    public void doBusiness() {
        loading.start();
        constructUnitData();
    }

    @Override
    public void reload(String param) {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        loading.finish();
        // A failed load only alerts, with rt.d.msg from extra or a fixed fallback text, and then
        // still parses whatever unitData holds.
        if (!ok) {
            String msg = JsonUtil.getJsonData(JsonUtil.toJSONObject(extra), "rt.d.msg");
            Alert.open(TextUtils.isEmpty(msg) ? "网络异常" : msg);
        }
        SubjectGroupModel model = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"), SubjectGroupModel.class);
        // Tabs are cleared before the empty check, so no tabs remain when the new data has no
        // groups. That path returns before showGroup, so the option and subject lists are not
        // rebuilt.
        groupAdapter.clear();
        if (model == null || model.subjectgroup == null || model.subjectgroup.isEmpty()) {
            return;
        }
        groupAdapter.addAll(model.subjectgroup);
        // The first group is the default, and the loop keeps the last one with isSelected. For
        // groups A, B, C with only B flagged, B shows; with none flagged, A shows.
        SubjectGroupModel.SubjectgroupBean shown = model.subjectgroup.get(0);
        for (SubjectGroupModel.SubjectgroupBean bean : model.subjectgroup) {
            if (bean.isSelected) {
                shown = bean;
            }
        }
        showGroup(shown);
    }

    /** A group's tab was tapped: its subjects and settings show. */
    @Override
    public void onItemClick(int position) {
        showGroup(groupAdapter.getItem(position));
    }

    private void showGroup(SubjectGroupModel.SubjectgroupBean shown) {
        // save reads this field, so it must point at the group whose rows are on screen.
        group = shown;
        for (SubjectGroupModel.SubjectgroupBean bean : groupAdapter.getAllData()) {
            // Reference comparison marks exactly the shown group, which SubjectGroupViewHolder
            // colours and underlines after the notify.
            bean.isSelected = bean == shown;
        }
        groupAdapter.notifyDataSetChanged();

        List<MultiItemEntity> extend = new ArrayList<>();
        // A null subject_extend gives no setting rows. Each setting becomes a level 0 row holding
        // its options as sub-items, and its options list must not be null.
        for (int i = 0; shown.subject_extend != null && i < shown.subject_extend.size(); i++) {
            SubjectExtendLevel0Item lv0 = new SubjectExtendLevel0Item(shown.subject_extend.get(i));
            for (SubjectGroupModel.SubjectgroupBean.OptionsBean option : lv0.subjectExtendBean.options) {
                lv0.addSubItem(new SubjectExtendLevel1Item(option));
            }
            extend.add(lv0);
        }
        extendAdapter.setNewData(extend);

        List<MultiItemEntity> subjects = new ArrayList<>();
        for (int i = 0; shown.subject != null && i < shown.subject.size(); i++) {
            SubjectLevel0Item lv0 = new SubjectLevel0Item(shown.subject.get(i));
            List<SubjectGroupModel.SubjectgroupBean.ChildSubjectBean> child = lv0.subjectBean.child;
            for (int j = 0; child != null && j < child.size(); j++) {
                // Only the last child of each subject is flagged; with three children, index 2 is
                // true and 0 and 1 are false.
                child.get(j).isLastIndex = j == child.size() - 1;
                lv0.addSubItem(new SubjectLevel1Item(child.get(j)));
                // The branch that holds the chosen subject shows open.
                lv0.setExpanded(lv0.isExpanded() || child.get(j).isSelected);
            }
            subjects.add(lv0);
            // The adapter holds a flat list, so an open subject's children are inserted right
            // after it. A closed subject keeps them only as sub-items until expand adds them.
            if (lv0.isExpanded()) {
                subjects.addAll(lv0.getSubItems());
            }
        }
        subjectAdapter.setNewData(subjects);
    }

    /** An option row marks itself chosen among its setting's options; a setting row toggles. */
    private void chooseOption(int position) {
        MultiItemEntity item = extendAdapter.getItem(position);
        // Only option rows are handled here; a tap on a setting row returns with no change.
        if (!(item instanceof SubjectExtendLevel1Item)) {
            return;
        }
        int i = position;
        // Options follow their setting in the flat list, so walking back to the nearest level 0
        // row finds the owner. With rows [S0, o1, o2, S1, o3], tapping o3 at 4 stops at S1 at 3.
        while (!(extendAdapter.getItem(i) instanceof SubjectExtendLevel0Item)) {
            i--;
        }
        SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) extendAdapter.getItem(i);
        for (SubjectExtendLevel1Item option : lv0.getSubItems()) {
            // Reference comparison leaves exactly the tapped option selected within this setting;
            // other settings keep theirs.
            option.optionsBean.isSelected = option == item;
        }
        // The setting's subTitle now carries the option's label, so its row can show the choice.
        lv0.subjectExtendBean.subTitle = ((SubjectExtendLevel1Item) item).optionsBean.label;
        // Both the setting row and its sibling options changed, so the whole list is refreshed.
        extendAdapter.notifyDataSetChanged();
    }

    /** A subject with children opens or closes; any other subject is chosen. */
    private void chooseSubject(int position) {
        MultiItemEntity item = subjectAdapter.getItem(position);
        if (item instanceof SubjectLevel1Item) {
            save(group.key, ((SubjectLevel1Item) item).childSubjectBean.key);
            return;
        }
        SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
        // A subject with no sub-items is saved at once. One with children only opens or closes,
        // without animation.
        if (lv0.getSubItems() == null || lv0.getSubItems().isEmpty()) {
            save(group.key, lv0.subjectBean.key);
        } else if (lv0.isExpanded()) {
            subjectAdapter.collapse(position, false);
        } else {
            subjectAdapter.expand(position, false);
        }
    }

    /**
     * Asks the server to set the subject group, the subject and the chosen option of each extended
     * setting; on success the unit closes and the page under it reloads.
     */
    public void save(String subjectgroup, String subject) {
        JSONObject param = new JSONObject();
        param.put("subjectgroup", subjectgroup);
        param.put("subject", subject);
        // Each setting adds its field with the value of its selected option. A setting with none
        // selected adds no key, and if several were selected the later put wins.
        for (int i = 0; group.subject_extend != null && i < group.subject_extend.size(); i++) {
            for (SubjectGroupModel.SubjectgroupBean.OptionsBean option : group.subject_extend.get(i).options) {
                if (option.isSelected) {
                    param.put(group.subject_extend.get(i).field, option.value);
                }
            }
        }
        // The request runs under this unit's key with action save_subject. The spinner starts just
        // before it is sent, and both callbacks stop it.
        Api api = new Api(unit.unitKey, "save_subject", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(response).getJSONObject("rt");
                if (rt != null && rt.getBooleanValue("s")) {
                    // Success is rt.s being true. The unit then closes with action reload, so the
                    // page underneath rebuilds with the new setting.
                    Pdu.cmd.run(UserSubjectActivity.this, "closeUnit", CommonUtil.genClickEventJson(null, null, "reload"));
                } else {
                    Alert.open(rt == null ? "服务器忙" : rt.getJSONObject("d").getString("msg"));
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open("网络异常");
            }
        }, this);
        loading.start();
        api.request();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick(View view) {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does only what the configured command does, the same as the
        // top-left button.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
