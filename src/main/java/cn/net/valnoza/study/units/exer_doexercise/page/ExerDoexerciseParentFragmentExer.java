/*
 * Runs one parent page of an exercise session: a pager of question pages plus, when the page JSON
 * has "qdInfo", a tabbed material area whose height a handle drags. The page JSON comes in through
 * newInstance or setParam, and startBindData builds everything once via initView then initData,
 * which creates the first two question views; loadNextPage adds one more each time the pager
 * settles on a new page. Clicks go through ChildPagerClick into setAnswer or setMultipleAnswer,
 * which grade, draw the parse with showParse, store the result through the host activity and
 * advance with goNextQuestion. Per-question state sits in lists indexed by question position, and
 * the activity's uiData, curPagePos, btnNext and nextType are shared throughout.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.KonwledgeModel;
import cn.net.valnoza.study.model.PointBean;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.adapter.GlideCircleTransform;
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerCommonBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.valnoza.study.units.exer_doexercise.model.NoteBean;
import cn.net.valnoza.study.units.user_course_vod.User_course_vod;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.valnoza.study.units.user_feedback.model.FeedbackBtnBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.DrawableUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.valnoza.study.widgets.DraweeSpan;
import cn.net.valnoza.study.widgets.DraweeTextView;
import cn.net.valnoza.study.widgets.ExerChildViewPager;
import cn.net.valnoza.study.widgets.WrapHeightViewPager;
import cn.net.valnoza.study.widgets.dialog.CountHintDialog;
import cn.net.valnoza.study.widgets.dialog.SubjectCountDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method reaches the host screen through the inherited activity field, reading sizes, icon
 * URLs and the page JSON list uiData, driving the shared bottom button btnNext and its nextType,
 * and storing answers with setSubmitData. Methods that look up activity.uiData at
 * activity.curPagePos assume this fragment's parent page is the one shown.
 */
