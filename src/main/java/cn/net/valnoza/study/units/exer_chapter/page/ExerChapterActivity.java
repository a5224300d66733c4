/*
 * Builds a chapter-practice screen from a unit JSON and from locally stored data. The JSON
 * supplies the top bar, the subject switch bar, the option buttons and the exercise command. Then,
 * on an IO thread, the current subject's knowledge points are loaded from "p.point", filtered by
 * the current area groups, and given done/wrong/consolidate counts from stored progress, with each
 * parent summing its children. The finished model fills an expandable list. Tapping a point either
 * opens a bottom popup of options or, when the subject or point is not usable, a purchase dialog
 * that opens a transaction unit. The popup handlers share pointKey and doexerParam, which hold the
 * last tapped point.
 */
package cn.net.valnoza.study.units.exer_chapter.page;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.KonwledgeModel;
import cn.net.valnoza.study.model.PointBean;
import cn.net.valnoza.study.model.PopOptionsBtnBean;
import cn.net.valnoza.study.model.SubjectBean;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.utils.Tool;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.pdu.widget.Confirm;
import cn.net.valnoza.study.ui.adapter.PopOptionsAdapter;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.ScreenUtils;
import cn.net.valnoza.study.widgets.dialog.BottomBuyDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Handles both group and child taps of the expandable list, plus item taps on the option buttons
 * inside the bottom popup.
 */
