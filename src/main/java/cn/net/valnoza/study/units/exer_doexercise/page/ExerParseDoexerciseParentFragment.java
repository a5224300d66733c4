/*
 * Shows the worked review of one group of questions described by a JSON page, with an optional
 * tabbed material area on top and a horizontal pager of question pages below. startBindData runs
 * initView, which copies text sizes, icon URLs and screen sizes from the hosting activity, and
 * then initData, which parses the page and builds the material tabs and the first two question
 * pages. Further pages are built one at a time each time the pager settles on a new position.
 * Every question page shows its options with status icons, an answer panel, a rate, the parse
 * author, point tags and notes, and its options are disabled. A per-page click handler sends
 * mastery and favorite changes through the activity's submit data, and opens the correction, note
 * and video screens.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerCommonBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.valnoza.study.units.exer_doexercise.model.NoteBean;
import cn.net.valnoza.study.units.user_course_vod.User_course_vod;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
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
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
 * 解析习题帅选
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {

    /**
     * Label texts for the mastery button; shown for wstatus 1 and 3 respectively. They are filled
     * from the first question page whose data carries them, then kept for every later page.
     */
    private String btn_consolidate_text1, btn_consolidate_text2;
    /**
     * dragHandle gets a StackViewTouchListener in initView; dragging it changes the height of
     * fl_material_container rather than its own position.
     */
    private LinearLayout llPageContent, dragHandle;
    /**
     * fl_material_container is shown only when the page JSON has a "qdInfo" array; its height is
     * capped once after first layout and then set by dragging.
     */
    private FrameLayout flContainer, flLoading, fl_material_container,tablayout_container;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    /**
     * Pager holding every built question page; its adapter receives listChildView, so the page
     * count is the number of pages built so far, not the number of questions.
     */
    public ExerChildViewPager vpChildContent;

    /**
     * Option icons indexed by key: A to G at 0 to 6, "t" at 7 and "f" at 8. image_true and
     * image_false use the same order and are chosen in showParse for single-choice and true/false
     * pages.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d,
            R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};

    /**
     * Icon for the option whose key matches the question's answer key on a single-choice or
     * true/false page, applied in showParse.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
            R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};

    /**
     * Icon for the option the user picked when the answer was scored as wrong on a non-multiple
     * page; it replaces any icon set earlier for that option.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4,
            R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2};
    //多选选错的图标
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4,
            R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};

    /**
     * Multiple-choice icons, seven entries for keys A to G, used on a wrongly answered page for a
     * picked option that is also among the answer keys.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4,
            R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};

    /**
     * Multiple-choice icons, seven entries for keys A to G, set in showParse on every option
     * listed in the comma-separated answer keys.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,
            R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    //多选的默认图标
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4,
            R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Built question pages, in data order; its size is always the index of the next question to
     * build, which is how loadNextPage finds where to continue.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * One JSON string per entry of "uiList", filled in initData; genChildView parses each string
     * again when it builds that page.
     */
    private List<String> listChildData;
    /**
     * Icon URLs copied from the activity in initView; the favorite pair is chosen by state in
     * refreshFavoriteImg, the other two are tinted in initChildData.
     */
    private String favoriteActiveUrl, favoriteUrl,
            questionUrl, writenoteUrl;
    /**
     * Pixel text sizes copied from the activity; the two dynamic sizes are read again in
     * refreshFontSize so a size change reaches already built pages.
     */
    private int sp24, sp28, sp30, sp32, sp28dynamic, sp30dynamic;
    /**
     * The parsed "uiList" array of the page, one element per question page.
     */
    private JSONArray uiList;
    /**
     * Updated in onPageSelected.
     */
    public int curChildPagerPos = 0;
    /**
     * lastChildPagePos keeps the previous selection; tempChildPagePos is the position last handled
     * when the pager went idle, so an idle state on the same page does no work.
     */
    private int lastChildPagePos = 0, tempChildPagePos = 0;


    /**
     * Screen width minus 24dp, used as the widest an inline image may be drawn in material,
     * question and parse text.
     */
    private int screenWidthNoPadding;
    /**
     * One holder per built page, added in genChildView in the same order as listChildView;
     * refreshFontSize walks it.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Height the material area took on its first layout, before any cap or drag.
     */
    private int flMaterialContainerInitHeight;
    /**
     * 60% and 40% of the screen height: the drag maximum and the initial maximum of the material
     * area. For a 2000px screen they are 1200 and 800.
     */
    private int screenHeightPercent6, screenHeightPercent4;
    /**
     * Material text views, kept so refreshFontSize can resize them along with the question pages.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * One note adapter per built page, appended in initChildData in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * One empty list is added for every ChildPagerClick created, so it has one entry per built
     * page.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();   //多选对应的答案
    private View mView;
    /**
     * Divider under the material tabs; only its colour is set here.
     */
    private View tablayout_underline;
    private List<TextView> textViewList;
    /**
     * Set once onCreate has run.
     */
    protected boolean isCreate = false;


    // the fragment initialization parameters
    private static final String ARG_PARENT_PAGE = "param1";
    /**
     * Bundle keys for the page JSON and the start question index; newInstance writes them and
     * onCreate reads them back.
     */
    private static final String ARG_QUESTION_POS = "param2";

    /**
     * JSON of the whole group, with a "uiList" array and an optional "qdInfo" array; parsed in
     * initData.
     */
    private String parentPageJson;
    /**
     * Index in "uiList" of the question to show first, used only when the activity's qd_position
     * is zero or more.
     */
    private int questionPos;

    /**
     * An empty public constructor is needed so the platform can recreate the fragment; parameters
     * come from newInstance.
     */
    public ExerParseDoexerciseParentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param parentPageJson .
     * @return A new instance of fragment ExerParseDoexerciseParentFragment.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String parentPageJson, int questionPos) {
        // Stores both values in the arguments Bundle instead of fields, so they survive the
        // fragment being recreated.
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARENT_PAGE, parentPageJson);
        args.putInt(ARG_QUESTION_POS, questionPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave parentPageJson null and questionPos 0.
        if (getArguments() != null) {
            parentPageJson = getArguments().getString(ARG_PARENT_PAGE);
            questionPos = getArguments().getInt(ARG_QUESTION_POS, 0);
        }
        // Marks that arguments have been read; nothing in this class reads the flag.
        isCreate = true;
    }

    /**
     * Sets the page JSON and start index directly without touching the arguments; it only has
     * effect if called before initData parses them.
     */
    public void setParam(String param, int questionPos) {
        parentPageJson = param;
        this.questionPos = questionPos;
    }

    /**
     * Builds the view tree and applies theme colours only; no question data is bound here, which
     * startBindData does later.
     */
    @Override
    protected View getSuccessView() {
        // Inflate the layout for this fragment
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        dragHandle = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        // Loading, container and tab backgrounds share the theme white; the tab text is gray when
        // unselected and theme colour when selected.
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container .setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    /**
     * Left empty because every piece of data is already in parentPageJson.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public void startBindData() {
        // Binds only once: the view must exist, binding must be requested and data not yet bound.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            // initView and initData read many fields of the hosting activity, so nothing is done
            // once the fragment is detached.
            if (!isAdded()) {
                return;
            }
            // Content is hidden and the loading layer shown while the pages are built
            // synchronously, then swapped back.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Set last, so a later call after a finished bind returns at the guard.
            isDataInitiated = true;
        }

    }


    /**
     * 初始化View
     */
    private void initView() {
        // Copies sizes and URLs from the activity before initData runs; genChildView and
        // initChildView read these fields, so this must come first.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // Tracks the selected child page and, once a swipe settles on a new page, builds one more
        // page and refreshes font sizes.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous selection is saved before curChildPagerPos is overwritten.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: // viewpager空闲状态
                        LogUtil.i("viewpager空闲状态");
                        // Compares with the last handled position, so each new page triggers the
                        // work once. Example: swiping from 0 to 1 sets temp to 1 and builds page
                        // 2; a drag that springs back to 1 finds temp equal to cur and returns.
                        if (tempChildPagePos == curChildPagerPos)
                            return;

                        tempChildPagePos = curChildPagerPos;
                        // Builds at most one page beyond those already built, so the pager keeps
                        // one page ahead of the user.
                        loadNextPage();
                        // Applies the activity's current dynamic sizes to every built page,
                        // including the one just built.
                        refreshFontSize();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://viewpager拖动状态
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://viewpager沉降状态
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });

        // Casts truncate; with a 1999px screen the caps are 1199 and 799.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Example: on a 1080px wide screen with density 3, 24dp is 72px, leaving 1008px for
        // images.
        screenWidthNoPadding = activity.screenWidth - DensityUtil.dp2px(activity, 24);
        // A touch that moves less than 9 raw pixels from its start counts as a click on the
        // handle.
        dragHandle.setOnTouchListener(new StackViewTouchListener(dragHandle, 9));

        // The tabs follow the material pager; initData later sets its adapter and then replaces
        // each tab's view through getTabAt.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Turns vertical drags on a handle into height changes of the material area, while a touch
     * that stays within clickLimitValue pixels is replayed as a click.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;//可拖动的View
        /**
         * Movement in raw pixels below which a touch still counts as a click.
         */
        private int clickLimitValue;
        /**
         * Stays true until the first move beyond the limit; after that the rest of the gesture is
         * a drag.
         */
        private boolean isClickState;
        private float dY = 0;
        private float downY = 0;
        /**
         * Raw Y of the previous event, so each move applies only the change since that event.
         */
        private int lastY = 0;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // curY is compared with downY for the click limit; the integer rawY gives the per-move
            // delta.
            float curY = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                // Records where the touch began and resets the click state for the new gesture.
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = event.getRawY();
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Change since the previous event, not since the start, so heights add up step
                    // by step.
                    int dy = rawY - lastY;

                    // Still a click only while the total movement stays below the limit and no
                    // earlier move broke it. Example with limit 9: a move to 5px away keeps the
                    // click; a move to 12px starts the drag, and returning to 5px does not restore
                    // it.
                    if (Math.abs(curY - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        // Dragging down gives a positive delta and grows the area. The result is
                        // clamped to 100px at least and screenHeightPercent6 at most; example:
                        // height 1180, delta 40 and cap 1200 gives 1200.
                        int newHeight = fl_material_container.getHeight() + dy;
                        //最小材料区域高度
                        if (newHeight < 100) {
                            layoutParams.height = 100;
                        }
                        //最大材料区域高度
                        else if (newHeight > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = newHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }

                    // Updated on every move, including click-state moves, so the first drag step
                    // does not jump by the movement already made.
                    lastY = rawY;
                    break;
                // A cancelled gesture that never passed the limit is also replayed as a click.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isClickState) {
                        stackView.performClick();

                    }
                    break;
                default:
                    // Other actions are not consumed.
                    return false;
            }
            // Returning true claims the gesture, so the later move and up events reach this
            // listener.
            return true;
        }
    }


    /**
     * 向右滑动，如果没有初始化，再初始化下一的子View；已经初始化好则不需要
     */
    private void loadNextPage() {
        // Builds the page for the first question not yet built, at most one per call, then gives
        // the adapter the list again. Example: five questions with two built builds index 2; with
        // all built it does nothing.
        int curViewPageSize = listChildView.size();
        int curDataPageSize = listChildData.size();
        if (curViewPageSize < curDataPageSize) {
            int nextPageSize = 1;
            int max = nextPageSize;
            // Indices below the built count are skipped; max drops to zero after one build, so
            // later indices are passed over.
            for (int i = 0; i < curDataPageSize; i++) {
                if (i < curViewPageSize) {
                    continue;
                }
                if (i >= curViewPageSize && max > 0) {
                    max--;
                    ChildViewHolder childViewHolder = new ChildViewHolder();
                    String questionJson = listChildData.get(i);
                    View childView = genChildView(childViewHolder, questionJson, i);
                    listChildView.add(childView);

                }
            }

            // The adapter is told to refresh so the pager sees the new page count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Rebuilds the question strings from scratch on each call.
        listChildData = new ArrayList<>();

        // parentPageJson must be JSON with a "uiList" array. A missing "qdInfo" array means the
        // question has no material, and the material area is hidden.
        uiList = JsonUtil.toJSONObject(parentPageJson).getJSONArray("uiList");
        // The page is parsed a second time for "qdInfo"; when the key is absent the result is null
        // and the material area is hidden below.
        JSONArray qdInfo = JsonUtil.toJSONObject(parentPageJson).getJSONArray("qdInfo");
        //显示所有题目的数据
        for (int i = 0; i < uiList.size(); i++) {
            // Each question is stored as its own JSON string; genChildView parses it again when
            // that page is built.
            JSONObject childQuestionJson = uiList.getJSONObject(i);
            String itemData = childQuestionJson.toJSONString();
            listChildData.add(itemData);
        }

        //显示材料区域
        if (null != qdInfo) {
            fl_material_container.setVisibility(View.VISIBLE);
            // titles and texts are parallel: index i gives both the tab title and the material
            // body of tab i.
            String[] titles = new String[qdInfo.size()];
            String[] texts = new String[qdInfo.size()];

            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject materialJson = qdInfo.getJSONObject(i);
                titles[i] = materialJson.getString("label");
                texts[i] = materialJson.getString("text");
            }

            List<View> listMaterialViews = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                // One material page is inflated for each "qdInfo" entry.
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);

                // Image markers in the material text become image spans no wider than
                // screenWidthNoPadding.
                SpannableStringBuilder content = builderText(texts[i], screenWidthNoPadding);

                tvMaterialContent.setContent(content);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                // Initial size comes from the app style at 30; refreshFontSize later sets these
                // views to sp30dynamic instead.
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30,false));

                listMaterialViews.add(view);
            }

            ExerMaterialPagerAdapter materialPageAdapter = new ExerMaterialPagerAdapter(listMaterialViews, titles);
            material_viewpager.setAdapter(materialPageAdapter);
            material_viewpager.measure(0,0);//use for WrapHeightViewPager

            // Waits for the first layout so the measured height of the material area is known.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so the height change below does not run this listener again.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();

                    // Only a taller area is cut to 40% of the screen; a shorter one keeps its
                    // measured height. Example: 900px measured with an 800px cap becomes 800px.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // Custom tab views, one per material page, at the same index as their tab; the
            // selection listener recolours them.
            textViewList = new ArrayList<>();
            for (int i = 0; i < materialPageAdapter.getCount(); i++) { //使用 自定义字体  textColor
                TextView itemView = new TextView(activity);
                itemView.setText(materialPageAdapter.getPageTitle(i));
                itemView.setTextSize(SkbApp.style.fontsize(32,false));
                itemView.setGravity(Gravity.CENTER);
                // Tab 0 starts highlighted because the material pager starts on page 0; the others
                // start black.
                if (i == 0) {
                    itemView.setTextColor(Style.themeA1);
                }else {
                    itemView.setTextColor(Style.black1);
                }
                textViewList.add(itemView);
                material_tablayout.getTabAt(i).setCustomView(itemView);
            }
            // On selection the chosen tab gets the theme colour and every other tab gray, so once
            // a tab is picked unselected tabs show gray, not the initial black.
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
            // Without material the whole area is removed from layout, leaving the room to the
            // question pager.
            fl_material_container.setVisibility(View.GONE);
        }

        //显示前两题的数据
        for (int i = 0; i < listChildData.size(); i++) {
            // Only the first two questions are built here; later ones are built one by one by
            // loadNextPage.
            if (i >= 2) {
                continue;
            }
            ChildViewHolder childViewHolder = new ChildViewHolder();
            String questionJson = listChildData.get(i);
            View childView = genChildView(childViewHolder, questionJson, i);
            listChildView.add(childView);
        }

        // The adapter is created once and reused; on a later call it only gets the list and a
        // refresh.
        if (null == childPagerAdapter) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        //加载当前小题目
        if (activity.qd_position >= 0) {    //材料题，选择其中一题进去，并随题目滑动逐个加载下一个。questionPos角标
            // When entering from a material question, one more page is built, and then as many as
            // reach questionPos, before jumping to it. The jump has no animation, so the first
            // idle check in onPageScrollStateChanged is not triggered by it.
            loadNextPage();
            // Builds until index questionPos exists. Example: questionPos 4 with three pages built
            // after the call above runs i = 3 and 4, ending with five pages.
            for (int i = listChildView.size(); i <= questionPos; i++) loadNextPage();
            vpChildContent.setCurrentItem(questionPos, false);
        }

    }

    //生成一个子页面View
    private View genChildView(ChildViewHolder childViewHolder, String questionJson, int pos) {
        // The holder is added before the view is inflated, so childViewHolderList stays in the
        // same order as listChildView.
        childViewHolderList.add(childViewHolder);
        View childView = View.inflate(activity, R.layout.fragment_exer_doexercise, null);

        childViewHolder.fragmentDoExercise = (FrameLayout) childView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) childView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) childView.findViewById(R.id.tv_group);
        childViewHolder.tvLookVideo = (TextView) childView.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = (TextView) childView.findViewById(R.id.tv_look_video2);
        childViewHolder.tvCurrentPos = (TextView) childView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) childView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) childView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) childView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) childView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) childView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) childView.findViewById(R.id.fl_consolidate);
        // The review shares nothing: its share button stays hidden.
        childView.findViewById(R.id.fl_share).setVisibility(View.GONE);
        childViewHolder.flFavorite = (FrameLayout) childView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = childView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) childView.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = (ImageView) childView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (DraweeTextView) childView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) childView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) childView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (DraweeTextView) childView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) childView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) childView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (DraweeTextView) childView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) childView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) childView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (DraweeTextView) childView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) childView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) childView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (DraweeTextView) childView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) childView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) childView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (DraweeTextView) childView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) childView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) childView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (DraweeTextView) childView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) childView.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = (ImageView) childView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) childView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) childView.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = (ImageView) childView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) childView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) childView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = (TextView) childView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) childView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = (LinearLayout) childView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) childView.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = childView.findViewById(R.id.underline2);
        childViewHolder.underline3 = childView.findViewById(R.id.underline3);
        childViewHolder.underline4 = childView.findViewById(R.id.underline4);
        childViewHolder.underline5 = childView.findViewById(R.id.underline5);
        childViewHolder.underline6 = childView.findViewById(R.id.underline6);
        childViewHolder.underline7 = childView.findViewById(R.id.underline7);
        childViewHolder.answerLine = childView.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = childView.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = childView.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = (TextView) childView.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) childView.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) childView.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) childView.findViewById(R.id.tv_your_answer);
        childViewHolder.tvWrongAnswerTitle = (TextView) childView.findViewById(R.id.tv_wrong_answer_title);
        childViewHolder.tvWrongAnswer = (TextView) childView.findViewById(R.id.tv_wrong_answer);
        childViewHolder.tvAnswerRateTitle = (TextView) childView.findViewById(R.id.tv_answer_rate_title);
        childViewHolder.tvAnswerRate = (TextView) childView.findViewById(R.id.tv_answer_rate);
        childViewHolder.tvParsemanTitle = (TextView) childView.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) childView.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) childView.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) childView.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) childView.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) childView.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) childView.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) childView.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = (ImageView) childView.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) childView.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) childView.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) childView.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) childView.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) childView.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) childView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) childView.findViewById(R.id.tv_shopping_button);
        // Found and kept, though only the other holder fields are used here.
        childViewHolder.scroll_view = (ScrollView) childView.findViewById(R.id.scroll_view);

        // Styling runs before data binding; the note list needs the layout manager set in
        // initChildView before initChildData gives it an adapter.
        initChildView(childViewHolder);

        initChildData(childViewHolder, questionJson, pos);
        return childView;
    }


    /**
     * 初始化View
     */
    private void initChildView(ChildViewHolder vh) {
        //ui设置
        vh.tvParsemanTitle.setTextSize(sp24);
        // Fixed sizes come from the fields copied in initView; the answer, question and parse text
        // use the dynamic sizes that refreshFontSize updates later.
        vh.tvConsolidate.setTextSize(sp24);
        vh.tvGroup.setTextSize(sp28);
        vh.tvCurrentPos.setTextSize(sp28);
        vh.tvSumPos.setTextSize(sp28);
        vh.tvQuestionType.setTextSize(sp28);
        vh.tvCorrectAnswerTitle.setTextSize(sp28);
        vh.tvYourAnswerTitle.setTextSize(sp28);
        vh.tvWrongAnswerTitle.setTextSize(sp28);
        vh.tvAnswerRateTitle.setTextSize(sp28);
        vh.tvParsemanName.setTextSize(sp28);
        // The same ten answer views are resized again in refreshFontSize, so a view added here
        // must be added there too.
        vh.answerTextA.setTextSize(sp28dynamic);
        vh.answerTextB.setTextSize(sp28dynamic);
        vh.answerTextC.setTextSize(sp28dynamic);
        vh.answerTextD.setTextSize(sp28dynamic);
        vh.answerTextE.setTextSize(sp28dynamic);
        vh.answerTextF.setTextSize(sp28dynamic);
        vh.answerTextG.setTextSize(sp28dynamic);
        vh.answerTextTrue.setTextSize(sp28dynamic);
        vh.answerTextFalse.setTextSize(sp28dynamic);
        vh.answerTextNo.setTextSize(sp28dynamic);
        vh.tvQuestionContent.setTextSize(sp30dynamic);
        vh.tvParsemanContent.setTextSize(sp30dynamic);
        vh.tvShoppingText.setTextSize(sp30);
        vh.tvShoppingButton.setTextSize(sp30);
        vh.tvNoteTitle.setTextSize(sp32);

        vh.tvGroup.setTextColor(Style.gray1);
        // The current index is green and the total gray, so the counter reads as one coloured
        // number followed by "/total".
        vh.tvCurrentPos.setTextColor(Style.green1);
        vh.tvSumPos.setTextColor(Style.gray1);
        vh.tvQuestionType.setTextColor(Style.gray1);
        vh.tvQuestionContent.setTextColor(Style.gray1);
        vh.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        vh.tvYourAnswerTitle.setTextColor(Style.gray1);
        // Correct answer text is green; the user's answer, wrong answer and rate texts are red.
        vh.tvCorrectAnswer.setTextColor(Style.green1);
        vh.tvYourAnswer.setTextColor(Style.red1);
        vh.tvWrongAnswerTitle.setTextColor(Style.gray1);
        vh.tvAnswerRateTitle.setTextColor(Style.gray1);
        vh.tvWrongAnswer.setTextColor(Style.red1);
        vh.tvAnswerRate.setTextColor(Style.red1);
        vh.fragmentDoExercise.setBackgroundColor(Style.white1);
        vh.llQvContainer.setBackgroundColor(Style.white1);
        vh.tvParsemanName.setTextColor(Style.gray1);
        vh.tvParsemanTitle.setTextColor(Style.gray3);
        vh.tvParsemanContent.setTextColor(Style.gray1);
        vh.tvShoppingText.setTextColor(Style.gray1);
        vh.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing is set
        // again on the next line.
        vh.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        vh.tvShoppingButton.getPaint().setAntiAlias(true);  // 抗锯齿
        vh.underline.setBackgroundColor(Style.gray4);
        vh.underline2.setBackgroundColor(Style.gray4);
        vh.underline3.setBackgroundColor(Style.gray4);
        vh.underline4.setBackgroundColor(Style.gray4);
        vh.underline5.setBackgroundColor(Style.gray4);
        vh.underline6.setBackgroundColor(Style.gray4);
        vh.underline7.setBackgroundColor(Style.gray4);
        vh.llParseAnswerBg.setBackgroundColor(Style.gray6);

        vh.answerTextA.setTextColor(Style.gray2);
        vh.answerTextB.setTextColor(Style.gray2);
        vh.answerTextC.setTextColor(Style.gray2);
        vh.answerTextD.setTextColor(Style.gray2);
        vh.answerTextE.setTextColor(Style.gray2);
        vh.answerTextF.setTextColor(Style.gray2);
        vh.answerTextG.setTextColor(Style.gray2);
        vh.answerTextTrue.setTextColor(Style.gray2);
        vh.answerTextFalse.setTextColor(Style.gray2);
        vh.answerTextNo.setTextColor(Style.gray2);
        vh.answerLine.setBackgroundColor(Style.white1);
        vh.middleWhiteSpace.setBackgroundColor(Style.gray5);
        vh.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        // Background drawable of the mastery button; its text and colour depend on wstatus in
        // refreshConsolidateText.
        vh.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        vh.llShoppingLink.setBackgroundColor(Style.white1);

        //note列表
        vh.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            // Vertical scrolling is turned off so a drag on the notes moves the page's scroll view
            // instead of the list.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initChildData(final ChildViewHolder vh, String pageJson, int pos) {
        // Reads the fixed JSON paths of one question; a missing "data", "question", "doexercise",
        // "note" or "parseman" object makes getJSONObject return null and the chained call throw.
        JSONObject childQuestionJson = JsonUtil.toJSONObject(pageJson);
        JSONObject dataJson = childQuestionJson.getJSONObject("data");
        // Zero-based; the counter shows it plus one. Example: index 2 in a group of 5 shows "3"
        // and "/5".
        int curQuestionIndex = dataJson.getIntValue("cur_question_index");
        int groupSize = dataJson.getIntValue("group_size");
        // 0, 1 and 2 choose white, green and red title backgrounds; any other value leaves the
        // layout's background.
        int answerStatusCode = dataJson.getIntValue("answerStatusCode");

        JSONObject questionJson = dataJson.getJSONObject("question");
        final String groupTitle = dataJson.getString("group_title");
        String questionType = dataJson.getString("question_type");

        // Question fields are mapped to ExerQuestionsBean, and the rest of this method reads them
        // from the bean.
        final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJson, ExerQuestionsBean.class);
        // Text the note adapter shows when the user has no note of their own.
        String noSelfNoteText = dataJson.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJson = dataJson.getJSONObject("note").getJSONObject("self");
        NoteBean myNoteBean = JsonUtil.toJSONObject(selfJson, NoteBean.class);
        // The user's own note text, handed to the note editor so it opens with the existing note.
        final String ownNoteContent = myNoteBean.c;

        // Per-question record kept by the activity and looked up by question id; it carries the
        // mastery status, favorite flag and any recorded answer.
        JSONObject objectAnswer = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id));
        int wstatus = objectAnswer.getIntValue("wstatus");
        // getBooleanValue gives false when "favorite" is absent, so a question with no record
        // starts unfavorited.
        boolean isFavorite = objectAnswer.getBooleanValue("favorite");

        switch (answerStatusCode) {
            // 未作答
            case 0:
                vh.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            // 正确
            case 1:
                vh.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            // 错误
            case 2:
                vh.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }

        //事件
        ChildPagerClick childPagerClick = new ChildPagerClick(vh, wstatus, isFavorite, exerQuestionsBean, ownNoteContent);
        // One listener handles every clickable view of the page and dispatches on view id; it also
        // holds the page's mutable mastery and favorite state.
        vh.flFavorite.setOnClickListener(childPagerClick);
        vh.flConsolidate.setOnClickListener(childPagerClick);
        vh.tvLookVideo.setOnClickListener(childPagerClick);
        vh.tvLookVideo2.setOnClickListener(childPagerClick);
        vh.linearAnswerA.setOnClickListener(childPagerClick);
        vh.linearAnswerB.setOnClickListener(childPagerClick);
        vh.linearAnswerC.setOnClickListener(childPagerClick);
        vh.linearAnswerD.setOnClickListener(childPagerClick);
        vh.linearAnswerE.setOnClickListener(childPagerClick);
        vh.linearAnswerF.setOnClickListener(childPagerClick);
        vh.linearAnswerG.setOnClickListener(childPagerClick);
        vh.linearAnswerTrue.setOnClickListener(childPagerClick);
        vh.linearAnswerFalse.setOnClickListener(childPagerClick);
        vh.linearAnswerNo.setOnClickListener(childPagerClick);
        vh.tvShoppingButton.setOnClickListener(childPagerClick);
        vh.ivWriteNote.setOnClickListener(childPagerClick);
        vh.ivQuestion.setOnClickListener(childPagerClick);

        //数据
        vh.tvGroup.setText(groupTitle);
        // Concatenation with "" turns the index into text.
        vh.tvCurrentPos.setText("" + (curQuestionIndex + 1));
        vh.tvSumPos.setText("/" + groupSize);
        vh.tvQuestionType.setText(questionType);

        //btn_consolidate
        if (TextUtils.isEmpty(btn_consolidate_text1))
            btn_consolidate_text1 = dataJson.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        // Filled once from the first page that has it; later pages reuse the same labels.
        if (TextUtils.isEmpty(btn_consolidate_text2))
            btn_consolidate_text2 = dataJson.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");


        // The mastery button is shown only for wstatus 1 or 3; any other status hides it.
        refreshConsolidateText(wstatus, vh.tvConsolidate, vh.flConsolidate);
        refreshFavoriteImg(isFavorite, vh.ivFavorite);

        //图片盘
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, vh.ivQuestion);
        // Both icons come from URLs and are tinted, gray for correction and green for writing a
        // note.
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, vh.ivWriteNote);

        //题目内容
        if (!exerQuestionsBean.q_v.equals("")) vh.tvLookVideo.setVisibility(View.VISIBLE);
        // A video link appears only when its URL is not empty; q_v is checked the same way on the
        // line before.
        if (!exerQuestionsBean.a_v.equals("")) vh.tvLookVideo2.setVisibility(View.VISIBLE);
        // Image markers in the question text become spans sized to the screen width minus padding.
        SpannableStringBuilder content = builderText(exerQuestionsBean.c.c, screenWidthNoPadding);
        vh.tvQuestionContent.setContent(content);
        vh.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // Runs before showParse, so the default icons set here are then replaced by the correct,
        // wrong or picked icons.
        initAnswerOptUI(exerQuestionsBean, vh);

        // A recorded answer holds the chosen keys in "a" and the right or wrong flag in "r", which
        // must be numeric text or parseInt throws.
        JSONObject answer = objectAnswer.getJSONObject("answer");
        if (null != answer) {
            //string, int , 不提交答案 只展示解析  答题状态（用来处理 看检答案后 切换答题 选择状态的回复）
            showParse(answer.getString("a"), Integer.parseInt(answer.getString("r")), vh, exerQuestionsBean, answerStatusCode);
        } else {
            // With no recorded answer, "?" with flag 0 is passed, so the page is shown as not
            // right and the answer label depends on answerStatusCode.
            showParse("?", 0, vh, exerQuestionsBean, answerStatusCode);
        }

        if (exerQuestionsBean.t.equals("subjective")) {
            // Subjective questions hide the whole answer panel, so no correct or wrong answer text
            // is set.
            vh.llParseAnswerBg.setVisibility(View.GONE);
        } else {
            vh.llParseAnswerBg.setVisibility(View.VISIBLE);
            //正确答案，你的答案 广告，解析区域标题
            JSONObject answerarea = dataJson.getJSONObject("doexercise").getJSONObject("answerarea");
            // Panel titles come from the page's "answerarea" texts.
            String correctAnswerText = answerarea.getString("text1");
            String youAnswerText = answerarea.getString("text2");
            vh.tvCorrectAnswerTitle.setText(correctAnswerText);
            vh.tvYourAnswerTitle.setText(youAnswerText);

            String yourAnser;
            // Shown in the correct answer field: for "t" the text of option 0, for "?" and "f"
            // fixed labels, for multiple choice commas turned into "、" (example "A,C" shows
            // "A、C"), otherwise the key as is.
            if ("t".equals(exerQuestionsBean.a.a)) {
                yourAnser = exerQuestionsBean.a.opt.get(0).c;
            } else if ("?".equals(exerQuestionsBean.a.a)) {
                yourAnser = "不会";
            } else if ("f".equals(exerQuestionsBean.a.a)) {
                yourAnser = "错";
            } else if ("multiple".equals(exerQuestionsBean.t)) {
                yourAnser = exerQuestionsBean.a.a.replace(",", "、");
            } else {
                yourAnser = exerQuestionsBean.a.a;
            }
            vh.tvCorrectAnswer.setText(yourAnser);
            // w_a is placed into the wrong answer field as is.
            vh.tvWrongAnswer.setText(exerQuestionsBean.w_a);
        }


        //解析者
        JSONObject parsemanJson = dataJson.getJSONObject("parseman");
        // The author's portrait URL is loaded by Glide into the round head view from the app
        // context.
        String head = parsemanJson.getString("portrait");
        Glide.with(SkbApp.getmContext()).load(head).into(vh.ivParsemanHead);
        String name = parsemanJson.getString("name");
        vh.tvParsemanName.setText(name);
        String title = parsemanJson.getString("title");
        vh.tvParsemanTitle.setText(title);
        // Plain text is set first; setContent then replaces it with the span version built below.
        vh.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder parseContent = builderText(exerQuestionsBean.p.c, screenWidthNoPadding);
        vh.tvParsemanContent.setContent(parseContent);
        vh.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        //解析加载权限
        vh.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        // Purchase prompt texts come from the activity's shared bean and are the same on every
        // page.
        vh.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // With parse permission the parse text is shown and the purchase row hidden; without it
        // the reverse.
        if (activity.isParsePermissions) {
            vh.llShoppingLink.setVisibility(View.GONE);
            vh.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            vh.llShoppingLink.setVisibility(View.VISIBLE);
            vh.tvParsemanContent.setVisibility(View.GONE);
        }

        //考点
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // Knowledge points are read from the Pdu data store under a key built from the user's
        // subject, then wrapped as {"point": [...]} so they map onto KonwledgeModel.
        JSONArray pointArray = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("point", pointArray);
        JSONObject object = new JSONObject(objectMap);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(object, KonwledgeModel.class);

        // For each point key of the question, in its order, every model entry with that key adds
        // its name; keys with no match add nothing.
        List pointList = new ArrayList();
        for (String s : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (s.equals(pointBean.key)) {
                    pointList.add(pointBean.name);
                }
            }
        }
        // The tag layout shows one label per collected name.
        vh.tflPointLabel.setAdapter(new PointLabelAdapter(pointList));


        //笔记note数据，自己的笔记和他人的笔记
        String noteTitle = dataJson.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        vh.tvNoteTitle.setText(noteTitle);
        // Each page gets its own note adapter bound to the question id, kept in noteAdapterList.
        ExerNoteAdapter noteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noSelfNoteText);
        noteAdapterList.add(noteAdapter);
        vh.ervNote.setAdapter(noteAdapter);

        // The same note object that selfJson came from, read from a fresh parse of the page.
        JSONObject noteJson = JsonUtil.toJSONObject(pageJson).getJSONObject("data").getJSONObject("note");
        JSONArray otherArray = noteJson.getJSONArray("other");
        List<NoteBean> noteBeanList = otherArray.toJavaList(NoteBean.class);
        myNoteBean.isSelf = true;
        // The user's own note is flagged and put first, ahead of other users' notes.
        noteBeanList.add(0, myNoteBean);
        List<Object> noteDataList = new ArrayList<>();
        // Only the last note gets isEnd. Example: own note plus two others marks index 2.
        for (int i = 0; i < noteBeanList.size(); i++) {
            NoteBean noteBean = noteBeanList.get(i);
            if (i == noteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            noteDataList.add(noteBean);
        }
        boolean more = noteJson.getBooleanValue("more");
        // When the server has more notes, an empty string is added after the notes as a final list
        // item.
        if (more) {
            noteDataList.add("");
        }

        noteAdapter.addAll(noteDataList);
    }


    /**
     * Turns text with [img=URL(w,h)] markers into a spannable string: text pieces are appended as
     * they are and each marker becomes the placeholder "[img]" covered by a DraweeSpan that loads
     * the URL.
     */
    @NonNull
    private SpannableStringBuilder builderText(String text, int widthMax) {
        // The text arrives already split into text pieces and whole image markers, in order.
        List<String> datas = trimTextContent(text);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // A 0dp margin is 0px on any screen.
        int margin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < datas.size(); i++) {
            String s = datas.get(i);
            if (s.startsWith("[img")) {
                int start = stringBuilder.length();
                stringBuilder.append("[img]");
                int end = stringBuilder.length();

                // 去掉 "[img=" 前缀和 "]" 后缀
                String content = s.substring("[img=".length(), s.length() - 1);
                // The first "(digits,digits)" group in the marker gives the image size; without
                // one the size defaults to (100,100).
                Pattern pattern = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher matcher = pattern.matcher(content);
                String group;
                if (matcher.find()) {
                    group = matcher.group();
                } else {
                    group = "(100,100)";
                }
                // The URL is what is left after removing the size group.
                String url = content.replace(group, "");
                String wh = group.substring(1, group.length() - 1);
                String[] whs = wh.split(",");
                int w = Integer.parseInt(whs[0]);
                int h = Integer.parseInt(whs[1]);
                // Ratio is taken before scaling so the height follows the new width.
                float ratio = w * 1f / h;

                // Width is doubled and then capped at widthMax, and height follows the ratio.
                // Example: (300,150) with widthMax 1000 gives 600×300; with widthMax 500 gives
                // 500×250.
                w *= 2;
                w = w >= widthMax ? widthMax : w;
                h = (int) (w / ratio);

                DraweeSpan draweeSpan = new DraweeSpan.Builder(url, true)
                        .setLayout(w, h)
                        .setMargin(0, margin, 0).build();

                // Exclusive on both ends, so text appended after the placeholder is not covered by
                // the span.
                stringBuilder.setSpan(draweeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stringBuilder.append(s);
            }
        }

        return stringBuilder;
    }

    /**
     * Splits text into an ordered list of text pieces and image markers. A piece after an image
     * gets a leading newline and a piece before an image a trailing one, so images sit on their
     * own lines. Example: "ab[img=x]cd" gives "ab\n", "[img=x]", "\ncd".
     */
    private List<String> trimTextContent(String text) {
        List<String> datas = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        // "..*?" needs at least one character after "=", and the lazy match stops at the first
        // "]".
        Pattern pattern = Pattern.compile("\\[img=..*?\\]");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            imgs.add(matcher.group());  //获取所有img，并放在list
        }

        // Splitting on the same pattern leaves the text between markers, in the same order as
        // imgs.
        String[] mlTexts = text.split("\\[img=..*?\\]"); //用img分割内容

        for (int j = 0; j < mlTexts.length; j++) {
            String mlText = mlTexts[j];

            // Empty pieces, such as the one before a leading marker, get no newlines but are still
            // added to the list.
            if (!TextUtils.isEmpty(mlText)) {
                char firstletter = mlText.charAt(0);
                if (j > 0) {
                    char r = '\n';
                    if (firstletter != r) {
                        mlText = r + mlText;
                    }
                }

                char endLetter = mlText.charAt(mlText.length() - 1);
                if (j < mlTexts.length - 1) {
                    char r = '\n';
                    if (endLetter != r) {
                        mlText = mlText + r;
                    }
                }
            }

            datas.add(mlText);

            // Piece j is followed by image j; the last piece has no image after it when there are
            // as many pieces as images plus one.
            if (imgs.size() > 0 && j < imgs.size()) {
                datas.add(imgs.get(j));
            }
        }

        // String.split drops trailing empty strings, so images after the last text piece, such as
        // the second of "a[img=b][img=c]" or every one of "[img=a][img=b]", have no piece to
        // follow in the loop above. This branch adds them in order, from index mlTexts.length on.
        if (imgs.size() > mlTexts.length) {
            for (int i = mlTexts.length; i < imgs.size(); i++) {
                datas.add(imgs.get(i));
            }
        }
        return datas;
    }

    /**
     * Shows the mastery button only for wstatus 1, with the first label in gray, or 3, with the
     * second label in green; any other status hides it.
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
     * 根据题目选项进行ui展示
     *
     * @param exerQuestionsBean
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder vh) {

        //点击后背景颜色
        Drawable white = DrawableUtil.generateDrawable(Style.white1, 1);
        // White and gray drawables are built once and shared by every option row's selector
        // background.
        Drawable gray = DrawableUtil.generateDrawable(Style.gray5, 1);
        // The "no answer" row gets the same selector background as the option rows.
        vh.linearAnswerNo.setBackground(DrawableUtil.newSelector(white, gray));

        //选项、单选或判断
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            // Only rows whose key appears in the option list are made visible here.
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            // Option images are capped at the screen width minus 65dp, narrower than question text
            // to leave room for the option icon.
            SpannableStringBuilder content = builderText(optBean.c, activity.screenWidth - DensityUtil.dp2px(activity, 65));

            String k = optBean.k;
            // Keys A to G use icons 0 to 6 and span content; "t" and "f" use indexes 7 and 8 and
            // plain text, so images in those options stay as marker text.
            switch (k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        vh.answerA.setImageResource(image_default[0]);
                    }

                    vh.answerTextA.setContent(content);
                    vh.answerTextA.setOnImageClickListener(new ImageClickListener());
                    vh.linearAnswerA.setVisibility(View.VISIBLE);
                    vh.linearAnswerA.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        vh.answerB.setImageResource(image_default[1]);
                    }

                    vh.answerTextB.setContent(content);
                    vh.answerTextB.setOnImageClickListener(new ImageClickListener());
                    vh.linearAnswerB.setVisibility(View.VISIBLE);
                    vh.linearAnswerB.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        vh.answerC.setImageResource(image_default[2]);
                    }

                    vh.answerTextC.setContent(content);
                    vh.answerTextC.setOnImageClickListener(new ImageClickListener());
                    vh.linearAnswerC.setVisibility(View.VISIBLE);
                    vh.linearAnswerC.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        vh.answerD.setImageResource(image_default[3]);
                    }

                    vh.answerTextD.setContent(content);
                    vh.answerTextD.setOnImageClickListener(new ImageClickListener());
                    vh.linearAnswerD.setVisibility(View.VISIBLE);
                    vh.linearAnswerD.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        vh.answerE.setImageResource(image_default[4]);
                    }

                    vh.answerTextE.setContent(content);
                    vh.answerTextE.setOnImageClickListener(new ImageClickListener());
                    vh.linearAnswerE.setVisibility(View.VISIBLE);
                    vh.linearAnswerE.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        vh.answerF.setImageResource(image_default[5]);
                    }

                    vh.answerTextF.setContent(content);
                    vh.answerTextF.setOnImageClickListener(new ImageClickListener());
                    vh.linearAnswerF.setVisibility(View.VISIBLE);
                    vh.linearAnswerF.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        vh.answerG.setImageResource(image_default[6]);
                    }

                    // Plain text is set, then replaced by the span content on the next line.
                    vh.answerTextG.setText(optBean.c);
                    vh.answerTextG.setContent(content);
                    vh.answerTextG.setOnImageClickListener(new ImageClickListener());
                    vh.linearAnswerG.setVisibility(View.VISIBLE);
                    vh.linearAnswerG.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        vh.answerTrue.setImageResource(image_default[7]);
                    }

                    vh.answerTextTrue.setText(optBean.c);
                    vh.linearAnswerTrue.setVisibility(View.VISIBLE);
                    vh.linearAnswerTrue.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        vh.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        vh.answerFalse.setImageResource(image_default[8]);
                    }

                    vh.answerTextFalse.setText(optBean.c);
                    vh.linearAnswerFalse.setVisibility(View.VISIBLE);
                    vh.linearAnswerFalse.setBackground(DrawableUtil.newSelector(white, gray));
                    break;
            }
        }
    }

    /**
     * 打开纠错页
     */
    private void openErrorCorrectionActivity(String qId) {
        // The correction screen gets the activity's unit, the question id and the activity's
        // correction data.
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("correction", activity.correctionData);

        activity.startActivity(intent);
    }


    /**
     * 打开记笔记页
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        // The note screen gets the unit, question id and the user's current note text so it can
        // start from it.
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("noteContent", noteContent);
        // The activity starts this screen, so the EXER_WRITE_NOTE_REQUEST_CODE result is delivered
        // to the activity, not to this fragment.
        activity.startActivityForResult(intent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * 修改收藏状态数据
     */
    private void changeFavoriteIcon(boolean isFavorite, String qId) {
        // The favorite flag is recorded with a null answer and wstatus 0 through the activity's
        // setSubmitData.
        activity.setSubmitData(qId, null, isFavorite, 0);

    }

    /**
     * 刷新收藏状态
     */
    private void refreshFavoriteImg(boolean isFavorite, final ImageView ivFavorite) {
        // Loads the active or plain favorite icon as a bitmap and tints it yellow when favorited,
        // gray otherwise.
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The loaded bitmap is wrapped as a drawable so it can be tinted before display.
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);

                ivFavorite.setImageDrawable(drawable);
            }
        });
    }


    /**
     * 修改某道题掌握状态
     */
    private void changeWstatus(int wstatus, String qId, boolean isFavorite) {
        // The new mastery status is recorded together with the current favorite flag, so both are
        // sent on each change.
        activity.setSubmitData(qId, null, isFavorite, wstatus);

    }

    /**
     * 更新你的作答
     */
    private void setYourAnswerText(String a, TextView tv, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // Fills the user's answer text: "t" shows the text of the option keyed "t", "f" a fixed
        // label, "?" one label when answerStatusCode is 0 and another otherwise; other answers
        // show with commas turned into "、", for example "A,B" as "A、B".
        if ("t".equals(a)) {
            // Every option with key "t" is checked, so when more than one has it the last one's
            // text is shown.
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tv.setText(optBean.c);
                }
            }
        } else if ("f".equals(a)) {
            tv.setText("错");
        } else if ("?".equals(a)) {
            if (answerStatusCode == 0) {
                tv.setText("未作答");
            } else {
                tv.setText("不会");
            }
        } else {
            tv.setText(a.replace(",", "、"));
        }
    }


    /**
     * View references of one built question page, filled in genChildView and kept in
     * childViewHolderList.
     */
    class ChildViewHolder {
        // 外层FrameLayout
        FrameLayout fragmentDoExercise, flConsolidate, flFavorite;
        LinearLayout llQvContainer, llTitleContainer, llBottomParse,
                llParseAnswerBg, linearChoiceQuestion, trueOrFalseQuestions, llBottomNote, llOrder, llShoppingLink,
                linearAnswerA, linearAnswerB, linearAnswerC, linearAnswerD, linearAnswerE, linearAnswerF, linearAnswerG,
                linearAnswerNo, linearAnswerTrue, linearAnswerFalse;
        TextView tvGroup,
                tvCurrentPos, tvSumPos,
                tvQuestionType,
                tvAnswerRate, tvAnswerRateTitle, tvConsolidate,
                tvCorrectAnswerTitle, tvCorrectAnswer,
                tvYourAnswerTitle, tvYourAnswer,
                tvWrongAnswerTitle, tvWrongAnswer,
                tvParsemanTitle, tvParsemanName,
                tvNoteTitle, tvShoppingText, tvShoppingButton,
                tvLookVideo, tvLookVideo2,
                answerTextNo, answerTextTrue, answerTextFalse;
        DraweeTextView tvQuestionContent, tvParsemanContent,
                answerTextA, answerTextB, answerTextC, answerTextD, answerTextE, answerTextF, answerTextG;

        EasyRecyclerView ervNote;
        ImageView ivParsemanHead, ivFavorite, ivQuestion, ivWriteNote, answerA, answerB, answerC, answerD,
                answerE, answerF, answerG, answerTrue, answerFalse;
        View answerLine, underline, underline2, underline3, underline4, underline5, underline6, underline7,
                middleWhiteSpace, bottomWhiteSpace;
        TagFlowLayout tflPointLabel;
        ScrollView scroll_view;
    }

    /**
     * 图片点击之后的逻辑处理
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        /**
         * Opens the large image preview with the tapped image's URL.
         */
        @Override
        public void onImageClick(View view, String imageUrl, String[] imageUrls, int imageIndex) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * ViewPager中的子fragment"加载"的item的事件监听者
     */
    public class ChildPagerClick implements View.OnClickListener {

        /**
         * Per-page click state: wstatus and isFavorite start from the submit data and change with
         * clicks, so the page's latest values are sent without reading the activity again.
         */
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;

            // Adds one empty list per page to the fragment's shared list.
            List<String> answers = new ArrayList<>();  //多选的话逐个记录，跟数据有关，switch页面 丢失...
            multipleAnswerListOfList.add(answers);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //取消掌握/标记掌握本人题目
                case R.id.fl_consolidate:
                    // Flips mastery between 1 and 3; the button is only visible for those two
                    // values, so other values are not expected here.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    // The label changes first, then the new status is recorded with the current
                    // favorite flag.
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                //收藏
                case R.id.fl_favorite:
                    // Flips the page's favorite flag, reloads the tinted icon and records the new
                    // flag.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                //题目纠错
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                //记笔记
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);

                    break;
                //看题目讲解/题目视频
                case R.id.tv_look_video:
                    // The question video plays directly, with a new course unit object and the q_v
                    // URL.
                    startActivity(new Intent(activity, ExerVideoActivity.class)
                            .putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.q_v));
                    break;
                //看答案讲解/答案视频 分析视频
                case R.id.tv_look_video2:
                    // The answer video goes through the access check in showDialogOrPlay rather
                    // than playing directly.
                    showDialogOrPlay(exerQuestionsBean.a_v, exerQuestionsBean.id);

                    break;

                case R.id.tv_shopping_button:
                    // The purchase command comes from the activity's shared bean; when it is null
                    // the click does nothing.
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (null != cmd_click) {
                        String cmdType = cmd_click.cmdType;
                        String action = cmd_click.param.action;
                        String uniKey = cmd_click.param.unitKey;
                        // The command parameters are turned into click event JSON and run through
                        // Pdu.cmd.run with the command type.
                        String clickEventJson = CommonUtil.genClickEventJson(uniKey, cmd_click.param.options, action);
                        Pdu.cmd.run(activity, cmdType, clickEventJson);   //打开购买解析页面
                    }
                    break;

            }
        }
    }

    /**
     * 显示解析
     */
    public void showParse(String youIselect, int rightOrWrong, ChildViewHolder vh, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {

        // Fills the user's answer text, disables every option row, computes the rate and sets
        // option icons: those listed in a.a get the correct icon, and on a wrong result the user's
        // picks are marked as well.
        setYourAnswerText(youIselect, vh.tvYourAnswer, exerQuestionsBean, answerStatusCode);

        //设置所有可选按钮无法点击
        vh.linearAnswerA.setEnabled(false);
        // All option rows are disabled because this screen only shows results.
        vh.linearAnswerB.setEnabled(false);
        vh.linearAnswerC.setEnabled(false);
        vh.linearAnswerD.setEnabled(false);
        vh.linearAnswerE.setEnabled(false);
        vh.linearAnswerF.setEnabled(false);
        vh.linearAnswerG.setEnabled(false);
        vh.linearAnswerNo.setEnabled(false);
        vh.linearAnswerTrue.setEnabled(false);
        vh.linearAnswerFalse.setEnabled(false);

        int addNum = 0;
        // addNum is 1 only when the passed answer string equals a.a exactly, so "A,C" and "C,A" do
        // not match.
        if (exerQuestionsBean.a.a.equals(youIselect)) {
            addNum = 1;
        }

        Log.e("ok", "t_n  = " + exerQuestionsBean.t_n + "   w_n = " + exerQuestionsBean.w_n);

        // Rate = (t_n − w_n + addNum) / (t_n + 1). Example: t_n 10, w_n 3 and a match give 8 / 11
        // ≈ 0.727, shown as 73%.
        float rate = ((float) (exerQuestionsBean.t_n - exerQuestionsBean.w_n + addNum)) / ((float) (exerQuestionsBean.t_n + 1));


        // Math.round rounds to the nearest whole percent.
        vh.tvAnswerRate.setText(Math.round(rate * 100) + "%");

        // The answer and parse area and the notes area are shown for every page that reaches this
        // method.
        vh.llBottomParse.setVisibility(View.VISIBLE);  //你的答案、正确答案、答案率、解析者
        vh.llBottomNote.setVisibility(View.VISIBLE);  //笔记

        // For multiple choice every key in the comma-separated a.a gets the correct icon.
        if ("multiple".equals(exerQuestionsBean.t)) { //多选
            String[] correctAnswers = exerQuestionsBean.a.a.split(",");

            for (int i = 0; i < correctAnswers.length; i++) {
                switch (correctAnswers[i]) {
                    case "A":
                        vh.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        vh.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        vh.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        vh.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        vh.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        vh.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        vh.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        vh.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        vh.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            // For single choice and true/false a.a is one key, so one option gets the correct
            // icon; an unknown key changes nothing.
            switch (exerQuestionsBean.a.a) {
                case "A":
                    vh.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    vh.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    vh.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    vh.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    vh.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    vh.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    vh.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    vh.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    vh.answerFalse.setImageResource(image_true[8]);
                    break;
            }
        }
        // A flag of 0 marks the user's picks on top of the correct icons set above.
        if (rightOrWrong == 0) {  //做错了

            if ("multiple".equals(exerQuestionsBean.t)) { //多选
                String[] correctAnswers = exerQuestionsBean.a.a.split(",");
                // For multiple choice the user's picks are the comma-separated youIselect.
                List<String> youIselectList = Arrays.asList(youIselect.split(","));
                // Each pick gets the picked-and-correct icon if it is among the answer keys, else
                // the wrong-pick icon; correct keys not picked keep the correct icon. Example:
                // answer "A,C", picks "A,B" give A picked-correct, B wrong, C correct.
                for (int i = 0; i < youIselectList.size(); i++) {
                    boolean right = false;
                    String s = youIselectList.get(i);
                    for (int j = 0; j < correctAnswers.length; j++) {
                        if (s.equals(correctAnswers[j])) {
                            right = true;
                        }
                    }

                    switch (s) {
                        case "A":
                            vh.answerA.setImageResource(right ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;
                        case "B":
                            vh.answerB.setImageResource(right ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            vh.answerC.setImageResource(right ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            vh.answerD.setImageResource(right ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            vh.answerE.setImageResource(right ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            vh.answerF.setImageResource(right ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            vh.answerG.setImageResource(right ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            vh.answerTrue.setImageResource(right ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            vh.answerFalse.setImageResource(right ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }

                }
            } else {
                // The pick gets the wrong icon, replacing any correct icon on that option; "?"
                // matches no case and leaves the icons unchanged.
                switch (youIselect) {  //单选或判断
                    case "A":
                        vh.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        vh.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        vh.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        vh.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        vh.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        vh.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        vh.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        vh.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        vh.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * Copies the activity's current dynamic sizes and applies them to every material text and
     * built page; it returns early before any page exists or when there is no activity.
     */
    public void refreshFontSize() {
        if (null == activity || childViewHolderList.size() <= 0) return;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        for (int a = 0; a < tvMaterialContentList.size(); a++) {
            tvMaterialContentList.get(a).setTextSize(sp30dynamic);
        }

        for (int i = 0; i < childViewHolderList.size(); i++) {
            ChildViewHolder childViewHolder = childViewHolderList.get(i);
            childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
            childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
            childViewHolder.answerTextA.setTextSize(sp28dynamic);
            childViewHolder.answerTextB.setTextSize(sp28dynamic);
            childViewHolder.answerTextC.setTextSize(sp28dynamic);
            childViewHolder.answerTextD.setTextSize(sp28dynamic);
            childViewHolder.answerTextE.setTextSize(sp28dynamic);
            childViewHolder.answerTextF.setTextSize(sp28dynamic);
            childViewHolder.answerTextG.setTextSize(sp28dynamic);
            childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
            childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
            childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        }
    }


    //--------------------------------------- 看答案视频动作 ----------------------------------------

    public void showDialogOrPlay(String url, String qid) {
        // When CommonUtil.checkQualification passes for identity "60002" the answer video plays at
        // once; otherwise the server decides.
        if (CommonUtil.checkQualification("identity", "60002")) {
            startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", url));
        } else {
            requestCount(url, qid);
        }
    }

    /**
     * Asks the server how the answer video may be viewed for this question; "number" shows a
     * dialog with the remaining count, "purchased" plays it, "purchase" shows a dialog with count
     * 0. Other types do nothing.
     */
    public void requestCount(final String url, final String qid) {
        JSONObject body = new JSONObject();
        body.put("qid", qid);
        new Api("exer_doexercise", "get_analysis_view", body.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                Log.e("ok", " get_analysis_view = " + response);
                // Loading is finished before the response is parsed, so the spinner closes even if
                // the parsing below throws.
                activity.loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(response).getJSONObject("rt");
                // When "s" is false the server's error text in "e" is shown instead.
                if (rt.getBoolean("s")) {
                    JSONObject data = rt.getJSONObject("d");
                    String type = data.getString("type");
                    switch (type) {
                        case "number":
                            //剩余次数
                            String number = data.getString("number");
                            JSONObject identity_click = data.getJSONObject("identity").getJSONObject("cmd_click");
                            // Only the identity command is passed in this case; the product
                            // command is null.
                            showCountDialog(qid, url, number, null, identity_click);
                            break;
                        case "purchased":
                            startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", url));
                            break;
                        case "purchase":
                            JSONObject purchase_click = data.getJSONObject("product").getJSONObject("cmd_click");
                            JSONObject other_click = data.getJSONObject("identity").getJSONObject("cmd_click");
                            // Purchase is shown with a count of "0" and both the product and the
                            // identity commands.
                            showCountDialog(qid, url, "0", purchase_click, other_click);
                            break;
                    }
                } else {
                    Alert.open(rt.getString("e"));
                }
            }

            @Override
            public void onError(String rt) {
                // Any request error shows the same fixed message and closes loading.
                Alert.open("服务器忙");
                activity.loading.finish();
            }
        }, activity).request();
        // Loading is started right after the request is sent.
        activity.loading.start();
    }

    /**
     * Shows the count dialog; each of the two buy choices runs its command's "cmdType" and "param"
     * through Pdu.cmd.run, and watch spends one view before playing.
     */
    public void showCountDialog(final String qid, final String url, String count, final JSONObject product, final JSONObject identity) {
        CountHintDialog countHintDialog = new CountHintDialog(activity, count, new CountHintDialog.OnCloseListener() {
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
                // One view is reported to the server, then the video opens at once without waiting
                // for the reply.
                useCount(qid);
                startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", url));
            }
        });
        countHintDialog.show();
    }

    /**
     * Reports that one answer-video view was used for the question.
     */
    public void useCount(String qid) {
        JSONObject body = new JSONObject();
        body.put("qid", qid);
        new Api("exer_doexercise", "submit_asv", body.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                Log.e("ok", " get_analysis_view = " + response);
                JSONObject rt = JsonUtil.toJSONObject(response).getJSONObject("rt");
                rt.getBoolean("s").booleanValue();
            }

            @Override
            public void onError(String rt) {
            }
        }, activity).request();
    }

    //--------------------------- ListView 考点 标签-----------------------------------

    public class PointLabelAdapter extends TagAdapter<String> {
        /**
         * One small gray label with the tag background is made for each point name in the tag
         * layout.
         */
        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView textView = new TextView(activity);
            textView.setTextSize(SkbApp.style.fontsize(24,false));
            textView.setTextColor(Style.gray1);
            textView.setBackgroundResource(R.drawable.tag_bg);

            textView.setText(s);
            return textView;
        }

    }

}