public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {
    /**
     * Created on the first initData call and attached to vpChildContent; loadNextPage and any
     * later initData hand it the grown view list through setData instead of replacing it.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Its page-change listener, added in initView, keeps curChildPagerPos in step, relabels the
     * bottom button and triggers lazy loading.
     */
    public ExerChildViewPager vpChildContent;
    private FrameLayout flContainer;
    private LinearLayout llPageContent;
    private FrameLayout flLoading;
    private View mView;
    private TabLayout material_tablayout;
    /**
     * Holds one page per material tab; initView ties material_tablayout to it, and
     * fl_material_container around it is the area the drag handle resizes.
     */
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    private LinearLayout dragHandle;
    private FrameLayout tablayout_container;
    private View tablayout_underline;

    /**
     * Only setSubjectiveParam sets these. They name the subjective question that a later
     * CONSTANT_COMMIT result is credited to: each subjective child page built overwrites them, and
     * showDialogOrCommit sets them to the question shown when its commit screen opens.
     */
    ChildViewHolder curViewHolder;
    ExerQuestionsBean curQuestionBean;
    int cur_group_index;
    int cur_question_index;
    boolean isFavorite;

    /**
     * Request codes for the buy screen and the subjective commit screen started from
     * showDialogOrCommit; onActivityResult tells the two results apart by them.
     */
    private int BUY_COUNT = 30641;
    private int CONSTANT_COMMIT = 30640;

    /**
     * Single-choice icons, in the same index order as the multiple-choice ones below: A at 0 to G
     * at 6, "t" at 7 and "f" at 8. showParse uses image_true for the correct option and
     * image_false for a wrong pick.
     */
    private int[] image_default = {R.drawable.answer_a,
            R.drawable.answer_b,
            R.drawable.answer_c,
            R.drawable.answer_d,
            R.drawable.answer_e,
            R.drawable.answer_f,
            R.drawable.answer_g,
            R.drawable.npd_1,
            R.drawable.npd_2};
    private int[] image_true = {R.drawable.r_1,
            R.drawable.r_2,
            R.drawable.r_3,
            R.drawable.r_4,
            R.drawable.r_5,
            R.drawable.r_6,
            R.drawable.r_7,
            R.drawable.rpd_1,
            R.drawable.rpd_2};
    private int[] image_false = {R.drawable.w_1,
            R.drawable.w_2,
            R.drawable.w_3,
            R.drawable.w_4,
            R.drawable.w_5,
            R.drawable.w_6,
            R.drawable.w_7,
            R.drawable.wpd_1,
            R.drawable.wpd_2};

    /**
     * Multiple-choice icons indexed by option letter, A at 0 through G at 6, "t" 7 and "f" 8. "default" is
     * unselected, "true" is selected or correct, "tAndf" is a correct pick inside a wrong
     * submission, and "false" is a pick that is not in the correct answer.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7, R.drawable.wpd_1, R.drawable.wpd_2};
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7, R.drawable.rpd_1, R.drawable.rpd_2};
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7, R.drawable.rpd_1, R.drawable.rpd_2};
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7, R.drawable.npd_1, R.drawable.npd_2};

    /**
     * Only time initChildData inside genChildView for the log line there; the value is not kept
     * anywhere else.
     */
    private long startTime;
    private long endTime;

    /**
     * Built question views in position order. It can be shorter than listChildData, since views
     * are made lazily; loadNextPage extends it by one, and the adapter is always given this whole
     * list.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * One JSON string per uiList entry of this parent page, filled once by initData; checkParse,
     * choose2complete, showParse2ChildPage and showDialogOrCommit parse the entry at a position
     * from it again.
     */
    private List<String> listChildData;

    /**
     * curChildPagerTotal is the entry count of this parent page; curChildPagerPos is the selected
     * question, set by onPageSelected and read by goNextQuestion, checkParse and choose2complete.
     */
    public int curChildPagerTotal = 0;
    public int curChildPagerPos = 0;
    /**
     * lastChildPagePos is the page selected before the current one, so the idle handler can grade
     * the page just left; tempChildPagePos is the position last handled at idle, which keeps
     * repeated idle events for one page from loading or grading twice.
     */
    private int lastChildPagePos = 0;
    private int tempChildPagePos = 0;

    /**
     * Material text views, kept so refreshFontSize can resize them.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * One holder per built question view. genChildView adds the holder before filling it, so its
     * index equals the question position; showParse relies on that through indexOf to find the
     * matching selection list.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Parsed uiList of parentPageJson; its size becomes curChildPagerTotal.
     */
    private JSONArray uiList;
    /**
     * One note adapter per built question view, in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Selected options of multiple-choice questions, one list per built question view. The
     * ChildPagerClick constructor adds each list and every page builds exactly one
     * ChildPagerClick, so the list at index i belongs to question i. Lists keep click order, for
     * example [C, A].
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    // ID
    private String qid;

    /**
     * These icon URLs are copied from the activity by initView and read while binding each
     * question view.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    /**
     * Labels of the consolidate button for wstatus 1 and 3. They are read from a question's config
     * only while still empty, so the first values found are kept for all later views.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;

    private static final String ARG_PARENT_PAGE = "param1";

    /**
     * JSON of this parent page, from the arguments or setParam; initData reads it once.
     */
    private String parentPageJson;
    /**
     * Text sizes copied from the activity. The two dynamic ones size question, option and material
     * text, and refreshFontSize reads them from the activity again and reapplies them.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    private int sp30dynamic;
    private int sp28dynamic;

    /**
     * 60% and 40% of the screen height: the drag limit and the initial cap for the material area.
     * screenWidthNoPadding is the screen width minus 24dp and caps image widths in question and
     * material text.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Height of the material area at its first layout, before the 40% cap is applied.
     */
    private int flMaterialContainerInitHeight;
    private int screenWidthNoPadding;



    /**
     * Custom title views of the material tabs, indexed by tab position, so the tab listener can
     * recolour them.
     */
    private List<TextView> textViewList;

    /**
     * parentPageJson must be the JSON of one parent page with a "uiList" array and, optionally, "qdInfo";
     * initData parses it.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String parentPageJson) {
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARENT_PAGE, parentPageJson);
        fragment.setArguments(args);
        return fragment;
    }

    public ExerDoexerciseParentFragmentExer() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the plain constructor is used with setParam, parentPageJson
        // keeps the value setParam gave it.
        if (getArguments() != null) {
            parentPageJson = getArguments().getString(ARG_PARENT_PAGE);
        }
    }

    /**
     * Alternative to newInstance. It must run before the one-time build in startBindData, because
     * initData reads parentPageJson only then.
     */
    public void setParam(String param) {
        parentPageJson = param;
    }

    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        dragHandle = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);


        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    @Override
    public void startBindData() {
        // isDataInitiated becomes true at the end, so the build runs once per fragment instance;
        // isAdded keeps it from running while the fragment is not attached.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies sizes and icon URLs from the activity. Must run before initData, which uses
     * screenWidthNoPadding and sp30dynamic.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // The listener drives the pager's side effects: a selection updates the positions and the
        // shared bottom button, and the idle state, reached once a swipe settles, builds the next
        // view and grades any unconfirmed multiple-choice answer on the page left.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // lastChildPagePos keeps the page being left so the idle handler can look up its
                // pending answer.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //viewpager空闲状态
                        LogUtil.i("viewpager空闲状态");
                        // Idle events also come after scrolls that end on the same page; comparing
                        // with tempChildPagePos skips them, so a page is loaded and graded once
                        // per change.
                        if (tempChildPagePos == curChildPagerPos) {
                            return;
                        }
                        tempChildPagePos = curChildPagerPos;
                        // Loading runs first so the view after the new page is built. Example:
                        // with views 0 and 1 built, settling on 1 builds view 2.
                        loadNextPage();
                        refreshFontSize();
                        // userAnswer of the page just left is the comma-joined selection that
                        // setMultipleAnswer stores and that choose2complete and
                        // showParse2ChildPage clear after grading. A non-empty value means options
                        // were picked but not confirmed, and they are graded here without moving
                        // the pager. Only the parent page at activity.curPagePos is consulted.
                        String userAnswer = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos)).getJSONArray("uiList").getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question").getString("userAnswer");
                        if (!TextUtils.isEmpty(userAnswer)) {
                            showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //viewpager拖动状态
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        //viewpager沉降状态
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });

        // Example: a screen height of 2000 px gives 1200 as the drag limit and 800 as the initial
        // cap.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // 24dp is converted to pixels first; at a density of 3 that is 72 px, so a 1080 px wide
        // screen gives 1008.
        screenWidthNoPadding = activity.screenWidth - DensityUtil.dp2px(activity, 24);
        // The handle counts as a tap until the finger has moved 9 px from where it went down; past
        // that it resizes the material area.
        dragHandle.setOnTouchListener(new StackViewTouchListener(dragHandle, 9));

        // Tying the tab layout to the pager here lets its tabs be created from the adapter that
        // initData sets later; initData's getTabAt calls depend on those tabs existing.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /*刷新底部父布局按钮状态*/
    private void refreshParentBottomButton() {
        // Sets the shared bottom button's text and activity.nextType for the question now shown.
        // nextType 1 follows a pending multiple-choice selection, 2 an unanswered question in the
        // final branch and 3 an answered one; in the remaining cases the activity's nextType2Or3
        // gives the text.
        int curPagePos = activity.curPagePos;
        int childPos = curChildPagerPos;
        String dataJson = activity.uiData.get(curPagePos);
        int nextPageType = 0;
        // nextPageType stays 0 on the last parent page. Otherwise it is the type of the next
        // page's first entry.
        if (curPagePos < activity.uiData.size() - 1) {
            JSONObject nextPage = JsonUtil.toJSONObject(activity.uiData.get(curPagePos + 1));
            if (nextPage != null) {
                nextPageType = nextPage.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray uiList = JsonUtil.toJSONObject(dataJson).getJSONArray("uiList");
        // The method does nothing unless the first entry of this parent page has type 3, so other
        // page kinds keep the button as it was.
        if (uiList.getJSONObject(0).getIntValue("type") != 3) {
            return;
        }
        JSONObject currUIConf = uiList.getJSONObject(childPos);
        JSONObject entryData = currUIConf.getJSONObject("data");
        JSONObject question = entryData.getJSONObject("question");
        String exerId = question.getString("id");
        String btnText = null;
        // The stored submit data decides here: no saved answer gives the parse-view text with
        // nextType 2, a saved one takes lastQ2CalBtnText with nextType 3. getIntValue yields 0 for
        // a missing type, so a next page whose first entry has no type also lands here.
        if (nextPageType == 0) {
            JSONObject submitData = JsonUtil.toJSONObject(activity.getSubmitData(exerId));
            String answer = submitData.getString("answer");

            if (TextUtils.isEmpty(answer)) {
                btnText = "查看解析";
                activity.nextType = 2;
            } else {
                btnText = activity.lastQ2CalBtnText(exerId, currUIConf, nextPageType);
                activity.nextType = 3;
            }
        } else if ("multiple".equals(question.getString("t"))) {
            if (!TextUtils.isEmpty(question.getString("userAnswer"))) {
                btnText = "选择完成";
                activity.nextType = 1;
            } else {
                btnText = activity.nextType2Or3(currUIConf, nextPageType);
            }

        } else {
            btnText = activity.nextType2Or3(currUIConf, nextPageType);
        }


        activity.btnNext.setText(btnText);


    }

    /**
     * Builds at most one missing view per call, the one at index listChildView.size(), since
     * loadNum drops to 0 after the first. Example: with 5 entries and 3 views built, view 3 is
     * made now and view 4 on the next settle. Once every entry has a view nothing happens.
     */
    private void loadNextPage() {
        int listChildViewLength = listChildView.size();
        int listChildDataLength = listChildData.size();
        if (listChildViewLength < listChildDataLength) {
            int loadNum = 1;
            for (int i = 0; i < listChildDataLength; i++) {
                if (i >= listChildViewLength && loadNum > 0) {
                    loadNum--;
                    ChildViewHolder holder = new ChildViewHolder();
                    View view = genChildView(holder, listChildData.get(i), i);
                    listChildView.add(view);
                }
            }
            // The adapter gets the same list object again and is told to refresh, so the pager
            // sees the new page count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns parentPageJson into one JSON string per question and builds the material tabs when "qdInfo"
     * exists. It then builds the first two child views; loadNextPage adds the rest.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(parentPageJson).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        // qdInfo is optional: when absent the material area is hidden; when present each element
        // gives one tab title ("label") and one text ("text").
        JSONArray qdInfo = JsonUtil.toJSONObject(parentPageJson).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            JSONObject jsonObject = uiList.getJSONObject(i);
            String jsonString = jsonObject.toJSONString();
            listChildData.add(jsonString);
        }
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] titles = new String[qdInfo.size()];
            String[] strings = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject qdInfoJSONObject = qdInfo.getJSONObject(i);
                titles[i] = qdInfoJSONObject.getString("label");
                strings[i] = qdInfoJSONObject.getString("text");
            }
            List<View> pagerView = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                // Material text gets the same image-marker handling as question text, with images
                // capped at screenWidthNoPadding.
                SpannableStringBuilder spannableStringBuilder = builderText(strings[i], screenWidthNoPadding);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30dynamic);
                pagerView.add(view);
            }
            ExerMaterialPagerAdapter pagerAdapter = new ExerMaterialPagerAdapter(pagerView, titles);
            material_viewpager.setAdapter(pagerAdapter);
            // measure(0, 0) measures the pager with unspecified width and height, since a 0
            // measure spec is MeasureSpec.UNSPECIFIED, before the real layout pass.
            material_viewpager.measure(0, 0);
            // The listener removes itself on its first call, so the 40% cap is applied once, after
            // the content has a real height; later heights come only from the drag handle.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Example: content 900 px tall on a 2000 px screen is cut to 800; content 600
                    // px tall keeps its own height.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // Each tab gets a custom TextView so its colour can be set directly: the first starts
            // in themeA1, the rest in black1.
            textViewList = new ArrayList<>();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(pagerAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                TabLayout.Tab tabAt = material_tablayout.getTabAt(i);
                tabAt.setCustomView(textView);
            }
            // On each selection the chosen tab becomes themeA1 and all others gray1, so unselected
            // tabs are gray1 after the first change even though they start black1.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            fl_material_container.setVisibility(View.GONE);
        }

        // Only the first two entries get views now, or one when the parent page has a single
        // entry; loadNextPage builds the rest one at a time.
        for (int i = 0; i < listChildData.size(); i++) {
            if (i < 2) {
                ChildViewHolder holder = new ChildViewHolder();
                View view = genChildView(holder, listChildData.get(i), i);
                listChildView.add(view);
            }
        }
        // The else branch reuses an adapter that already exists and hands it the current list.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds one question view. The holder is added to childViewHolderList first, so its index
     * already equals childPagePos when initChildData runs and showParse looks it up with indexOf.
     * Styling from initChildView comes before binding, and the bind step is timed for the log.
     */
    private View genChildView(ChildViewHolder holder, String pageJson, int childPagePos) {

        childViewHolderList.add(holder);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        holder.fragmentDoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        holder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        holder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        holder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        holder.tvWrongAnswerTitle = (TextView) view.findViewById(R.id.tv_wrong_answer_title);
        holder.tvWrongAnswer = (TextView) view.findViewById(R.id.tv_wrong_answer);
        holder.tvAnswerRateTitle = (TextView) view.findViewById(R.id.tv_answer_rate_title);
        holder.tvAnswerRate = (TextView) view.findViewById(R.id.tv_answer_rate);
        holder.tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        holder.tvLookVideo = (TextView) view.findViewById(R.id.tv_look_video);
        holder.tvLookVideo2 = (TextView) view.findViewById(R.id.tv_look_video2);
        holder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        holder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        holder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        holder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        holder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        holder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        holder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        holder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        holder.flShare = (FrameLayout) view.findViewById(R.id.fl_share);
        holder.underline = view.findViewById(R.id.underline);
        holder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        holder.ivShare = (ImageView) view.findViewById(R.id.iv_share);
        holder.answerA = (ImageView) view.findViewById(R.id.answer_a);
        holder.answerTextA = (DraweeTextView) view.findViewById(R.id.answer_text_a);
        holder.linearAnswerA = (LinearLayout) view.findViewById(R.id.linear_answer_a);
        holder.answerB = (ImageView) view.findViewById(R.id.answer_b);
        holder.answerTextB = (DraweeTextView) view.findViewById(R.id.answer_text_b);
        holder.linearAnswerB = (LinearLayout) view.findViewById(R.id.linear_answer_b);
        holder.answerC = (ImageView) view.findViewById(R.id.answer_c);
        holder.answerTextC = (DraweeTextView) view.findViewById(R.id.answer_text_c);
        holder.linearAnswerC = (LinearLayout) view.findViewById(R.id.linear_answer_c);
        holder.answerD = (ImageView) view.findViewById(R.id.answer_d);
        holder.answerTextD = (DraweeTextView) view.findViewById(R.id.answer_text_d);
        holder.linearAnswerD = (LinearLayout) view.findViewById(R.id.linear_answer_d);
        holder.answerE = (ImageView) view.findViewById(R.id.answer_e);
        holder.answerTextE = (DraweeTextView) view.findViewById(R.id.answer_text_e);
        holder.linearAnswerE = (LinearLayout) view.findViewById(R.id.linear_answer_e);
        holder.answerF = (ImageView) view.findViewById(R.id.answer_f);
        holder.answerTextF = (DraweeTextView) view.findViewById(R.id.answer_text_f);
        holder.linearAnswerF = (LinearLayout) view.findViewById(R.id.linear_answer_f);
        holder.answerG = (ImageView) view.findViewById(R.id.answer_g);
        holder.answerTextG = (DraweeTextView) view.findViewById(R.id.answer_text_g);
        holder.linearAnswerG = (LinearLayout) view.findViewById(R.id.linear_answer_g);
        holder.answerTrue = (ImageView) view.findViewById(R.id.answer_true);
        holder.answerTextTrue = (TextView) view.findViewById(R.id.answer_text_true);
        holder.linearAnswerTrue = (LinearLayout) view.findViewById(R.id.linear_answer_true);
        holder.answerFalse = (ImageView) view.findViewById(R.id.answer_false);
        holder.answerTextFalse = (TextView) view.findViewById(R.id.answer_text_false);
        holder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id.linear_answer_false);
        holder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
        holder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);
        holder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        holder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        holder.underline2 = view.findViewById(R.id.underline2);
        holder.underline3 = view.findViewById(R.id.underline3);
        holder.underline4 = view.findViewById(R.id.underline4);
        holder.underline5 = view.findViewById(R.id.underline5);
        holder.underline6 = view.findViewById(R.id.underline6);
        holder.underline7 = view.findViewById(R.id.underline7);
        holder.answerLine = view.findViewById(R.id.answer_line);
        holder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        holder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        holder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        holder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        holder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        holder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
        holder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
        holder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
        holder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
        holder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
        holder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
        holder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
        holder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
        holder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        holder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        holder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        holder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        holder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);

        holder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        holder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        holder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        holder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);


        initChildView(holder);
        startTime = System.currentTimeMillis();
        initChildData(holder, pageJson, childPagePos);
        endTime = System.currentTimeMillis();
        LogUtil.e("3=" + (endTime - startTime));
        return view;
    }

    /**
     * Applies sizes from the copied sp values and colours from Style to every view of one holder;
     * nothing here depends on the question's data, so all question views look alike before
     * binding.
     */
    private void initChildView(ChildViewHolder holder) {
        holder.tvCommit.setTextSize(SkbApp.style.fontsize(36, false));
        holder.tvCommit.setBackgroundColor(Style.themeA1);
        holder.tvCommit.setTextColor(Style.white1);
        // With dynamic exercise info present on the activity, the order row is hidden on every
        // question view.
        if (activity.exerDynamicInfoBean != null) {
            holder.llOrder.setVisibility(View.GONE);
        }

        holder.tvParsemanTitle.setTextSize(sp24);
        holder.tvConsolidate.setTextSize(sp24);
        //题组名
        holder.tvGroup.setTextSize(sp28);
        //当前位置
        holder.tvCurrentPos.setTextSize(sp28);
        //总位置
        holder.tvSumPos.setTextSize(sp28);
        //题型
        holder.tvQuestionType.setTextSize(sp28);
        //正确答案文字
        holder.tvCorrectAnswerTitle.setTextSize(sp28);
        //你的答案文字
        holder.tvYourAnswerTitle.setTextSize(sp28);
        //错误率文字
        holder.tvWrongAnswerTitle.setTextSize(sp28);
        //正确率文字
        holder.tvAnswerRateTitle.setTextSize(sp28);
        //解析人姓名
        holder.tvParsemanName.setTextSize(sp28);
        holder.answerTextA.setTextSize(sp28dynamic);
        holder.answerTextB.setTextSize(sp28dynamic);
        holder.answerTextC.setTextSize(sp28dynamic);
        holder.answerTextD.setTextSize(sp28dynamic);
        holder.answerTextE.setTextSize(sp28dynamic);
        holder.answerTextF.setTextSize(sp28dynamic);
        holder.answerTextG.setTextSize(sp28dynamic);
        holder.answerTextTrue.setTextSize(sp28dynamic);
        holder.answerTextFalse.setTextSize(sp28dynamic);
        holder.answerTextNo.setTextSize(sp28dynamic);
        holder.tvQuestionContent.setTextSize(sp30dynamic);
        holder.tvParsemanContent.setTextSize(sp30dynamic);
        holder.tvShoppingText.setTextSize(sp30);
        holder.tvShoppingButton.setTextSize(sp30);
        holder.tvNoteTitle.setTextSize(sp32);
        // fontsize end
        // color start
        // 题组名
        holder.tvGroup.setTextColor(Style.gray1);
        // 当前位置
        holder.tvCurrentPos.setTextColor(Style.green1);
        // 总位置
        holder.tvSumPos.setTextColor(Style.gray1);
        // 题型
        holder.tvQuestionType.setTextColor(Style.gray1);
        // 内容
        holder.tvQuestionContent.setTextColor(Style.gray1);
        // 正确答案标题
        holder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        // 你的答案标题
        holder.tvYourAnswerTitle.setTextColor(Style.gray1);
        // 错误率标题
        holder.tvWrongAnswerTitle.setTextColor(Style.gray1);
        // 正确率标题
        holder.tvAnswerRateTitle.setTextColor(Style.gray1);
        // 正确答案
        holder.tvCorrectAnswer.setTextColor(Style.green1);
        // 你的答案
        holder.tvYourAnswer.setTextColor(Style.red1);
        // 错误率
        holder.tvWrongAnswer.setTextColor(Style.red1);
        // 正确率
        holder.tvAnswerRate.setTextColor(Style.red1);
        // 解析人姓名
        holder.tvParsemanName.setTextColor(Style.gray1);
        // 解析人标题
        holder.tvParsemanTitle.setTextColor(Style.gray3);
        // 解析内容
        holder.tvParsemanContent.setTextColor(Style.gray1);
        // 购物链接
        holder.tvShoppingText.setTextColor(Style.gray1);
        // 跳转按钮
        holder.tvShoppingButton.setTextColor(Style.themeA1);
        // 下划线
        holder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tvShoppingButton.getPaint().setAntiAlias(true);
        // 下划线
        holder.underline.setBackgroundColor(Style.gray4);
        // 下划线2
        holder.underline2.setBackgroundColor(Style.gray4);
        // 下划线3
        holder.underline3.setBackgroundColor(Style.gray4);
        // 下划线4
        holder.underline4.setBackgroundColor(Style.gray4);
        // 下划线5
        holder.underline5.setBackgroundColor(Style.gray4);
        // 下划线6
        holder.underline6.setBackgroundColor(Style.gray4);
        // 下划线7
        holder.underline7.setBackgroundColor(Style.gray4);
        // 解析你和正确答案背景
        holder.llParseAnswerBg.setBackgroundColor(Style.gray6);
        holder.answerTextA.setTextColor(Style.gray2);
        holder.answerTextB.setTextColor(Style.gray2);
        holder.answerTextC.setTextColor(Style.gray2);
        holder.answerTextD.setTextColor(Style.gray2);
        holder.answerTextE.setTextColor(Style.gray2);
        holder.answerTextF.setTextColor(Style.gray2);
        holder.answerTextG.setTextColor(Style.gray2);
        holder.answerTextTrue.setTextColor(Style.gray2);
        holder.answerTextFalse.setTextColor(Style.gray2);
        holder.answerTextNo.setTextColor(Style.gray2);
        holder.answerLine.setBackgroundColor(Style.white1);
        // 中间白空那个
        holder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        // 最后白块
        holder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        // color end
        // bg start
        // 巩固
        holder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        holder.fragmentDoExercise.setBackgroundColor(Style.white1);
        // 题号 收藏 纠错
        holder.llTitleContainer.setBackgroundColor(Style.white1);
        // 文字
        holder.llQvContainer.setBackgroundColor(Style.white1);
        // 点击添加等
        holder.llBottomNote.setBackgroundColor(Style.white1);
        holder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        holder.llBottomParse.setBackgroundColor(Style.white1);
        holder.llShoppingLink.setBackgroundColor(Style.white1);
        // 选项按下状态背景
        Drawable bg = DrawableUtil.generateDrawable(Style.white1, 1f);
        Drawable bg1 = DrawableUtil.generateDrawable(Style.gray5, 1f);
        holder.linearAnswerNo.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerA.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerB.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerC.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerD.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerE.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerF.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerG.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(bg, bg1));
        holder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(bg, bg1));

        // The note list never scrolls vertically by itself, so scrolling is left to the views that
        // enclose it.
        holder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Binds one question entry to its holder. The entry's "data" supplies the group and question
     * indexes, the question, header and note configuration, the parse author and the notes; the
     * activity's submit data for the question id supplies the stored answer, wstatus and favourite
     * flag. A stored answer is rendered graded at once, so a revisited page opens with its parse.
     */
    private void initChildData(ChildViewHolder holder, String pageJson, int childPagePos) {
        JSONObject pageData = JsonUtil.toJSONObject(pageJson).getJSONObject("data");
        int cur_group_index = pageData.getIntValue("cur_group_index");
        int cur_question_index = pageData.getIntValue("cur_question_index");
        JSONObject questionJson = pageData.getJSONObject("question");
        String groupTitle = pageData.getString("group_title");
        String questionType = pageData.getString("question_type");

        ExerQuestionsBean bean = JsonUtil.toJSONObject(questionJson, ExerQuestionsBean.class);
        String noSelfNoteText = pageData.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject noteJSON = pageData.getJSONObject("note");
        NoteBean selfNote = JsonUtil.toJSONObject(noteJSON.getJSONObject("self"), NoteBean.class);
        // Submit data is looked up by question id, so the answer, favourite and wstatus saved
        // through setSubmitData earlier reappear when the view is built.
        JSONObject submitJson = JsonUtil.toJSONObject(activity.getSubmitData(bean.id));
        int wstatus = submitJson.getIntValue("wstatus");
        boolean isfavorite = submitJson.getBooleanValue("favorite");

        // Must be created before the stored-answer block below: its constructor appends this
        // page's selection list to multipleAnswerListOfList, which that block indexes by
        // childPagePos. One instance serves every clickable view of the page and carries its own
        // wstatus and favourite flag.
        ChildPagerClick childPagerClick = new ChildPagerClick(holder, wstatus, isfavorite, bean, cur_group_index, cur_question_index, childPagePos, selfNote.c);
        holder.flFavorite.setOnClickListener(childPagerClick);
        holder.flShare.setOnClickListener(childPagerClick);
        holder.flConsolidate.setOnClickListener(childPagerClick);
        holder.linearAnswerA.setOnClickListener(childPagerClick);
        holder.answerTextA.setOnClickListener(childPagerClick);
        holder.tvLookVideo.setOnClickListener(childPagerClick);
        holder.tvLookVideo2.setOnClickListener(childPagerClick);
        holder.linearAnswerB.setOnClickListener(childPagerClick);
        holder.answerTextB.setOnClickListener(childPagerClick);
        holder.linearAnswerC.setOnClickListener(childPagerClick);
        holder.answerTextC.setOnClickListener(childPagerClick);
        holder.linearAnswerD.setOnClickListener(childPagerClick);
        holder.answerTextD.setOnClickListener(childPagerClick);
        holder.linearAnswerE.setOnClickListener(childPagerClick);
        holder.answerTextE.setOnClickListener(childPagerClick);
        holder.linearAnswerF.setOnClickListener(childPagerClick);
        holder.answerTextF.setOnClickListener(childPagerClick);
        holder.linearAnswerG.setOnClickListener(childPagerClick);
        holder.answerTextG.setOnClickListener(childPagerClick);
        holder.linearAnswerTrue.setOnClickListener(childPagerClick);
        holder.linearAnswerFalse.setOnClickListener(childPagerClick);
        holder.linearAnswerNo.setOnClickListener(childPagerClick);
        //添加购物
        holder.tvShoppingButton.setOnClickListener(childPagerClick);
        holder.ivWriteNote.setOnClickListener(childPagerClick);
        holder.ivQuestion.setOnClickListener(childPagerClick);

        // The position shows 1-based within the group, and the total is the size of that group's
        // question list; index 4 in a group of 12 reads "5" and "/12".
        holder.tvGroup.setText(groupTitle);
        //当前位置
        holder.tvCurrentPos.setText(cur_question_index + 1 + "");
        //题组总数
        holder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        holder.tvQuestionType.setText(questionType);
        // The consolidate labels are filled only while still empty, so the first question view
        // that provides them sets them for all later views.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = pageData.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = pageData.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }
        refreshConsolidateText(wstatus, holder.tvConsolidate, holder.flConsolidate);
        refreshFavoriteImg(isfavorite, holder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, holder.ivQuestion);
        CommonUtil.bindImgWithColor(activity.ShareIcon, Style.gray2, holder.ivShare);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, holder.ivWriteNote);

        // Each video button is made visible only when its URL is non-empty; otherwise it keeps the
        // layout's visibility.
        if (!bean.q_v.equals("")) {
            holder.tvLookVideo.setVisibility(View.VISIBLE);
        }
        if (!bean.a_v.equals("")) {
            holder.tvLookVideo2.setVisibility(View.VISIBLE);
        }
        // Question text goes through builderText so image markers become sized image spans;
        // tapping an image opens the preview.
        SpannableStringBuilder spannableStringBuilder = builderText(bean.c.c, screenWidthNoPadding);
        holder.tvQuestionContent.setContent(spannableStringBuilder);
        holder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        initAnswerOptUI(bean, holder);
        JSONObject answer = submitJson.getJSONObject("answer");
        // With a stored answer the page is drawn in its graded state: the saved "a" and "r" go to
        // showParse, where r 1 means correct and 0 wrong. r is parsed from its string form with
        // parseInt.
        if (answer != null) {
            // A stored multiple answer fills this page's selection list, so a saved "A,C" gives
            // [A, C]; showParse marks them.
            if ("multiple".equals(bean.t)) {
                String[] split = answer.getString("a").split(",");
                for (int i = 0; i < split.length; i++) {
                    multipleAnswerListOfList.get(childPagePos).add(split[i]);
                }
            }
            showParse(answer.getString("a"), Integer.parseInt(answer.getString("r")), holder, bean);
        }
        // Subjective questions hide the correct/your-answer area and become the target of a later
        // commit result; every other type hides the commit button and fills that area.
        if (bean.t.equals("subjective")) {
            holder.llParseAnswerBg.setVisibility(View.GONE);
            setSubjectiveParam(holder, bean, cur_group_index, cur_question_index, isfavorite);
        } else {
            holder.tvCommit.setVisibility(View.GONE);
            holder.llParseAnswerBg.setVisibility(View.VISIBLE);
            JSONObject doExerciseData = pageData.getJSONObject("doexercise");
            //正确答案你的答案标题提示
            JSONObject answerarea = doExerciseData.getJSONObject("answerarea");
            String text1 = answerarea.getString("text1");
            String text2 = answerarea.getString("text2");
            holder.tvCorrectAnswerTitle.setText(text1);
            holder.tvYourAnswerTitle.setText(text2);

            //正确 a=t 显示第一个选项  ?不会显示不会  f显示错 多选直接取值
            String correct_answer = "";
            // Example: a.a "A,C" on a multiple question reads "A、C"; "t" shows the text of the
            // first option in the list, not of the option keyed "t"; "B" on a single-choice
            // question is shown as is.
            if ("t".equals(bean.a.a)) {
                correct_answer = bean.a.opt.get(0).c;
            } else if ("?".equals(bean.a.a)) {
                correct_answer = "不会";
            } else if ("f".equals(bean.a.a)) {
                correct_answer = "错";
            } else if ("multiple".equals(bean.t)) {
                correct_answer = bean.a.a.replace(",", "、");
            } else {
                correct_answer = bean.a.a;
            }
            holder.tvCorrectAnswer.setText(correct_answer);
            holder.tvWrongAnswer.setText(bean.w_a);
        }
        JSONObject parsemanJSONObject = pageData.getJSONObject("parseman");
        // Without a "parseman" object the author row keeps its layout defaults; the avatar is
        // loaded as a circle through GlideCircleTransform.
        if (parsemanJSONObject != null) {
            String portrait = parsemanJSONObject.getString("portrait");
            Glide.with(SkbApp.getmContext())
                    .load(portrait)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getContext())))
                    .into(holder.ivParsemanHead);

            String parseName = parsemanJSONObject.getString("name");
            holder.tvParsemanName.setText(parseName);
            String parseTitle = parsemanJSONObject.getString("title");
            holder.tvParsemanTitle.setText(parseTitle);
        }
        // The plain text set first is then replaced by the span content from builderText.
        holder.tvParsemanContent.setText(bean.p.c);
        SpannableStringBuilder spannableStringBuilder1 = builderText(bean.p.c, screenWidthNoPadding);
        holder.tvParsemanContent.setContent(spannableStringBuilder1);
        holder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        holder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        holder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // Without parse permission the parse text is hidden and the shopping link shown in its
        // place; with it, the reverse.
        if (activity.isParsePermissions) {
            holder.llShoppingLink.setVisibility(View.GONE);
            holder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            holder.llShoppingLink.setVisibility(View.VISIBLE);
            holder.tvParsemanContent.setVisibility(View.GONE);
        }
        // qq group
        String subjectId = Pdu.dp.get("p.user.setting.subject");
        // Knowledge points come from the data store under a key built from the current subject id,
        // then are wrapped as {"point": [...]} so they map onto KonwledgeModel.
        JSONArray point = Pdu.dp.getJsonArray("p.point." + subjectId);
        Map<String, Object> mapPoint = new HashMap<>();
        mapPoint.put("point", point);
        JSONObject pointJson = new JSONObject(mapPoint);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(pointJson, KonwledgeModel.class);
        final List<FeedbackBtnBean> tagBeans = new ArrayList<>();


        // Each stored point whose key matches one of the question's point keys becomes a label
        // with that point's name, in the question's key order; unmatched keys add nothing. A null
        // point list leaves only the optional group tag.
        if (point != null) {
            for (String str : bean.po) {
                for (PointBean pointBean : konwledgeModel.point) {
                    if (str.equals(pointBean.key)) {
                        FeedbackBtnBean feedbackBtnBean = new FeedbackBtnBean();
                        feedbackBtnBean.type = "label";
                        feedbackBtnBean.btn = pointBean.name;
                        tagBeans.add(feedbackBtnBean);
                    }
                }
            }
        }
        // The group tag from config, when present, is appended after the point labels, so it is
        // always the last tag.
        JSONObject configJSON = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (configJSON != null) {
            FeedbackBtnBean feedbackBtnBean = JsonUtil.toJSONObject(configJSON, FeedbackBtnBean.class);
            tagBeans.add(feedbackBtnBean);
        }
        holder.tflPointLabel.setAdapter(new PointLabelAdapter(tagBeans));
        // Tapping a tag whose type contains "qq" calls joinQQGroup with its data.androidkey; taps
        // on other tags do nothing here.
        holder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (tagBeans.get(position).type.contains("qq")) {
                    joinQQGroup(tagBeans.get(position).data.androidkey);
                }
                return false;
            }
        });
        String noteTitle = pageData.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        holder.tvNoteTitle.setText(noteTitle);
        // Each page gets its own note adapter with the question id and the empty-note text, also
        // kept in noteAdapterList.
        ExerNoteAdapter noteAdapter = new ExerNoteAdapter(activity, bean.id, noSelfNoteText);
        noteAdapterList.add(noteAdapter);
        holder.ervNote.setAdapter(noteAdapter);
        // 设置网络笔记
        JSONObject noteObj = JsonUtil.toJSONObject(pageJson).getJSONObject("data").getJSONObject("note");
        List<NoteBean> noteList = noteObj.getJSONArray("other").toJavaList(NoteBean.class);

        // 自己的笔记放到第一个并标记
        selfNote.isSelf = true;
        noteList.add(0, selfNote);

        List<Object> noteDatas = new ArrayList<>();
        // The self note is always first, so the list has at least one entry and only the last one
        // gets isEnd; with no other notes the self note itself is marked as the end.
        for (int i = 0; i < noteList.size(); i++) {
            NoteBean b = noteList.get(i);
            if (i == noteList.size() - 1) {
                b.isEnd = true;
            }
            noteDatas.add(b);
        }
        // When the note data has "more" set, a String item follows the NoteBean items in the
        // adapter's data.
        if (noteObj.getBooleanValue("more")) {
            noteDatas.add("");
        }
        noteAdapter.addAll(noteDatas);

    }

    /**
     * Opens the group join page for the given key through a fixed deep-link URI with the key
     * appended. If no installed app handles it, startActivity throws, an alert is shown and false
     * is returned; true means the intent was started.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
        }
        return false;
    }

    /**
     * Turns content into a SpannableStringBuilder: text runs are appended as they are and each
     * image marker becomes the placeholder "[img]" covered by a DraweeSpan. A marker reads "[img="
     * then the URL, an optional "(w,h)" and "]"; without a size 100 by 100 is assumed. The width
     * is doubled and capped at width, and the height follows the original aspect ratio.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content, int width) {
        List<String> spans = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int margin = DensityUtil.dp2px(activity, 0); //设置间距
        for (int i = 0; i < spans.size(); i++) {
            String s = spans.get(i);
            if (s.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                // Drops the leading "[img=" (5 characters) and the closing "]", leaving the URL
                // plus an optional size.
                String sub = s.substring(5, s.length() - 1);
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher sizeMatcher = sizePattern.matcher(sub);
                String size;
                if (sizeMatcher.find()) {
                    size = sizeMatcher.group();
                } else {
                    size = "(100,100)";
                }
                // Removing the size text leaves the URL; replace removes every copy of that text.
                String imgUrl = sub.replace(size, "");
                String wh = size.substring(1, size.length() - 1);
                String[] split = wh.split(",");
                //图片宽高
                int imgWidth = Integer.parseInt(split[0]);
                int imgHeight = Integer.parseInt(split[1]);
                // Example: "[img=u(60,40)]" with width 300 gives scale 1.5, width 120 and height
                // 80; with width 100 it gives width 100 and height 66. A height of 0 makes the
                // scale infinite and the drawn height 0.
                float scale = imgWidth * 1.0f / imgHeight;
                //修改图片宽度
                imgWidth = imgWidth * 2;
                if (imgWidth >= width) {
                    imgWidth = width;
                }
                int drawnHeight = (int) (imgWidth / scale);

                builder.setSpan(new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(imgWidth, drawnHeight)
                        .setMargin(0, margin, 0)
                        .build(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(s);
            }
        }
        return builder;
    }

    /**
     * Splits content into text runs and image markers in reading order, adding '\n' so every image
     * stands on its own line. Example: "ab[img=u(10,20)]cd" becomes "ab\n", "[img=u(10,20)]",
     * "\ncd". Split drops trailing empty runs, so the last loop adds the markers that follow the
     * last text run (all of them when the content is made only of markers).
     */
    private List<String> trimTextContent(String content) {
        List<String> result = new ArrayList<>();
        List<String> imgSpans = new ArrayList<>();
        Pattern compile = Pattern.compile("\\[img=..*?\\]");
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            imgSpans.add(matcher.group());
        }
        String[] spans = content.split("\\[img=..*?\\]");
        for (int i = 0; i < spans.length; i++) {
            String span = spans[i];
            if (!TextUtils.isEmpty(span)) {
                char beginChar = span.charAt(0);
                if (i > 0 && beginChar != '\n') {
                    span = '\n' + span;
                }
                char endChar = span.charAt(span.length() - 1);
                if (i < spans.length - 1 && endChar != '\n') {
                    span = span + '\n';
                }
            }
            result.add(span);
            if (imgSpans.size() > 0 && imgSpans.size() > i) {
                result.add(imgSpans.get(i));
            }
        }
        // Markers after the last text run, such as the second of "a[img=b][img=c]", have no run
        // left to follow; they are added here in order, from index spans.length on.
        if (imgSpans.size() > spans.length) {
            for (int i = spans.length; i < imgSpans.size(); i++) {
                result.add(imgSpans.get(i));
            }
        }
        return result;
    }

    /**
     * Maps wstatus to the consolidate button: 1 shows text1 in gray2, 3 shows text2 in green1, and
     * any other value hides the button. ChildPagerClick toggles only between these two shown
     * values.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }

    /**
     * Makes one row visible per option in the question, picks the unselected icon by question
     * type, and fills lettered options with span content sized to the screen width minus 65dp.
     * Rows whose key is not among the options keep the layout's visibility, and keys other than A
     * to G, "t" and "f" are ignored.
     */
    private void initAnswerOptUI(ExerQuestionsBean bean, ChildViewHolder holder) {
        int size = bean.a.opt.size();
        for (int i = 0; i < size; i++) {
            ExerQuestionsBean.ABean.OptBean optBean = bean.a.opt.get(i);
            String key = optBean.k;
            SpannableStringBuilder spannableStringBuilder = builderText(optBean.c, activity.screenWidth - DensityUtil.dp2px(activity, 65));
            switch (key) {
                case "A":
                    if ("multiple".equals(bean.t)) {
                        holder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        holder.answerA.setImageResource(image_default[0]);
                    }
                    holder.answerTextA.setContent(spannableStringBuilder);
                    holder.answerTextA.setOnImageClickListener(new ImageClickListener());
                    holder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(bean.t)) {
                        holder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        holder.answerB.setImageResource(image_default[1]);
                    }
                    holder.answerTextB.setContent(spannableStringBuilder);
                    holder.answerTextB.setOnImageClickListener(new ImageClickListener());
                    holder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(bean.t)) {
                        holder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        holder.answerC.setImageResource(image_default[2]);
                    }
                    holder.answerTextC.setContent(spannableStringBuilder);
                    holder.answerTextC.setOnImageClickListener(new ImageClickListener());
                    holder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(bean.t)) {
                        holder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        holder.answerD.setImageResource(image_default[3]);
                    }
                    holder.answerTextD.setContent(spannableStringBuilder);
                    holder.answerTextD.setOnImageClickListener(new ImageClickListener());
                    holder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(bean.t)) {
                        holder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        holder.answerE.setImageResource(image_default[4]);
                    }
                    holder.answerTextE.setContent(spannableStringBuilder);
                    holder.answerTextE.setOnImageClickListener(new ImageClickListener());
                    holder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(bean.t)) {
                        holder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        holder.answerF.setImageResource(image_default[5]);
                    }
                    holder.answerTextF.setContent(spannableStringBuilder);
                    holder.answerTextF.setOnImageClickListener(new ImageClickListener());
                    holder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(bean.t)) {
                        holder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        holder.answerG.setImageResource(image_default[6]);
                    }
                    holder.answerTextG.setContent(spannableStringBuilder);
                    holder.answerTextG.setOnImageClickListener(new ImageClickListener());
                    holder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                case "t":
                    if ("multiple".equals(bean.t)) {
                        holder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        holder.answerTrue.setImageResource(image_default[7]);
                    }
                    // True/false rows get the plain option text; the spans built above are not
                    // used for them.
                    holder.answerTextTrue.setText(optBean.c);
                    holder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(bean.t)) {
                        holder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        holder.answerFalse.setImageResource(image_default[8]);
                    }
                    holder.answerTextFalse.setText(optBean.c);
                    holder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Opens the full-size image preview for the tapped image's URL only; the list of all URLs and
     * the index are not passed on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        @Override
        public void onImageClick(View view, String url, String[] urls, int index) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * One instance per question view handles every clickable view on it. wstatus and isFavorite
     * are this page's own copies, changed by the toggles and sent to the activity after each
     * change; the other fields identify the question for grading.
     */
    public class ChildPagerClick implements View.OnClickListener {

        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int childPagePos;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int childPagePos, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.childPagePos = childPagePos;
            this.noteContent = noteContent;
            // Appends this page's selection list; initChildData builds exactly one instance per
            // view, in build order, which keeps the list index equal to the question position.
            multipleAnswerListOfList.add(new ArrayList<String>());
        }

        @Override
        public void onClick(View v) {
            // qid is updated on every click, so startShare, requestCount and useCount use the
            // question whose button was tapped last.
            qid = exerQuestionsBean.id;
            switch (v.getId()) {
                case R.id.fl_favorite://收藏按钮
                    // The flip is drawn and stored in one step; the store passes no answer and 0
                    // as wstatus.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.fl_share://分享按钮
                    startShare();
                    break;
                case R.id.fl_consolidate:
                    // Toggles between 1 and 3 only; with any other wstatus the button is hidden
                    // and that value is saved unchanged.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                // Both the option row and its text view are clickable and lead to the same call:
                // multiple-choice questions toggle the selection, the others are graded at once.
                case R.id.answer_text_a://选项A
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, childPagePos);
                    } else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.answer_text_b://选项B
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, childPagePos);
                    } else {
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.answer_text_c://选项C
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, childPagePos);
                    } else {
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.answer_text_d://选项D
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, childPagePos);
                    } else {
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.answer_text_e://选项E
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, childPagePos);
                    } else {
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.answer_text_f://选项F
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, childPagePos);
                    } else {
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.answer_text_g://选项G
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, childPagePos);
                    } else {
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_a://选项A
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, childPagePos);
                    } else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_b://选项B
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, childPagePos);
                    } else {
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_c://选项C
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, childPagePos);
                    } else {
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_d://选项D
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, childPagePos);
                    } else {
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_e://选项E
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, childPagePos);
                    } else {
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_f://选项F
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, childPagePos);
                    } else {
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_g://选项G
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, childPagePos);
                    } else {
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                // True, false and don't-know always grade at once, whatever the question type.
                case R.id.linear_answer_true://选项正确
                    setAnswer("t", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_false://选项错误
                    setAnswer("f", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_no://选项不会
                    setAnswer("?", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                // Runs the parse config's click command, when one exists, through Pdu.cmd with a
                // click event built from its unit key, options and action.
                case R.id.tv_shopping_button:
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        String dataJson = CommonUtil.genClickEventJson(unitKey, cmd_click.param.options, action);
                        Pdu.cmd.run(activity, cmdType, dataJson);
                    }
                    break;
                case R.id.tv_look_video:

                    // The question video plays with no check; the answer video goes through
                    // showDialogOrPlay, which may require a purchase first.
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.tv_look_video2:
                    showDialogOrPlay(exerQuestionsBean.a_v);
                    break;
            }
        }
    }

    /**
     * Draws each label: types containing "qq" become a filled themeA1 pill with white text,
     * padding of 20 and 10 px and a 60 px corner radius; all others use the tag_bg background with
     * gray1 text.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {

        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean feedbackData) {
            TextView textView = new TextView(activity);
            textView.setTextSize(SkbApp.style.fontsize(24, false));
            if (feedbackData.type.contains("qq")) {
                textView.setTextColor(Style.white1);
                textView.setPadding(20, 10, 20, 10);
                int btnBackground = Style.themeA1;
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(btnBackground);
                bg.setCornerRadius(60);
                textView.setBackground(bg);
            } else {
                textView.setTextColor(Style.gray1);
                textView.setBackgroundResource(R.drawable.tag_bg);
            }
            textView.setText(feedbackData.btn);
            return textView;
        }
    }

    /**
     * Opens the correction screen with the unit, the question id and the activity's correction
     * data.
     */
    private void openErrorCorrectionActivity(String qid) {
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qid);
        intent.putExtra("correction", activity.correctionData);
        activity.startActivity(intent);
    }

    /**
     * Started from the activity (EXER_WRITE_NOTE_REQUEST_CODE), so the result reaches it, not this
     * fragment's onActivityResult.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(intent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * Stores only the favourite flag through setSubmitData, with no answer and wstatus 0.
     */
    private void changeFavoriteIcon(boolean isFavorite, String qId) {
        activity.setSubmitData(qId, null, isFavorite, 0);
    }

    /**
     * Loads the icon asynchronously and tints it yellow1 when favourite, gray2 otherwise; the
     * image changes when the bitmap arrives, not at the moment of the call.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String favoriteUrl;
        if (isFavorite) {
            favoriteUrl = this.favoriteActiveUrl;
        } else {
            favoriteUrl = this.favoriteUrl;
        }
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(favoriteUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Stores the new wstatus together with the page's current favourite flag and no answer.
     */
    private void changeWstatus(int wstatus, String qId, boolean favorite) {
        activity.setSubmitData(qId, null, favorite, wstatus);
    }

    /**
     * Toggles one option in the page's selection list and its icon, updates the shared button,
     * then saves the selection as "userAnswer" in the parent page JSON at activity.curPagePos.
     * Nothing is graded here; grading waits for choose2complete or for the pager to leave the
     * page.
     */
    private void setMultipleAnswer(String ans, int index, ImageView answer, int pagerPos) {
        //选项多选时
        /*先找出选项集合中是否有对应的选项答案*/
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerPos);
        if (multipleAnswerList.contains(ans)) {
            multipleAnswerList.remove(ans);
            answer.setImageResource(image_duoxuan_default[index]);
        } else {
            multipleAnswerList.add(ans);
            answer.setImageResource(image_duoxuan_true[index]);
        }
        // An empty selection hides the button and sets nextType 2; any pick shows it with nextType
        // 1. In wrong-question or favourite mode the button is made visible even when nothing is
        // picked.
        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.btnNext.setVisibility(View.GONE);
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.btnNext.setVisibility(View.VISIBLE);
            activity.nextType = 1;
        }

        if (activity.isFav || activity.isWrong) {
            activity.btnNext.setVisibility(View.VISIBLE);
        }

        // The selection is joined in click order, so picking C then A saves "C,A"; choose2complete
        // and showParse2ChildPage sort it before comparing. Deselecting everything saves "", which
        // the idle handler treats as nothing to grade.
        JSONObject pageJson = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject entryJson = pageJson.getJSONArray("uiList").getJSONObject(pagerPos);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String s = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }
        }
        entryJson.getJSONObject("data").getJSONObject("question").put("userAnswer", stringBuilder.toString());
        activity.uiData.set(activity.curPagePos, pageJson.toJSONString());
    }

    /**
     * Grades one answer against a.a by exact string match, updates the group's counters, shows and
     * saves the result, then advances. "?" is checked first and always counts as wrong, even if
     * a.a were "?". Only a correct answer increments answerCorrectNum; wrong and "?" answers also
     * rename the bottom button.
     */
    private void setAnswer(String ans, ChildViewHolder holder, int cur_group_index, int cur_question_index, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        if ("?".equals(ans)) {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(ans, 0, holder, exerQuestionsBean, isFavorite);
            nameButtonForAnswered(exerQuestionsBean);
        } else if (ans.equals(exerQuestionsBean.a.a)) {
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswerAndShowParse(ans, 1, holder, exerQuestionsBean, isFavorite);
        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(ans, 0, holder, exerQuestionsBean, isFavorite);
            nameButtonForAnswered(exerQuestionsBean);
        }


        //专项错题
        if (activity.isWrong || activity.isFav) {
            // In wrong-question and favourite mode a wrong answer stays on the page with its
            // parse; outside those modes every answer moves on.
            if (ans.equals(exerQuestionsBean.a.a)) {
                goNextQuestion(exerQuestionsBean);
            }
        } else {
            //非专项
            goNextQuestion(exerQuestionsBean);
        }

    }

    /**
     * Names the bottom button for the question answered on the page displayed (curChildPagerPos),
     * as the activity's lastQ2CalBtnText gives it, and sets nextType 3. The next page's type stays
     * 0 on the last parent page; otherwise it is the type of the next page's first entry.
     */
    private void nameButtonForAnswered(ExerQuestionsBean exerQuestionsBean) {
        JSONObject pageJson = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject entryJson = pageJson.getJSONArray("uiList").getJSONObject(curChildPagerPos);
        int nextPageType = 0;
        if (activity.curPagePos < activity.uiData.size() - 1) {
            JSONObject nextPage = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos + 1));
            if (nextPage != null) {
                nextPageType = nextPage.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        String buttonName = activity.lastQ2CalBtnText(exerQuestionsBean.id, entryJson, nextPageType);
        activity.btnNext.setText(buttonName);
        activity.nextType = 3;
    }

    /**
     * Moves to the next question: the next child page when one follows in this parent page,
     * otherwise the next parent page. On the last parent page of a dynamic session the activity's
     * btnNextEvent runs instead and the button is renamed.
     */
    private void goNextQuestion(ExerQuestionsBean exerQuestionsBean) {
        //1.当前包含的题数组（父布局下的子分页）
        if (curChildPagerTotal - 1 > curChildPagerPos) {
            // Example: with 3 entries, positions 0 and 1 move within this pager and position 2
            // hands over to the parent pager.
            vpChildContent.setCurrentItem(curChildPagerPos + 1);
        } else {
            //2.未包含的题数组(作为父分页)
            int parentCurrItem = activity.vpContent.getCurrentItem();
            int parentTotal = activity.vpContent.getAdapter().getCount() - 1;
            // parentTotal is the last parent index, so this branch needs both dynamic info and the
            // last parent page to be shown.
            if (activity.exerDynamicInfoBean != null && parentCurrItem == parentTotal) {
                activity.btnNextEvent(curChildPagerPos);
                nameButtonForAnswered(exerQuestionsBean);
            } else {
                activity.vpContent.setCurrentItem(++parentCurrItem);
            }
        }
    }

    /**
     * Example: "A,C" shows "A、C", "f" the wrong label, "?" the don't-know label and "t" the text
     * of the option keyed "t"; if no option has that key the view keeps its previous text.
     */
    private void setYourAnswerText(String ans, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean) {
        String showYourAnswer = ans;
        if ("t".equals(ans)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    showYourAnswer = optBean.c;
                    tvYourAnswer.setText(showYourAnswer);
                }
            }
        } else if ("f".equals(ans)) {
            showYourAnswer = "错";
            tvYourAnswer.setText(showYourAnswer);
        } else if ("?".equals(ans)) {
            showYourAnswer = "不会";
            tvYourAnswer.setText(showYourAnswer);
        } else {
            tvYourAnswer.setText(showYourAnswer.replace(",", "、"));
        }
    }

    /**
     * Shows the parse before storing {"a": ans, "r": r} for the question, passing the current
     * favourite flag and wstatus 0.
     */
    private void saveAnswerAndShowParse(String ans, int r, ChildViewHolder holder,
                                        ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        showParse(ans, r, holder, exerQuestionsBean);
        Map<String, Object> answerMap = new HashMap<>();
        answerMap.put("a", ans);
        answerMap.put("r", r);
        JSONObject answerJson = new JSONObject(answerMap);
        activity.setSubmitData(exerQuestionsBean.id, answerJson, isFavorite, 0);
    }

    /**
     * Stores the same answer object as saveAnswerAndShowParse without touching any view; holder is
     * not read here.
     */
    private void saveAnswerNoParse(String ans, int r, ChildViewHolder holder,
                                   ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        Map<String, Object> answerMap = new HashMap<>();
        answerMap.put("a", ans);
        answerMap.put("r", r);
        JSONObject answerJson = new JSONObject(answerMap);
        activity.setSubmitData(exerQuestionsBean.id, answerJson, isFavorite, 0);
    }


    //显示解析
    public void showParse(String a, int r, ChildViewHolder holder, ExerQuestionsBean exerQuestionsBean) {

        // Draws the graded state of a page: your-answer text, option rows, correct rate, parse and
        // note areas, then the icons. Correct options are marked first and, with r 0, the picks
        // are drawn over them. Example for multiple a.a "A,C" with picks A and B: A shows tAndf, B
        // false, C true. A single-choice "?" with r 0 marks only the correct option, since "?"
        // matches no case.
        setYourAnswerText(a, holder.tvYourAnswer, exerQuestionsBean);

        // Disables the ten option rows; the option text views are not changed here.
        holder.linearAnswerA.setEnabled(false);
        holder.linearAnswerB.setEnabled(false);
        holder.linearAnswerC.setEnabled(false);
        holder.linearAnswerD.setEnabled(false);
        holder.linearAnswerE.setEnabled(false);
        holder.linearAnswerF.setEnabled(false);
        holder.linearAnswerG.setEnabled(false);
        holder.linearAnswerNo.setEnabled(false);
        holder.linearAnswerTrue.setEnabled(false);
        holder.linearAnswerFalse.setEnabled(false);

        int addNum = exerQuestionsBean.a.a.equals(a) ? 1 : 0;
        // The correct rate counts this answer into the stored totals: (t_n − w_n + addNum) / (t_n
        // + 1). Example: t_n 9, w_n 3 gives 7/10, or "70%", when correct and 6/10, or "60%", when
        // wrong. The divisor is at least 1 while t_n is not negative.
        float correct_rate = (exerQuestionsBean.t_n - exerQuestionsBean.w_n + addNum) / (float) (exerQuestionsBean.t_n + 1);
        int percent = Math.round(correct_rate * 100);
        holder.tvAnswerRate.setText(percent + "%");
        holder.llBottomParse.setVisibility(View.VISIBLE);
        holder.llBottomNote.setVisibility(View.VISIBLE);
        if (exerQuestionsBean == null) {
            return;
        }
        //正确答案打勾及对错
        if ("multiple".equals(exerQuestionsBean.t)) {
            // Every option listed in a multiple a.a gets the checked multiple icon; for single
            // choice only the option matching a.a gets image_true.
            String[] split = exerQuestionsBean.a.a.split(",");
            for (int i1 = 0; i1 < split.length; i1++) {
                String whichIsRight = split[i1];
                switch (whichIsRight) {
                    case "A":
                        holder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        holder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        holder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        holder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        holder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        holder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        holder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        holder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        holder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            switch (exerQuestionsBean.a.a) {
                case "A":
                    holder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    holder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    holder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    holder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    holder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    holder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    holder.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    holder.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    holder.answerFalse.setImageResource(image_true[8]);
                    break;
            }

        }
        //选了错误答案再显示
        if (r == 0) {
            //多选的选择答案对不对
            if ("multiple".equals(exerQuestionsBean.t)) {
                // Every selected option is marked: tAndf for a correct pick, false for a wrong
                // one. The selections are taken from this page's own list.
                String[] rightAnswers = exerQuestionsBean.a.a.split(",");
                final List<String> multipleAnswerList = multipleAnswerListOfList.get(childViewHolderList.indexOf(holder));
                for (int i1 = 0; i1 < multipleAnswerList.size(); i1++) {
                    String choosed = multipleAnswerList.get(i1);
                    boolean isRight = false;
                    for (int i2 = 0; i2 < rightAnswers.length; i2++) {
                        String rightAnswer = rightAnswers[i2];
                        if (choosed.equals(rightAnswer)) {
                            isRight = true;
                        }
                    }
                    switch (choosed) {
                        case "A":
                            holder.answerA.setImageResource(isRight ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;
                        case "B":
                            holder.answerB.setImageResource(isRight ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            holder.answerC.setImageResource(isRight ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            holder.answerD.setImageResource(isRight ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            holder.answerE.setImageResource(isRight ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            holder.answerF.setImageResource(isRight ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            holder.answerG.setImageResource(isRight ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            holder.answerTrue.setImageResource(isRight ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            holder.answerFalse.setImageResource(isRight ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }
                }

            } else {
                // A wrong single pick gets image_false; "?" and unknown keys match no case and
                // draw nothing.
                switch (a) {
                    case "A":
                        holder.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        holder.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        holder.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        holder.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        holder.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        holder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        holder.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        holder.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        holder.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }


        }
    }

    /**
     * Grades the shown question as don't-know ("?") through setAnswer, which also saves it,
     * renames the button and advances. The favourite flag comes from the activity's stored state,
     * not from the page's ChildPagerClick.
     */
    public void checkParse() {
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        JSONObject listChildDataJson = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos));
        JSONObject uiConfData = listChildDataJson.getJSONObject("data");
        int cur_group_index = uiConfData.getIntValue("cur_group_index");
        int cur_question_index = uiConfData.getIntValue("cur_question_index");
        String exerId = JsonUtil.getJsonData(uiConfData, "question.id");
        LogUtil.e(" exerid " + exerId);
        boolean isfavorite = activity.isFavorite(exerId);
        setAnswer("?", childViewHolder, cur_group_index, cur_question_index,
                JsonUtil.toJSONObject(uiConfData.getJSONObject("question"), ExerQuestionsBean.class),
                isfavorite);


    }

    /**
     * Confirms the pending multiple-choice selection of the shown question: sorts it, clears it
     * from the page JSON so the idle handler will not grade it again, then grades it through
     * setAnswer. Example: a stored "C,A" becomes "A,C", which matches a.a only if a.a is written
     * in the same sorted form.
     */
    public void choose2complete() {
        JSONObject pageJson = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject pagerJson = pageJson.getJSONArray("uiList").getJSONObject(curChildPagerPos);
        JSONObject dataJson = pagerJson.getJSONObject("data");
        JSONObject questionJson = dataJson.getJSONObject("question");
        String choseResult = questionJson.getString("userAnswer");
        String[] split = choseResult.split(",");
        // Arrays.sort orders by character code, so capital letters come before "f" and "t".
        Arrays.sort(split);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (i == split.length - 1) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }
        }
        // The cleared value is written back into activity.uiData before grading.
        questionJson.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, pageJson.toJSONString());

        String ans = stringBuilder.toString();
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        JSONObject listChildDataJson = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos));
        JSONObject uiConfData = listChildDataJson.getJSONObject("data");
        int cur_group_index = uiConfData.getIntValue("cur_group_index");
        int cur_question_index = uiConfData.getIntValue("cur_question_index");
        boolean isfavorite = activity.isFavorite(JsonUtil.getJsonData(uiConfData, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(uiConfData.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer(ans, childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isfavorite);
    }

    /*显示解析在传递过来的子页position展示*/
    public void showParse2ChildPage(int curPagePos, int childPagePos) {
        // Grades the confirmed selection of the given child page as choose2complete does, but
        // without moving pages. It then colours that page's selected options itself, as showParse
        // has already done from the same list.
        JSONObject pageJson = JsonUtil.toJSONObject(activity.uiData.get(curPagePos));
        JSONObject pagerJson = pageJson.getJSONArray("uiList").getJSONObject(childPagePos);
        JSONObject dataJson = pagerJson.getJSONObject("data");
        JSONObject questionJson = dataJson.getJSONObject("question");
        String choseResult = questionJson.getString("userAnswer");
        String[] split = choseResult.split(",");
        Arrays.sort(split);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (i == split.length - 1) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s);
                stringBuilder.append(",");
            }
        }
        // Clearing the stored selection first keeps this page from being graded again when it is
        // left later.
        questionJson.put("userAnswer", "");
        activity.uiData.set(curPagePos, pageJson.toJSONString());

        String ans = stringBuilder.toString();
        ChildViewHolder childViewHolder = childViewHolderList.get(childPagePos);
        JSONObject listChildDataJson = JsonUtil.toJSONObject(listChildData.get(childPagePos));
        JSONObject uiConfData = listChildDataJson.getJSONObject("data");
        int cur_group_index = uiConfData.getIntValue("cur_group_index");
        int cur_question_index = uiConfData.getIntValue("cur_question_index");
        boolean isfavorite = activity.isFavorite(JsonUtil.getJsonData(uiConfData, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(uiConfData.getJSONObject("question"), ExerQuestionsBean.class);
        // Unlike setAnswer, nothing here advances the pager or renames the button.
        if (ans.equals(exerQuestionsBean.a.a)) {
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswerAndShowParse(ans, 1, childViewHolder, exerQuestionsBean, isfavorite);
        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(ans, 0, childViewHolder, exerQuestionsBean, isfavorite);
            String[] rightAnswers = exerQuestionsBean.a.a.split(",");
            final List<String> multipleAnswerList = multipleAnswerListOfList.get(childPagePos);
            for (int i1 = 0; i1 < multipleAnswerList.size(); i1++) {
                String choosed = multipleAnswerList.get(i1);
                boolean isRight = false;
                for (int i2 = 0; i2 < rightAnswers.length; i2++) {
                    String rightAnswer = rightAnswers[i2];
                    if (choosed.equals(rightAnswer)) {
                        isRight = true;
                    }
                }
                switch (choosed) {
                    case "A":
                        childViewHolder.answerA.setImageResource(isRight ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(isRight ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(isRight ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(isRight ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(isRight ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(isRight ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(isRight ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(isRight ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(isRight ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * Views of one question page, found once in genChildView; there is one holder per built view,
     * stored in childViewHolderList at that view's position.
     */
    class ChildViewHolder {

        FrameLayout fragmentDoExercise;//父布局，显示收藏纠错布局填写笔记布局
        LinearLayout llTitleContainer;
        FrameLayout flFavorite;
        ImageView ivFavorite;
        FrameLayout flShare;
        ImageView ivShare;
        LinearLayout llQvContainer;
        TextView tvGroup;//tab名
        TextView tvCurrentPos;//当前位置
        TextView tvSumPos;
        TextView tvQuestionType;//题型
        View underline;//题型下划线
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;

        DraweeTextView tvQuestionContent;//题干
        ImageView answerA;//选项图标A
        DraweeTextView answerTextA;//选项文本A
        LinearLayout linearAnswerA;
        ImageView answerB;
        DraweeTextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        DraweeTextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        DraweeTextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        DraweeTextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        DraweeTextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        DraweeTextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;//不会文字
        LinearLayout linearAnswerNo;//不会整个選項

        ImageView ivParsemanHead;//解析人头像
        TextView tvParsemanName;//解析人名字
        TextView tvParsemanTitle;//解析人等级
        DraweeTextView tvParsemanContent;//解析文本
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;
        TextView tvCorrectAnswerTitle;//正确答案标题
        TextView tvCorrectAnswer;//正确答案
        TextView tvYourAnswerTitle;//你的答案标题
        TextView tvYourAnswer;//你的答案
        TextView tvWrongAnswerTitle;//错误率标题
        TextView tvWrongAnswer;//错误率
        TextView tvAnswerRateTitle;//正确率标题
        TextView tvAnswerRate;//正确率

        TextView tvCommit; // 提交
        ImageView ivQuestion;//纠错
        ImageView ivWriteNote;//写笔记
        ScrollView scroll_view;
        LinearLayout llParseAnswerBg;//正确 你的答案背景

        TextView tvLookVideo;
        TextView tvLookVideo2;
        TextView tvConsolidate;
        TextView tvShoppingText;// 购物介绍
        TextView tvShoppingButton; //购物按钮

        TextView tvNoteTitle;//笔记标题

        LinearLayout llOrder; //题型
        LinearLayout llShoppingLink; // 购物链接
        LinearLayout llBottomParse; // 你和正确答案背景及
        LinearLayout llBottomNote;// 点击添加
        FrameLayout flConsolidate;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        EasyRecyclerView ervNote;

        TagFlowLayout tflPointLabel;

    }

    @Override
    public void fetchData() {


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Reapplies the activity's current dynamic sizes to the material text and to the question,
     * parse and option texts of every built view; other texts keep their fixed sizes. Returns
     * early with no activity or before any view has been built.
     */
    public void refreshFontSize() {
        if (activity == null || childViewHolderList.size() <= 0) {
            return;
        }
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        for (int i = 0; i < tvMaterialContentList.size(); i++) {
            tvMaterialContentList.get(i).setTextSize(sp30dynamic);
        }
        for (int i = 0; i < childViewHolderList.size(); i++) {
            ChildViewHolder holder = childViewHolderList.get(i);
            holder.tvQuestionContent.setTextSize(sp30dynamic);
            holder.tvParsemanContent.setTextSize(sp30dynamic);
            holder.answerTextA.setTextSize(sp28dynamic);
            holder.answerTextB.setTextSize(sp28dynamic);
            holder.answerTextC.setTextSize(sp28dynamic);
            holder.answerTextD.setTextSize(sp28dynamic);
            holder.answerTextE.setTextSize(sp28dynamic);
            holder.answerTextF.setTextSize(sp28dynamic);
            holder.answerTextG.setTextSize(sp28dynamic);
            holder.answerTextTrue.setTextSize(sp28dynamic);
            holder.answerTextFalse.setTextSize(sp28dynamic);
            holder.answerTextNo.setTextSize(sp28dynamic);
        }
    }

    /**
     * Opens the share widget through Pdu.cmd for the question in qid, with title, description,
     * thumbnail and a share URL the activity builds from the config URL. Without a share config
     * nothing happens.
     */
    private void startShare() {
        JSONObject shareInfoJSON = Pdu.dp.getJsonObject("c.other.share_config.share_question");
        if (shareInfoJSON != null) {
            String title = shareInfoJSON.getString("title");
            JSONObject detail = new JSONObject();
            detail.put("title", title);
            detail.put("description", shareInfoJSON.getString("content"));
            detail.put("thumbUrl", shareInfoJSON.getString("img"));
            // qid here is the question whose share button was clicked, since the click sets qid
            // before calling this.
            String spellShareUrl = activity.spellShareUrl(shareInfoJSON.getString("url"), qid);
            detail.put("shareUrl", spellShareUrl);
            JSONObject cmdOpt = new JSONObject();
            cmdOpt.put("widget", "share_page");
            cmdOpt.put("options", detail);
            Pdu.cmd.run(activity, "openWidget", cmdOpt.toJSONString());
        }
    }

    /**
     * Users passing the qualification check play the answer video directly; everyone else goes
     * through requestCount.
     */
    public void showDialogOrPlay(final String url) {
        if (CommonUtil.checkQualification("identity", "60002")) {
            /*直接播放视频*/
            startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", url));
        } else {
            requestCount(url);
        }
    }

    /**
     * Asks the server how the answer video for qid may be watched: "purchased" plays it,
     * "purchase" opens the dialog with count "0" and both buy commands, "number" opens it with the
     * remaining count and only the identity command. Any other type does nothing, and a failed
     * response shows its "e" message.
     */
    public void requestCount(final String url) {
        JSONObject data = new JSONObject();
        data.put("qid", qid);
        new Api("exer_doexercise", "get_analysis_view", data.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                Log.e("ok", " get_analysis_view = " + json);
                // The loading indicator is closed on both the response and the error path.
                activity.loading.finish();

                JSONObject rtJson = JsonUtil.toJSONObject(json).getJSONObject("rt");
                if (rtJson.getBoolean("s")) {
                    JSONObject d = rtJson.getJSONObject("d");
                    String type = d.getString("type");
                    switch (type) {
                        case "purchased":
                            /*直接播放视频*/
                            startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", url));
                            break;
                        case "purchase":
                            JSONObject product = d.getJSONObject("product").getJSONObject("cmd_click");
                            JSONObject identity = d.getJSONObject("identity").getJSONObject("cmd_click");
                            showCountDialog(url, "0", product, identity);
                            break;

                        case "number":
                            String number = d.getString("number");
                            /*是否有身份*/
                            JSONObject identityNumber = d.getJSONObject("identity").getJSONObject("cmd_click");
                            showCountDialog(url, number, null, identityNumber);
                            break;
                    }

                } else {
                    String errorMsg = rtJson.getString("e");
                    Alert.open(errorMsg);
                }

            }

            @Override
            public void onError(String msg) {
                Alert.open("服务器忙");
                activity.loading.finish();
            }
        }, activity).request();


        // The indicator is started after the request is issued.
        activity.loading.start();
    }

    /**
     * Shows the watch dialog. Each buy button runs its command object's cmdType with its param as
     * JSON; watching first reports one use through useCount, then starts playback. product is null
     * when called for the "number" type.
     */
    public void showCountDialog(final String url, String count, final JSONObject product, final JSONObject identity) {
        new CountHintDialog(activity, count, new CountHintDialog.OnCloseListener() {
            @Override
            public void onBuyCount() {
                String cmdType = product.getString("cmdType");
                String param = product.getJSONObject("param").toJSONString();
                Pdu.cmd.run(activity, cmdType, param);
            }

            @Override
            public void onBuyIdentity() {
                String cmdType = identity.getString("cmdType");
                String param = identity.getJSONObject("param").toJSONString();
                Pdu.cmd.run(activity, cmdType, param);
            }

            @Override
            public void onWatch() {
                useCount();
                /*直接播放视频*/
                startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", url));

            }
        }).show();

    }

    /*服务端扣除*/
    public void useCount() {
        // Reports one use for qid to the server; playback started by onWatch does not wait for the
        // reply.
        final JSONObject data = new JSONObject();
        data.put("qid", qid);
        new Api("exer_doexercise", "submit_asv", data.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                Log.e("ok", " get_analysis_view = " + json);
                JSONObject rtJson = JsonUtil.toJSONObject(json).getJSONObject("rt");
                rtJson.getBoolean("s").booleanValue();
            }

            @Override
            public void onError(String msg) {
            }
        }, activity).request();

    }


    /**
     * Remembers the subjective question that a later CONSTANT_COMMIT result is credited to. Each
     * subjective page built overwrites it; opening the commit screen sets it to the question shown.
     */
    public void setSubjectiveParam(ChildViewHolder curViewHolder, ExerQuestionsBean curQuestionBean, int cur_group_index, int cur_question_index, boolean isFavorite) {
        this.curViewHolder = curViewHolder;
        this.curQuestionBean = curQuestionBean;
        this.cur_group_index = cur_group_index;
        this.cur_question_index = cur_question_index;
        this.isFavorite = isFavorite;

    }

    /**
     * With a positive stored degree, makes the shown question the commit target and opens the
     * commit screen for its id; otherwise opens the buy screen. The stored degree must be an
     * integer string, since Integer.valueOf parses it directly.
     */
    public void showDialogOrCommit() {
        String degreeS = Pdu.dp.get("p.user.degree");
        int degree = Integer.valueOf(degreeS);
        if (degree > 0) {
            // The result is credited to the question shown, the one whose qid the commit screen gets.
            JSONObject pageData = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos)).getJSONObject("data");
            setSubjectiveParam(childViewHolderList.get(curChildPagerPos), JsonUtil.toJSONObject(pageData.getJSONObject("question"), ExerQuestionsBean.class),
                    pageData.getIntValue("cur_group_index"), pageData.getIntValue("cur_question_index"),
                    activity.isFavorite(JsonUtil.getJsonData(pageData, "question.id")));
            Intent intent = new Intent(getActivity(), SubjectiveCommitActivity.class);
            intent.putExtra("qid", JsonUtil.getJsonData(JsonUtil.toJSONObject(listChildData.get(curChildPagerPos)), "data.question.id"));
            intent.putExtra("number", degree + "");
            intent.putExtra("unit", activity.unit);
            // Started from the fragment, so the result arrives at this fragment's onActivityResult
            // under CONSTANT_COMMIT.
            startActivityForResult(intent, CONSTANT_COMMIT);
        } else {
            Intent intent = new Intent(getActivity(), SubjectiveBuyActivity.class);
            intent.putExtra("unit", activity.unit);
            startActivityForResult(intent, BUY_COUNT);
        }

    }

    /**
     * Shows the subjective-count dialog with the given text and hint; each buy button runs its
     * command object's cmdType with its param as JSON.
     */
    public void showSubjectiveDialog(String text, String hint, final JSONObject product, final JSONObject identity) {
        new SubjectCountDialog(activity, text, hint, new SubjectCountDialog.OnCloseListener() {
            @Override
            public void onBuyCount() {
                String cmdType = product.getString("cmdType");
                String param = product.getJSONObject("param").toJSONString();
                Pdu.cmd.run(activity, cmdType, param);
            }

            @Override
            public void onBuyIdentity() {
                String cmdType = identity.getString("cmdType");
                String param = identity.getJSONObject("param").toJSONString();
                Pdu.cmd.run(activity, cmdType, param);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful commit counts the remembered subjective question as correct: its group
        // counter rises, its status becomes 1, "t" with r 1 is saved and the session advances.
        // Other result codes change nothing.
        if (requestCode == CONSTANT_COMMIT && resultCode == Activity.RESULT_OK) {
            Log.e("ok", "commit success");
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswerNoParse("t", 1, curViewHolder, curQuestionBean, isFavorite);
            goNextQuestion(curQuestionBean);
        }

        // Any return from the buy screen, cancelled or not, reads the degree again and relabels
        // the bottom button for it.
        if (requestCode == BUY_COUNT) {
            String degrees = Pdu.dp.get("p.user.degree");
            int degree = Integer.valueOf(degrees);
            activity.btnNext.setText(degree > 0 ? "提交答案" : "购买后可提交答案");
        }
    }

    /**
     * Lets the drag handle both tap and resize. Positions are raw screen pixels; each move past
     * the tap threshold adds the step since the previous event to the material area's height,
     * clamped between 100 px and 60% of the screen.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private float dY = 0;
        private float downY = 0;
        private View stackView;
        private boolean isClickState;
        private int lastY = 0;
        private int clickLimitValue;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float rawY = event.getRawY();
            int y = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A gesture that never passed the threshold becomes a click on the handle;
                    // CANCEL is handled the same as UP.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                // DOWN starts a possible tap and records the start position; lastY is the
                // reference for the first move.
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawY;
                    dY = stackView.getY() - event.getRawY();
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // offsetY is the step since the previous event, and lastY advances on every
                    // move, including those within the threshold. Example: down at 500, a move to
                    // 505 is still a tap, then 512 passes the 9 px limit and adds only 7 px to the
                    // height. Once past, isClickState stays false until the next DOWN.
                    int offsetY = y - lastY;
                    // 移动距离未超过阈值时仍视为点击，否则按拖动调整材料区高度
                    if ((Math.abs(rawY - downY)) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        int height = fl_material_container.getHeight();
                        int newHeight = height + offsetY;
                        // Example: a height of 400 px dragged 30 px down becomes 430; the result
                        // never goes below 100 px or above screenHeightPercent6.
                        if (newHeight < 100) {
                            layoutParams.height = 100;
                        } else if (newHeight > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = newHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    lastY = y;
                    break;
                default:
                    // No need to handle this case
                    return false;
            }
            return true;
        }
    }

}