public class ExerChapterActivity extends BaseActivity
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    /**
     * Created on the first non-null model. Later models are pushed into the same adapter with
     * setNewData.
     */
    private ExerChapterExpandListAdapter mExpandAdapter;
    /**
     * Built once in initView and reused. showPopWin toggles it, and it is also dismissed by the
     * doexercise option, by postRestData and in onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * Read in initData and used in initView to size the option list, so initData has to run before
     * initView.
     */
    private int screenHeight;
    /**
     * Title row of the popup; each tap sets it to the name of the tapped point.
     */
    private TextView tvPopTitle;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Filled from data.confirm. Together with confirmBtns, it is handed to Confirm.open when the
     * reset option is picked.
     */
    private String confirmTitle;
    /**
     * Kept as a JSON array string, not as parsed objects, because Confirm.open takes it in that
     * form.
     */
    private String confirmBtns;
    private String btn_left_cmdType, btn_left_param;
    private String subjectswitchbar_cmdType, subjectswitchbar_param;
    /**
     * doexerParam is kept as a JSON string so that each tap can patch options.constructParam.point
     * in it with Pdu.dp.updateNode.
     */
    private String doexerCmdType, doexerParam;
    /**
     * Key of the most recently tapped point. postRestData sends it as the point to reset.
     */
    private String pointKey;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stored in a field so that initView can derive the option list height from it.
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the styling below touches them.
        ButterKnife.bind(this, contentView);
        exerChapterContainer.setBackgroundColor(Style.white1);
        //顶部栏
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        //上方space
        llHeaderContainer.setBackgroundColor(Style.white1);
        // Sizes come from the shared style scale, so they follow the app's font settings instead
        // of fixed sp values.
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //中部space
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);
        // The popup content is inflated once here. Its title view and adapter are kept in fields
        // so later taps only change their content.
        View popView = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) popView.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) popView.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) popView.findViewById(R.id.erv_btn);

        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The option list gets a fixed height of 15% of the screen. For example, a 1920-pixel-high
        // screen gives (int)(1920 * 0.15f) = 288 px.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Thin gray divider between option rows, inset 44 dp from the left edge and not inset on
        // the right.
        ervBtn.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // The adapter is only created if it does not exist yet. Otherwise the existing one is just
        // refreshed, so its items are kept.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Taps on option buttons go to onItemClick below.
        popOptionsAdapter.setOnItemClickListener(this);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half-transparent black background. Together with focusable and outside-touchable, this
        // lets a tap outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the dimming that showPopWin applies, whichever way the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void doBusiness() {
        // Starts building the unit. The parsed data is handled in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean cached, String tag) {
        // If the data cannot be parsed, the confirm fields keep their previous values. The
        // dotted-path lookups below then run against a null object.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (jsonObject != null) {
            JSONObject confirmJson = jsonObject.getJSONObject("data").getJSONObject("confirm");
            confirmTitle = confirmJson.getString("title");
            confirmBtns = confirmJson.getJSONArray("btns").toJSONString();
        }
        // Each command is stored as a type and parameter pair. onClick and onBackPressed later
        // pass that pair to Pdu.cmd.run unchanged.
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.param");
        // The raw exercise-button JSON is kept as text. It is used here for the command and also
        // handed to the list adapter.
        String doexercise = JsonUtil.getJsonData(jsonObject, "data.pointlist.btn_doexercise");
        JSONObject doexJson = JsonUtil.toJSONObject(doexercise);
        if (doexJson != null) {
            JSONObject cmd_click = doexJson.getJSONObject("cmd_click");
            doexerCmdType = cmd_click.getString("cmdType");
            // A missing param leaves doexerParam as it was, so the last value from an earlier
            // build stays in use.
            JSONObject param = cmd_click.getJSONObject("param");
            if (param != null) {
                doexerParam = param.toJSONString();
            }
        }
        // The option buttons are cleared before they are added, so a rebuild replaces the list
        // instead of appending duplicates.
        List<PopOptionsBtnBean> list = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "data.pointlist.btn_list"), PopOptionsBtnBean.class);
        popOptionsAdapter.clear();
        popOptionsAdapter.addAll(list);
        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        String icon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        // The icon name from the JSON is turned into a drawable reference through the style, then
        // tinted gray.
        String leftIcon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(title);
        //科目
        String subjectLabel = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.label");
        chapterLabel.setText(subjectLabel);
        // The current subject is read off the main thread, and only its name is applied, back on
        // the main thread. If there is no subject, the sublabel is left unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                subscriber.onNext(CommonUtil.getSubject());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subject) {
                        if (subject != null) {
                            chapterSublabel.setText(subject.name);
                        }
                    }
                });

        //知识点
        Observable.create(new Observable.OnSubscribe<KonwledgeModel>() {
            @Override
            public void call(Subscriber<? super KonwledgeModel> subscriber) {
                // The whole knowledge pipeline in trimData, including the stored-data reads, runs
                // on an IO thread. Only the adapter work below runs on the main thread.
                subscriber.onNext(trimData());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KonwledgeModel>() {
                    @Override
                    public void call(KonwledgeModel model) {
                        if(model != null) {
                            // Only the first model creates the adapter and wires its purchase
                            // callback. Later rebuilds reuse that adapter, so the callback is set
                            // only once.
                            if (mExpandAdapter == null) {
                                mExpandAdapter = new ExerChapterExpandListAdapter(ExerChapterActivity.this, model, doexercise);
                                expandListView.setAdapter(mExpandAdapter);
                                mExpandAdapter.setClick(new ExerChapterExpandListAdapter.MyClick() {
                                    @Override
                                    public void onClick(String product, String no, String name, String price, String period, String original_price) {
                                        // Same purchase flow as showPop: a full-width bottom
                                        // dialog whose buy button opens the transaction unit for
                                        // this product and case.
                                        final BottomBuyDialog dialog = new BottomBuyDialog(ExerChapterActivity.this, R.style.bottom_dialog);
                                        dialog.setDes(name, price, period, original_price);
                                        dialog.show();
                                        Window dialogWindow = dialog.getWindow();
                                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        dialogWindow.setAttributes(lp);
                                        dialog.setBuyClick(new BottomBuyDialog.buyClick() {
                                            @Override
                                            public void buy() {
                                                // Fixed template for the transaction unit. Only
                                                // product and case are added before it is run
                                                // through "openUnit".
                                                JSONObject json = JsonUtil.toJSONObject("{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"mode\":\"product\",\"action\":\"transaction\"}}}");
                                                if (json != null) {
                                                    JSONObject options = json.getJSONObject("options");
                                                    JSONObject constructParam = options.getJSONObject("constructParam");
                                                    constructParam.put("product", product);
                                                    constructParam.put("case", no);
                                                    String params = json.toJSONString();
                                                    Pdu.cmd.run(ExerChapterActivity.this, "openUnit", params);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // The adapter is refreshed in place. This keeps the list's
                                // expanded state and the click wiring from the first build.
                                mExpandAdapter.setNewData(model);
                                mExpandAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Order matters here. Points are fetched first, then filtered by area, then given progress
     * counts, so the counts are only added to points that survive the filter. With no current
     * subject, it returns null and the subscriber skips the update.
     */
    private KonwledgeModel trimData(){
        SubjectBean subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            KonwledgeModel konwledge = getKonwledges(subjectBean.key);//获取知识点
            screenKonwledges(konwledge);//过滤
            // Stored progress for chapter points, as a JSON object keyed by point key.
            String processJSON = Pdu.dp.get("p.user.process.exercise.chapter.point");
            konwledge = statisticalKonwledges(konwledge, processJSON);
            return konwledge;

        }
        return null;
    }

    /**
     * "p.point" is a map from subject key to that subject's point list. The chosen list is wrapped
     * under "point" and parsed again so it matches the KonwledgeModel shape. For example, with
     * {"math":[…]} and subject "math", it becomes {"point":[…]}.
     */
    private KonwledgeModel getKonwledges(String subject) {
        Map<String, Object> point = JsonUtil.toJSONObject(Pdu.dp.get("p.point"), Map.class);
        Map<String, Object> result = new HashMap<>();
        result.put("point", point.get(subject));
        return JsonUtil.toJSONObject(new JSONObject(result).toJSONString(), KonwledgeModel.class);
    }

    /**
     * Keeps only top-level points whose area equals the key of one of the current area groups.
     * Children are not filtered. A point with an empty area is dropped whenever filtering runs.
     * When there are no area groups, or no points, the list is left untouched.
     */
    private void screenKonwledges(KonwledgeModel konwledge) {
        List<Tool.AreaGroup> areas = Tool.getCurAreaGroup();
        if (areas.size() > 0 && konwledge.point != null && konwledge.point.size() > 0) {
            List<PointBean> pointList = new ArrayList<>();
            for (int i = 0; i < konwledge.point.size(); i++) {
                PointBean pointBean = konwledge.point.get(i);
                for (Tool.AreaGroup area : areas) {
                    if(!TextUtils.isEmpty(pointBean.area)) {
                        if (area.getKey().equals(pointBean.area)) {
                            pointList.add(pointBean);
                            // Stops at the first matching area, so a point is added at most once
                            // even if several groups share its key.
                            break;
                        }
                    }
                }
            }
            // The list is refilled in place rather than replaced, so the model keeps the same list
            // object.
            konwledge.point.clear();
            konwledge.point.addAll(pointList);
        }
    }

    /**
     * Empty or missing point lists are returned unchanged. Without any stored progress, every node
     * is set to zero counts instead of being looked up.
     */
    private KonwledgeModel statisticalKonwledges(KonwledgeModel konwledge, String processJSON) {
        if (konwledge.point != null && konwledge.point.size() != 0) {
            if (!TextUtils.isEmpty(processJSON)) {
                Map<String, Object> process = JsonUtil.toJSONObject(processJSON, Map.class);
                konwledge.point = setKonwledgeData(konwledge.point, process);
            } else {
                setKonwledgeInitData(konwledge.point);
            }
        }
        return konwledge;
    }

    /**
     * Recursively copies each point's own counts from the progress map, then builds its totals in
     * comprehensive. A node's total is its own count plus its children's totals. For example, a
     * parent with done 2 and children whose totals are 3 and 4 gets allDone 2+3+4 = 9. Missing
     * fields read as 0 through getIntValue.
     */
    private List<PointBean> setKonwledgeData(List<PointBean> pointBeans, Map<String, Object> process) {
        for (PointBean pointBean : pointBeans) {
            Object obj = process.get(pointBean.key);
            if (obj != null) {
                JSONObject object = (JSONObject) obj;
                pointBean.consolidate = object.getIntValue("consolidate");
                pointBean.done = object.getIntValue("done");
                pointBean.wrong = object.getIntValue("wrong");
            }
            // Totals are only built where comprehensive is still null. A node that already has
            // totals keeps them, and its children are not revisited, although its own counts above
            // are still overwritten.
            if (pointBean.comprehensive == null) {
                if (pointBean.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    List<PointBean> children = setKonwledgeData(pointBean.child, process);
                    // Each child has a non-null comprehensive here: the recursive call either
                    // built one or the child already had one.
                    for (PointBean childBean : children) {
                        comprehensive.allConsolidate += childBean.comprehensive.allConsolidate;
                        comprehensive.allDone += childBean.comprehensive.allDone;
                        comprehensive.allWrong += childBean.comprehensive.allWrong;
                    }
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = comprehensive.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = comprehensive.allWrong + pointBean.wrong;
                } else {
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                }
            }
        }
        return pointBeans;
    }

    /**
     * Sets every count to zero and gives each node an empty Comprehensive. It only goes into
     * children when the node had no Comprehensive yet.
     */
    private void setKonwledgeInitData(List<PointBean> pointBeans) {
        for (PointBean pointBean : pointBeans) {
            pointBean.consolidate = 0;
            pointBean.done = 0;
            pointBean.wrong = 0;
            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }
    }

    @Override
    public void reload(String data) {
        // Rebuilds from LOCAL data and then runs passivecmd. postRestData does the same after a
        // successful reset.
        constructUnitData(LOCAL);
        passivecmd();
    }

    /**
     * The left top-bar button and the header each run the command pair parsed from the unit JSON.
     */
    @OnClick({R.id.ll_header_container, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the left top-bar button, instead of the default
        // behavior.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * A group that has children returns false, so the list expands or collapses it itself. A group
     * without children acts as a leaf: it opens the options popup and returns true to consume the
     * tap.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
        int count = mExpandAdapter.getChildrenCount(groupPosition);
        if (count > 0) {
            return false;
        }
        final PointBean pointBean = mExpandAdapter.getGroup(groupPosition);
        if (pointBean != null) {
            pointKey = pointBean.key;
            tvPopTitle.setText(pointBean.name);
            showPopWin();
            // The tapped point's key is written into the exercise command's parameters, so the
            // doexercise option starts practice for this point.
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", pointBean.key);
        }

        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Finds the user's current subject within the current subject group. Access is then
        // checked in two steps: first the subject, then the parent point. Only if both checks pass
        // does the child open the options popup. Otherwise a purchase dialog offers the point's
        // first case or, failing that, the subject's first case.
        final PointBean pointBean = mExpandAdapter.getGroup(groupPosition);
        String subjectgroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONArray jsonArray = Pdu.dp.getJsonObject("p.subject").getJSONArray(subjectgroupKey);
        JSONObject currentSubject = null;
        // The loop does not stop at the first match, so if several entries share the key, the last
        // one is used.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject.getString("key").equals(Pdu.dp.get("p.user.setting.subject"))) {
                currentSubject = jsonObject;
            }
        }

        String userability = currentSubject.getString("usability");
        String subject = currentSubject.getString("key");
        String product = currentSubject.getString("associated_no");
        if (checkSubject(userability, subject)) {
            if (checkPoint(pointBean.usability, pointBean.key)) {
                // The child's own key, not the parent's, becomes pointKey and the practice point.
                PointBean childBean = mExpandAdapter.getChild(groupPosition, childPosition);
                if (childBean != null) {
                    pointKey = childBean.key;
                    tvPopTitle.setText(childBean.name);
                    showPopWin();
                    doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", childBean.key);
                }
            } else {
                // Only the first purchase case of the point is offered. Its amounts are passed as
                // they are stored.
                PointBean.CaseData caseData = pointBean.case_list.get(0);
                showPop(pointBean.associated_no, caseData.id, pointBean.name, caseData.amount, caseData.period_value, caseData.amount_original);
            }
        } else {
            String no = currentSubject.getJSONArray("case_list").getJSONObject(0).getString("id");
            String name = currentSubject.getString("name");
            // In this branch, the current and original prices get a "￥" prefix before they reach
            // the dialog.
            String price = "￥" + currentSubject.getJSONArray("case_list").getJSONObject(0).getString("amount");
            String original_price = "￥" + currentSubject.getJSONArray("case_list").getJSONObject(0).getString("amount_original");
            String period = currentSubject.getJSONArray("case_list").getJSONObject(0).getString("period_value");
            showPop(product, no, name, price, period, original_price);
        }
        return true;
    }

    /**
     * Shows the bottom purchase dialog stretched to full screen width. Its buy button opens the
     * "user_transaction" unit, with the product and case number added to its construct parameters.
     */
    void showPop(final String product, final String no, String name, String price, String period, String original_price) {
        final BottomBuyDialog dialog = new BottomBuyDialog(ExerChapterActivity.this, R.style.bottom_dialog);
        dialog.setDes(name, price, period, original_price);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setBuyClick(new BottomBuyDialog.buyClick() {
            @Override
            public void buy() {
                JSONObject json = JsonUtil.toJSONObject("{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"mode\":\"product\",\"action\":\"transaction\"}}}");
                if (json != null) {
                    JSONObject options = json.getJSONObject("options");
                    JSONObject constructParam = options.getJSONObject("constructParam");
                    constructParam.put("product", product);
                    constructParam.put("case", no);
                    String params = json.toJSONString();

                    Pdu.cmd.run(ExerChapterActivity.this, "openUnit", params);
                }
            }
        });
    }

    /**
     * Works as a toggle: a second call while the popup is showing closes it. When the popup opens,
     * the screen is dimmed to half alpha after 300 ms, and only if it is still showing. A popup
     * closed within that delay therefore leaves the screen undimmed. The dismiss listener restores
     * the alpha afterwards.
     */
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(exerChapterContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            Observable
                    .timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.5f;
                                getWindow().setAttributes(lp);
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean btnBean = popOptionsAdapter.getItem(position);
        String message;
        switch (btnBean.type) {
            case "reset_data":
                message = "";
                Confirm.open(this, confirmTitle, message, confirmBtns);
                break;

            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A showing popup is closed so that its window does not outlive the activity.
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Casts the given activity, so it must be an ExerChapterActivity, and then starts the reset
     * for the last tapped point.
     */
    public void reset_data(Activity activity) {
        ((ExerChapterActivity) activity).postRestData();
    }

    /**
     * Closes the popup, shows loading, and posts the reset_data action for the current unit with
     * the key in pointKey. Loading ends on both success and error. Any parsed reply shows the
     * server message from rt.d.msg. Only when rt.s is true is the screen rebuilt from LOCAL data,
     * so the counts refresh. A reply that cannot be parsed shows a busy message.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject params = new JSONObject();
        params.put("point", pointKey);
        loading.start();
        new Api(unit.unitKey, "reset_data", params.toJSONString(),
                new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean cached) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(data);
                        if (jsonObject != null) {
                            JSONObject rt = jsonObject.getJSONObject("rt");
                            JSONObject d = rt.getJSONObject("d");
                            String msg = d.getString("msg");
                            boolean flag = rt.getBooleanValue("s");
                            Alert.open(msg);
                            if (flag) {
                                constructUnitData(LOCAL);
                                passivecmd();
                            }
                        } else {
                            Alert.open("服务器忙");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loading.finish();
                        Alert.open(msg);
                    }
                },
                this).request();
    }

    /**
     * "free" subjects are always usable. Any other value is settled by
     * CommonUtil.checkVirtualGoods for the "subject" type with this subject key.
     */
    private boolean checkSubject(String usability, String subject) {
        if (usability.equals("free")) {
            return true;
        } else {
            return CommonUtil.checkVirtualGoods("subject", subject);
        }
    }

    /**
     * Same rule for points: "free" passes, and anything else is checked as a "point" virtual good
     * by key.
     */
    private boolean checkPoint(String usability, String point) {
        if (usability.equals("free")) {
            return true;
        } else {
            return CommonUtil.checkVirtualGoods("point", point);
        }
    }

}
