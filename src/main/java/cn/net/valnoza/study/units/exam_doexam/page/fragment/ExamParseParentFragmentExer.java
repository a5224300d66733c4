/*
 * Shows the read-only analysis of one parent exam page, given as a JSON string with a uiList of
 * questions and an optional qdInfo list of shared materials. startBindData runs initView and then
 * initData once. initData turns each uiList entry into a child page through genChildView, which
 * looks up the page's views, styles them and fills in the question, options, answers, accuracy,
 * explanation, knowledge tags and notes. Materials sit in a tabbed box above the question pager,
 * and the user can resize the box by dragging a handle. Paging updates the host activity's next
 * button, while favourite, note, error and video taps go to the host activity, to other activities
 * or to the server.
 */
package cn.net.valnoza.study.units.exam_doexam.page.fragment;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import cn.net.valnoza.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.valnoza.study.units.exer_doexercise.model.NoteBean;
import cn.net.valnoza.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.valnoza.study.units.user_course_vod.User_course_vod;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.DrawableUtil;
import cn.net.valnoza.study.utils.JsonUtil;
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
 * Relies on the base class for activity, the binding flags and the view lifecycle. Per-question
 * state lives in lists that genChildView and initChildData fill in page order, so index i in each
 * list belongs to child page i.
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {
    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * JSON of one parent page: initData reads its uiList array, one entry per question, and its
     * optional qdInfo array of material tabs. Stays null when the fragment was created without
     * arguments.
     */
    private String mParam1;

    /**
     * Each uiList entry serialised back to a string, in uiList order; index i here is page i of
     * vpChildContent and of listChildView.
     */
    private List<String> listChildData;

    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private LinearLayout buttom_tuodong;
    /**
     * Null until getSuccessView runs; setCurrent relies on that to detect an early call and defer
     * the jump.
     */
    public ExerChildViewPager vpChildContent;

    private FrameLayout fl_material_container;

    /**
     * Height of the material box after its first layout, read before the 40% cap is applied.
     */
    private   int flMaterialContainerInitHeight;

    private ExerciseChildPagerAdapter childPagerAdapter;

    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;

    /**
     * curChildPagerTotal is the uiList size; curChildPagerPos is updated by onPageSelected and
     * read by refreshParentBottomButton to pick the current child's JSON.
     */
    public int curChildPagerTotal = 0;
    public int curChildPagerPos = 0;
    private int lastChildPagePos = 0;
    private View mView;
    private FrameLayout tablayout_container;
    private View tablayout_underline;

    /**
     * Parsed uiList of this page, in the same order as listChildData.
     */
    private JSONArray uiList;
    /**
     * Custom tab title views, one per material tab, indexed by tab position and recoloured on
     * every tab selection.
     */
    private List<TextView> textViewList;
    /**
     * Built child pages; grows in step with listChildData and is handed whole to the pager
     * adapter.
     */
    private List<View> listChildView = new ArrayList<>();

    /**
     * Icon URLs copied from the host activity by initView; genChildView and refreshFavoriteImg
     * read them, so initView has to run before any child page is built.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    /**
     * 60% and 40% of screen height: the ceiling for dragging the material box and the cap on its
     * first height. Example: screenHeight 2000 gives 1200 and 800.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;

    /**
     * Widest an image span may be in question, explanation and material text: the screen width
     * minus 24 dp.
     */
    private int screenWidthNoPadding;

    /**
     * Text sizes copied from the host activity by initView and applied by initChildView.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;

    //答案选项的图片
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b,R.drawable.answer_c, R.drawable.answer_d,
            R.drawable.answer_e,R.drawable.answer_f,R.drawable.answer_g,R.drawable.npd_1,R.drawable.npd_2};
    /**
     * Each icon array holds nine entries indexed the same way: 0–6 for options A–G, 7 for the 't'
     * option and 8 for the 'f' option. For single answers, showParse uses image_true on the
     * correct option and image_false on a wrongly chosen one.
     */
    private int[] image_true = {R.drawable.r_1,R.drawable.r_2,R.drawable.r_3,R.drawable.r_4,R.drawable.r_5, R.drawable.r_6,R.drawable.r_7,
            R.drawable.rpd_1,R.drawable.rpd_2};
    private int[] image_false ={R.drawable.w_1,R.drawable.w_2,R.drawable.w_3,R.drawable.w_4,R.drawable.w_5,R.drawable.w_6,
            R.drawable.w_7,R.drawable.wpd_1,R.drawable.wpd_2};
    /**
     * Multiple-choice icons used by showParse: image_duoxuan_true on every correct key,
     * image_duoxuan_tAndf on a chosen key inside the correct set when the whole answer is wrong,
     * and image_duoxuan_false on a chosen key outside it. image_duoxuan_default is set first by
     * initAnswerOptUI.
     */
    private int [] image_duoxuan_false = {R.drawable.dc_1,R.drawable.dc_2,R.drawable.dc_3,R.drawable.dc_4,R.drawable.dc_5,R.drawable.dc_6,R.drawable.dc_7,R.drawable.wpd_1,R.drawable.wpd_2};
    private int [] image_duoxuan_tAndf = {R.drawable.ddc_1,R.drawable.ddc_2,R.drawable.ddc_3,R.drawable.ddc_4,R.drawable.ddc_5,R.drawable.ddc_6,R.drawable.ddc_7,R.drawable.rpd_1,R.drawable.rpd_2};
    private int [] image_duoxuan_true = {R.drawable.dr_1,R.drawable.dr_2,R.drawable.dr_3,R.drawable.dr_4,R.drawable.dr_5,R.drawable.dr_6, R.drawable.dr_7,R.drawable.rpd_1,R.drawable.rpd_2};
    private int[] image_duoxuan_default = {R.drawable.dn_1,R.drawable.dn_2,R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7,R.drawable.npd_1,R.drawable.npd_2};

    /**
     * One holder per built page, appended by genChildView in creation order.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * One content view per material tab, in tab order.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * One note adapter per page, created in initChildData in page order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();

    public ExamParseParentFragmentExer() {
    }

    /**
     * Stores the page JSON in the arguments so it is kept when the fragment is re-created;
     * onCreate copies it into mParam1.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Inflates the parent layout, keeps references to its containers and applies the Style
     * colours. No data is bound here; that waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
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

    /**
     * Binds only once: the view must exist, binding must have been requested, data must not be
     * bound yet and the fragment must be attached. isDataInitiated is set last, so if initView or
     * initData throws it stays false, and a later call runs both again.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);

            // Order matters: initView copies sizes and URLs and ties the tab layout to
            // material_viewpager, and initData's page building and getTabAt calls depend on that.
            initView();
            initData();

            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;

        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // The child pager listener keeps the current position in step with the host's next button
        // and adds pages after a swipe settles.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous position is kept before curChildPagerPos moves;
                // refreshParentBottomButton then reads the new position.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;

                refreshParentBottomButton();
            }

            // Page seen at the last idle state. It starts at 0 to match the pager's first page, so
            // an idle event with no page change loads nothing.
            private int tempChildPagePos = 0;
            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when a swipe has settled on a new page. Example: a swipe from 0 to 1
                // sets curChildPagerPos to 1, the idle event sees 1 ≠ 0, stores 1 and calls
                // loadNextPage; settling back on the same page returns early.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (tempChildPagePos == curChildPagerPos) {
                        return;
                    }
                    tempChildPagePos = curChildPagerPos;
                    loadNextPage();
                }
            }
        });

        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);

        // Example: at density 3, 24 dp is 72 px, so a 1080 px screen gives 1008.
        screenWidthNoPadding = activity.screenWidth - DensityUtil.dp2px(activity, 24);

        //拖动底部把手调整材料区高度
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // The tab layout is tied to the pager before the pager has an adapter; tabs are created
        // once initData sets the adapter. Scrollable mode lets many or long labels scroll instead
        // of squeezing.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Sets the host's next-button text, and sometimes its nextType, for the current child
     * question. It looks one parent page ahead in activity.uiData to read the type of that page's
     * first item, and only continues when the current parent page's first item has type 3.
     */
    private void refreshParentBottomButton() {
        int curPagePos = activity.curPagePos;
        String curParentData = activity.uiData.get(curPagePos);
        int nextPageType = 0;
        // nextPageType stays 0 on the last parent page or when the next page's JSON cannot be read.
        // 0 then means "this is the final question" below.
        if (curPagePos < activity.uiData.size() - 1) {
            JSONObject nextParentObj = JsonUtil.toJSONObject(activity.uiData.get(curPagePos + 1));
            if (nextParentObj != null) {
                nextPageType = nextParentObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }

        // Pages whose first item type is not 3 leave the button as it is.
        JSONArray uiList = JsonUtil.toJSONObject(curParentData).getJSONArray("uiList");
        if (uiList.getJSONObject(0).getIntValue("type") != 3) {
            return;
        }

        // curChildPagerPos comes from onPageSelected, so it indexes an existing uiList entry.
        JSONObject curChildData = uiList.getJSONObject(curChildPagerPos);
        String cur_question_index = JsonUtil.getJsonData(curChildData, "data.cur_question_index");
        String max_size = JsonUtil.getJsonData(curChildData, "data.max_size");

        JSONObject curChildDataOfData = curChildData.getJSONObject("data");
        JSONObject question = curChildDataOfData.getJSONObject("question");

        String str = "";
        // Last question: nextType becomes 3 and the host builds the label from the question id.
        if (nextPageType == 0) {
            String lastQId = question.getString("id");
            activity.nextType = 3;
            str = activity.lastQ2CalBtnText(lastQId, nextPageType);
        } else if ("multiple".equals(question.getString("t"))) { //当前题目是多选的情况下；
            // A multiple-choice question that already has a userAnswer gets nextType 1 and a fixed
            // 'selection done' label. Any other question gets the label the host derives from the
            // next page type, the child position and the index counters.
            if (!TextUtils.isEmpty(question.getString("userAnswer"))) {
                activity.nextType = 1;
                str = "选择完成";
            } else {
                str = activity.nextType2Or3(nextPageType, curChildPagerPos, uiList, cur_question_index, max_size);
            }
        } else {
            str = activity.nextType2Or3(nextPageType, curChildPagerPos, uiList, cur_question_index, max_size);
        }

        activity.btnNext.setText(str);
    }

    /**
     * Builds the view for the first index that has data but no view yet. It builds at most one per
     * call, because loadNum starts at 1, then hands the whole list to the adapter. Example: 3 data
     * entries and 2 views build page 2 only. When the views already cover all data it does
     * nothing, which is the state initData leaves behind.
     */
    private void loadNextPage() {
        int listChildViewSize = listChildView.size();
        int listChildDataSize = listChildData.size();
        if (listChildViewSize < listChildDataSize) {
            int loadNum = 1;
            for (int i = 0; i < listChildDataSize; i++) {
                if (i >= listChildViewSize && loadNum > 0) {
                    loadNum--;
                    ChildViewHolder childViewHolder = new ChildViewHolder();
                    View childView = genChildView(childViewHolder, listChildData.get(i), i);
                    listChildView.add(childView);
                }
            }
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses mParam1 twice, once for uiList and once for qdInfo. It builds the material tabs when
     * qdInfo exists, then every child page, then sets or refreshes the pager adapter and applies
     * any jump that setCurrent deferred.
     */
    private void initData() {
        listChildData = new ArrayList<>();

        // uiList must be present; its size becomes curChildPagerTotal.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();

        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for(int i = 0; i < uiList.size(); i ++){
            String questionData = uiList.getJSONObject(i).toJSONString();
            listChildData.add(questionData);
        }

        // Without qdInfo the material box is GONE, no tabs are built and textViewList stays null.
        if(qdInfo != null){
            fl_material_container.setVisibility(View.VISIBLE);

            // Labels become tab titles and texts become page bodies, index for index.
            String[] tabTitle = new String[qdInfo.size()];
            String[] tabContent = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject qdInfoItem = qdInfo.getJSONObject(i);
                tabTitle[i] = qdInfoItem.getString("label");
                tabContent[i] = qdInfoItem.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();

            for (int i = 0; i < tabContent.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tv_material_content = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tv_material_content);
                // Material text is split into text and image spans, with images at most
                // screenWidthNoPadding wide.
                SpannableStringBuilder content = builderText(tabContent[i], screenWidthNoPadding);
                tv_material_content.setContent(content);
                tv_material_content.setOnImageClickListener(new ImageClickListener());
                tv_material_content.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }

            ExerMaterialPagerAdapter adapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitle);
            material_viewpager.setAdapter(adapter);

            // Zero specs mean MeasureSpec.UNSPECIFIED, so the wrap-height pager measures its
            // content height before the first layout.
            material_viewpager.measure(0,0);

            ViewTreeObserver viewTreeObserver = fl_material_container.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the cap is applied after the
                            // first layout only and not on later passes such as drag resizes.
                            fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            flMaterialContainerInitHeight = fl_material_container.getHeight();
                            // This only caps: a shorter box keeps its natural height. Example:
                            // with screenHeight 2000 a natural height of 950 becomes 800, while
                            // 500 stays 500.
                            if (flMaterialContainerInitHeight > screenHeightPercent4) {
                                ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                                layoutParams.height = screenHeightPercent4;
                                fl_material_container.setLayoutParams(layoutParams);
                            }
                        }
                    });
            // Each tab's view is replaced with a TextView so its size and colour can be set. Tab 0
            // starts highlighted because it is selected first.
            textViewList = new ArrayList<>();
            for(int i = 0; i < adapter.getCount(); i++){
                TabLayout.Tab tab = material_tablayout.getTabAt(i);
                TextView textView = new TextView(activity);
                textView.setText(adapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if(i == 0){
                    textView.setTextColor(Style.themeA1);
                }else{
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                tab.setCustomView(textView);
            }

            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // Recolours every title: the selected one themeA1, the rest gray1. Unselected
                    // titles start black1 and turn gray1 only after the first selection change.
                    for(int i = 0; i < textViewList.size(); i++){
                        if(i == position){
                            textViewList.get(i).setTextColor(Style.themeA1);
                        }else{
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
        }else{
            fl_material_container.setVisibility(View.GONE);
        }

        // A view is built for every question up front, so loadNextPage finds nothing left to add
        // after this.
        for (int i = 0; i < listChildData.size(); i++) {
            ChildViewHolder childViewHolder = new ChildViewHolder();
            View childView = genChildView(childViewHolder, listChildData.get(i), i);
            listChildView.add(childView);
        }

        // An existing adapter receives the list and a change notice instead of being replaced.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
        // Applies a jump that setCurrent requested before the pager existed, without animation; 0
        // means no jump is pending.
        if(qdposition>0){
            vpChildContent.setCurrentItem(qdposition,false);
        }
    }

    /**
     * Page index stored by setCurrent while vpChildContent is still null; 0 means none.
     */
    int qdposition=0;
    /**
     * Jumps the child pager without animation. Before getSuccessView the pager field is null, so
     * the call throws NullPointerException and the position is kept for initData instead. Example:
     * setCurrent(2) before binding stores 2, and page 2 is shown once the pages are built.
     */
    public void setCurrent(int position){
        try{
            vpChildContent.setCurrentItem(position,false);
        }catch (NullPointerException e){
            qdposition=position;
        }

    }

    /**
     * Builds one question page. It records the holder, inflates the page layout, looks up every
     * view into the holder and hides the consolidate, share and error-correction controls and the
     * no-answer row. It then styles the page (initChildView) and fills it from childData
     * (initChildData).
     */
    private View genChildView(ChildViewHolder childViewHolder, String childData, int pos) {
        childViewHolderList.add(childViewHolder);

        View childView = View.inflate(activity, R.layout.fragment_exer_doexercise, null);

        childViewHolder.tvLookVideo = (TextView) childView.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = (TextView) childView.findViewById(R.id.tv_look_video2);
        childViewHolder.fragmentDoExercise = (FrameLayout) childView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) childView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) childView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) childView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) childView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) childView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) childView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) childView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) childView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) childView.findViewById(R.id.fl_consolidate);
        childViewHolder.flConsolidate.setVisibility(View.GONE);
        // The analysis shares nothing: its share button stays hidden.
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
        // The no-answer row stays hidden; showParse still disables it along with the other rows.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);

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
        // Hidden with its word: the analysis shows no error button.
        ((View) childViewHolder.ivQuestion.getParent()).setVisibility(View.GONE);
        childViewHolder.ivWriteNote = (ImageView) childView.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) childView.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) childView.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) childView.findViewById(R.id.erv_note);

        childViewHolder.llShoppingLink = (LinearLayout) childView.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) childView.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) childView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) childView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) childView.findViewById(R.id.scroll_view);

        // Static styling comes first, then the data from childData.
        initChildView(childViewHolder);

        initChildData(childViewHolder, childData, pos);

        return childView;
    }

    /**
     * Applies the host's text sizes and the Style colours to the views in the holder. The note
     * list's layout manager refuses vertical scrolling, so the list does not scroll by itself
     * inside the page's ScrollView.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvWrongAnswerTitle.setTextSize(sp28);
        childViewHolder.tvAnswerRateTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30);
        childViewHolder.tvParsemanContent.setTextSize(sp30);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);

        childViewHolder.tvNoteTitle.setTextSize(sp32);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvWrongAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvAnswerRateTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.tvWrongAnswer.setTextColor(Style.red1);
        childViewHolder.tvAnswerRate.setTextColor(Style.red1);

        childViewHolder.fragmentDoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);

        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);

        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces all paint flags with underline alone, so anti-aliasing is switched
        // back on right after.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);

        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);

        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);

        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);

        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
    }

    /**
     * Fills one page from its JSON entry. data must hold question, doexam.notearea,
     * doexam.answerarea, note.self and note.other, plus group_size; parseman is optional. The host
     * supplies per-question state: getSubmitData gives wstatus and the favourite flag, and
     * getParseAnswer gives the chosen answer and its result.
     */
    private void initChildData(ChildViewHolder childViewHolder, String childData, int pos) {
        JSONObject childDataObj = JsonUtil.toJSONObject(childData);
        JSONObject dataObj = childDataObj.getJSONObject("data");

        int cur_question_index = dataObj.getIntValue("cur_question_index");
        // getInteger returns a boxed value that is unboxed here, so group_size must be present,
        // whereas the getIntValue fields default to 0 when absent.
        int group_size = dataObj.getInteger("group_size");
        int answerStatusCode = dataObj.getIntValue("answerStatusCode");
        JSONObject questionObj = dataObj.getJSONObject("question");
        String group_title = dataObj.getString("group_title");
        String question_type = dataObj.getString("question_type");
        ExerQuestionsBean questionsBean = JsonUtil.toJSONObject(questionObj, ExerQuestionsBean.class);
        String noteEmptyHint = dataObj.getJSONObject("doexam").getJSONObject("notearea").getString("text_noselfnote");
        NoteBean selfNote = JsonUtil.toJSONObject(dataObj.getJSONObject("note").getJSONObject("self"), NoteBean.class);

        // Submit data is looked up by question id; absent wstatus or favorite read as 0 and false.
        JSONObject submitDataValue = JsonUtil.toJSONObject(activity.getSubmitData(questionsBean.id));
        int wstatus = submitDataValue.getIntValue("wstatus");
        boolean isFavorite = submitDataValue.getBooleanValue("favorite");

        //题干背景色
        switch (answerStatusCode){
            case 0:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
            case 3:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }

        // One listener per page holds that page's state. Its favourite flag is flipped in place,
        // so each tap toggles from the latest value.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, questionsBean, selfNote.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        // The answer rows share the listener, but onClick has no case for their ids, and showParse
        // disables them.
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(group_title);
        // The index is zero-based, and the int addition happens before the string concatenation:
        // cur_question_index 4 shows '5', next to '/' plus group_size, such as '/20'.
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);

        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        //有解析视频
        if(!questionsBean.q_v.equals("")){
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }

        if(!questionsBean.a_v.equals("")){
            childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder content = builderText(questionsBean.c.c, screenWidthNoPadding);
        childViewHolder.tvQuestionContent.setContent(content);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // Options first get their default icons here. showParse then overwrites the icons of
        // correct and chosen options, so this call has to come first.
        initAnswerOptUI(questionsBean, childViewHolder);

        JSONObject parseAnswer = activity.getParseAnswer(questionsBean.id);
        // r must parse as an integer; showParse treats 1 as fully right and any other value as a
        // wrong answer.
        if (parseAnswer != null) {
            // A missing parse answer is shown as "?" with result 0, which takes the wrong-answer branch.
            showParse(parseAnswer.getString("a"), Integer.parseInt(parseAnswer.getString("r")), childViewHolder, questionsBean, wstatus);
        } else {
            showParse("?", 0, childViewHolder, questionsBean, wstatus);
        }

        JSONObject answerArea = dataObj.getJSONObject("doexam").getJSONObject("answerarea");
        String answer_1 = answerArea.getString("text1");
        String answer_2 = answerArea.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answer_1);
        childViewHolder.tvYourAnswerTitle.setText(answer_2);

        // Correct-answer text: 't' shows the first option's text (taken by position, not by key),
        // '?' and 'f' show fixed words, and a multiple-choice key list has its commas swapped for
        // '、', for example 'A,C' becomes 'A、C'. A single key such as 'B' is shown as it is.
        String a = questionsBean.a.a;
        if ("t".equals(a)) {
            List<ExerQuestionsBean.ABean.OptBean> opt = questionsBean.a.opt;
            a = opt.get(0).c;
        } else {
            if ("?".equals(a)) {
                a = "不会";
            } else if ("f".equals((a))) {
                a = "错";
            } else {
                if ("multiple".equals(questionsBean.t)) {
                    a = a.replace(",", "、");
                }
            }
        }
        childViewHolder.tvCorrectAnswer.setText(a);
        // The wrong-answer text is shown as the question gives it.
        childViewHolder.tvWrongAnswer.setText(questionsBean.w_a);

        //解析人
        JSONObject parseman = dataObj.getJSONObject("parseman");
        // Without parseman the author's head, name and title stay as the layout has them.
        if (parseman != null) {
            String portrait = parseman.getString("portrait");
            Glide.with(SkbApp.getmContext()).load(portrait).into(childViewHolder.ivParsemanHead);
            String pmName = parseman.getString("name");
            childViewHolder.tvParsemanName.setText(pmName);
            String pmTitle = parseman.getString("title");
            childViewHolder.tvParsemanTitle.setText(pmTitle);
        }

        // The plain explanation text is set first, then its span-built version with image spans.
        childViewHolder.tvParsemanContent.setText(questionsBean.p.c);
        SpannableStringBuilder parseContent = builderText(questionsBean.p.c, screenWidthNoPadding);
        childViewHolder.tvParsemanContent.setContent(parseContent);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        // Without parse permission the explanation is hidden and the purchase link is shown in its
        // place.
        boolean isParsePermissions = activity.isParsePermissions;
        if (isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        // Knowledge tags: the user's subject picks the list p.point.<subject> from Pdu.dp, which
        // is wrapped as {"point": [...]} so that it maps onto KonwledgeModel. Each key in the
        // question's po is matched against that list; matching names are added in po order, and a
        // key with no match adds nothing.
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONArray point = Pdu.dp.getJsonArray("p.point." + subject);
        Map<String, Object> map = new HashMap<>();
        map.put("point", point);
        JSONObject json = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(json, KonwledgeModel.class);
        List<String> pointLabel = new ArrayList<>();
        for(String pointKey : questionsBean.po){
            for(PointBean pointBean : konwledgeModel.point){
                if(pointKey.equals(pointBean.key)){
                    pointLabel.add(pointBean.name);
                }
            }
        }
        PointLabelAdapter pointLabelAdapter = new PointLabelAdapter(pointLabel);
        childViewHolder.tflPointLabel.setAdapter(pointLabelAdapter);

        //笔记区
        final String noteTitle = dataObj.getJSONObject("doexam").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(noteTitle);

        ExerNoteAdapter noteAdapter = new ExerNoteAdapter(activity, questionsBean.id, noteEmptyHint);
        noteAdapterList.add(noteAdapter);

        childViewHolder.ervNote.setAdapter(noteAdapter);

        // The note entry is parsed again from childData. The own note is placed first with isSelf,
        // the last note gets isEnd, and when more is true an empty string is appended after the
        // notes. Example: two other notes with more=true give [self, other1, other2 (isEnd), ""].
        JSONObject noteObj = JsonUtil.toJSONObject(childData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> noteList = noteObj.getJSONArray("other").toJavaList(NoteBean.class);
        selfNote.isSelf = true;
        noteList.add(0,selfNote);
        List noteData = new ArrayList<>();
        for (int i = 0; i < noteList.size(); i++) {
            NoteBean noteBean = noteList.get(i);
            if (i == noteList.size() - 1) {
                noteBean.isEnd = true;
            }
            noteData.add(noteBean);
        }
        boolean isMoreNote = noteObj.getBooleanValue("more");
        if (isMoreNote) {
            noteData.add("");
        }
        noteAdapter.addAll(noteData);

    }

    /**
     * Turns text containing [img=...] tags into a span string. Text pieces are appended as they
     * are; each image becomes the placeholder '[img]', covered by a DraweeSpan sized from an
     * optional '(w,h)' in the tag, 100×100 by default.
     */
    @NonNull
    private SpannableStringBuilder builderText(String text, int screenWidth) {
        List<String> strList = trimTextContent(text);

        SpannableStringBuilder content = new SpannableStringBuilder();
        // A top gap of 0 dp, so the span is given no top margin.
        int topGap = DensityUtil.dp2px(activity, 0);

        for (int i = 0; i < strList.size(); i++) {
            String str2 = strList.get(i);
            if (str2.startsWith("[img")) {
                int l = content.length();
                content.append("[img]");

                // Drops the five characters '[img=' and the closing ']'.
                String imageUrl = str2.substring(5, str2.length() - 1);

                // The first '(digits,digits)' in the URL gives the source size and is cut out of
                // the URL.
                String wh = "(100,100)";
                Pattern r = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m = r.matcher(imageUrl);
                if (m.find()) {
                    wh = m.group();
                }
                String filterUrl = imageUrl.replace(wh, "");
                wh = wh.substring(1, wh.length() - 1);
                String[] whs = wh.split(",");
                int oW = Integer.parseInt(whs[0]);
                int oH = Integer.parseInt(whs[1]);
                // The display width is twice the source width, capped at screenWidth, and the
                // height keeps the aspect ratio. Example: 'pic.png(150,80)' with screenWidth 1008
                // gives URL 'pic.png', ratio 1.875, w 300 and h 160; a size of (600,400) gives w
                // 1200, capped to 1008, and h 672.
                float ratio = oW * 1.0f / oH;
                int w = oW * 2;
                if (w >= screenWidth) {
                    w = screenWidth;
                }
                int h = (int) (w / ratio);
                content.setSpan(new DraweeSpan.Builder(filterUrl, true).setLayout(w, h).setMargin(0, topGap, 0).build(),
                        l, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                content.append(str2);
            }
        }
        return content;
    }

    /**
     * 解决文本和图片混杂显示在TextView中的问题，会发现部分文本和图片分隔成了一块，即图片和部分文本居中显示与上下两行的中间。
     * 我们做法是将文本分出来，在文本的首位添加“\n”强制换行，图片和部分文本就能分开；
     * 例子：分割"text1[img=url1]text2[img=url2]text3[img=url3]text4"
     * 分割成{"text1","[img=url1]","text2","[img=url2]","text3","[img=url3]","text4"}
     */
    private List<String> trimTextContent(String text) {
        List<String> strList = new ArrayList<String>();
        List<String> imgList = new ArrayList<>();

        // The pattern needs at least one character after '=' and stops at the first ']'. The same
        // pattern drives the split below, so text pieces and images interleave by index.
        Pattern pat = Pattern.compile("\\[img=..*?\\]");
        Matcher matcher = pat.matcher(text);
        while (matcher.find()) {
            imgList.add(matcher.group());
        }

        String[] str = text.split("\\[img=..*?\\]");

        // Worked example: 'a[img=x]b' gives images ['[img=x]'] and pieces ['a','b']. Piece 0
        // becomes 'a\n' and is followed by image 0, and piece 1 becomes '\nb', so the result is
        // ['a\n','[img=x]','\nb'].
        for (int j = 0; j < str.length; j++) {
            String s = str[j];

            // Empty pieces, such as the one before a leading tag or between adjacent tags, are
            // added unchanged, so image j still follows piece j.
            boolean isEmpty = TextUtils.isEmpty(s);
            if (!isEmpty) {
                int topChar = s.charAt(0);
                if (j > 0 && topChar != '\n') {
                    s = '\n' + s;
                }

                int last = s.length() - 1;
                int lastChar = s.charAt(last);
                if (j < str.length - 1 && lastChar != '\n') {
                    s = s + '\n';
                }
            }

            strList.add(s);

            // The size check stops once the images run out; plain text with no tags gives one
            // piece and no image.
            if (imgList.size() > 0 && imgList.size() > j) {
                strList.add(imgList.get(j));
            }

        }

        // Images past split's last piece (trailing images, or all of them when the text is image
        // tags alone and split returns an empty array) are emitted here, in order.
        if (imgList.size() > 0) {
            for (int k = str.length; k < imgList.size(); k++) {
                strList.add(imgList.get(k));
            }
        }

        return strList;
    }

    /**
     * 初始化答案选项的显示，有的选择题答案大于4，有的只有2个选项，需要将未显示的，需要隐藏；
     */
    private void initAnswerOptUI(ExerQuestionsBean questionsBean, ChildViewHolder childViewHolder) {
        Drawable normalTrans = DrawableUtil.generateDrawable(Style.white1,1f);
        Drawable selectedTrans = DrawableUtil.generateDrawable(Style.gray5, 1f);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));

        for (int i = 0; i < questionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = questionsBean.a.opt.get(i);

            SpannableStringBuilder content = builderText(optBean.c, activity.screenWidth - DensityUtil.dp2px(activity, 65));

            // The key picks the row and the icon index: A–G map to 0–6, t to 7 and f to 8. A key
            // outside these matches no case, and that option is not shown.
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    else
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    childViewHolder.answerTextA.setContent(content);
                    childViewHolder.answerTextA.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "B":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    else
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    childViewHolder.answerTextB.setContent(content);
                    childViewHolder.answerTextB.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "C":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    else
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    childViewHolder.answerTextC.setContent(content);
                    childViewHolder.answerTextC.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "D":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    else
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    childViewHolder.answerTextD.setContent(content);
                    childViewHolder.answerTextD.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "E":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    else
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    childViewHolder.answerTextE.setContent(content);
                    childViewHolder.answerTextE.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "F":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    else
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    childViewHolder.answerTextF.setContent(content);
                    childViewHolder.answerTextF.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "G":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    else
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    childViewHolder.answerTextG.setContent(content);
                    childViewHolder.answerTextG.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "t":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    else
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
                case "f":
                    if ("multiple".equals(questionsBean.t))
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    else
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normalTrans, selectedTrans));
                    break;
            }
        }
    }

    /**
     * Opens the full-screen preview with the tapped image's URL only; the other URLs and the
     * position are not passed on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View image, String imageUrl, String[] otherImageUrls, int imagePos) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    //------------------------------------题目点击事件-----------------------------------
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * Per-page state captured when the page is built: wstatus, the favourite flag (changed by
         * taps), the question, and the own note text handed to the note editor.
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

            // Each listener appends one empty list, so multipleAnswerListOfList grows by one per
            // built page, in page order.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        /**
         * Acts by view id. A favourite tap flips the local flag, redraws the icon and records the
         * new value with the host through setSubmitData. Note and error taps open their screens
         * with the question id. The first video link plays q_v at once, while the second goes
         * through the viewing-right check in showDialogOrPlay.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.iv_question: //题目纠错
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                case R.id.tv_look_video:
                    startActivity(new Intent(activity, ExerVideoActivity.class)
                            .putExtra("unit",new User_course_vod())
                            .putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.tv_look_video2:
                    showDialogOrPlay(exerQuestionsBean.a_v,exerQuestionsBean.id);
                    break;
            }
        }
    }

    /**
     * One list per built page, appended by the ChildPagerClick constructor.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * The error-correction screen receives the host's unit, the question id and the host's
     * correction data.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent errorCorrectionActivity = new Intent(activity, ErrorCorrectionActivity.class);
        errorCorrectionActivity.putExtra("unit", activity.unit);
        errorCorrectionActivity.putExtra("qId", qId);
        errorCorrectionActivity.putExtra("correction", activity.correctionData);
        activity.startActivity(errorCorrectionActivity);
    }

    /**
     * Started through the host activity, so the result for EXER_WRITE_NOTE_REQUEST_CODE arrives in
     * the host's onActivityResult, not in this fragment's.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteActivity = new Intent(activity, WriteNoteActivity.class);
        writeNoteActivity.putExtra("unit", activity.unit);
        writeNoteActivity.putExtra("qId", qId);
        writeNoteActivity.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteActivity, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * Records the favourite flag through the host's setSubmitData, with null as the second
     * argument and 0 as the last.
     */
    private void changeFavoriteIcon(boolean isFavorite, String qId) {
        activity.setSubmitData(qId, null, isFavorite, 0);
    }

    /**
     * Loads the icon URL for the given state as a bitmap, tints it yellow1 for a favourite and
     * gray2 otherwise, and sets it when the load completes, so the icon changes after this method
     * returns. Glide is given the application context, which ties the load to the application's
     * lifecycle rather than to this fragment's.
     */
    private void refreshFavoriteImg(final boolean isFavorite , final ImageView ivFavorite) {
        String imgUrl = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext()).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(drawable);
            }
        });
    }

    /**
     * Same host call as changeFavoriteIcon, but with btnNextNumber as the last argument.
     */
    private void changeWstatus(int btnNextNumber, String qId, boolean isFavorite) {
        activity.setSubmitData(qId, null, isFavorite, btnNextNumber);
    }

    /**
     * Builds one styled TextView per knowledge-point name for the TagFlowLayout, creating a new
     * view on each getView call.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String pointStr) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            tv.setTextColor(Style.gray1);
            tv.setBackgroundResource(R.drawable.tag_bg);
            tv.setText(pointStr);
            return tv;
        }
    }

    /**
     * Empty: page data come from mParam1 and the host activity rather than from this hook.
     */
    @Override
    public void fetchData() {

    }

    /**
     * View references for one question page, filled by genChildView; there is one instance per
     * page, kept in childViewHolderList.
     */
    class ChildViewHolder {
        TextView tvLookVideo;
        TextView tvLookVideo2;
        FrameLayout fragmentDoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
        ImageView answerA;
        DraweeTextView answerTextA;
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
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvWrongAnswerTitle;
        TextView tvWrongAnswer;
        TextView tvAnswerRateTitle;
        TextView tvAnswerRate;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;

        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;

        LinearLayout llShoppingLink;
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;
    }

    /**
     * 拖动调整材料区高度，移动距离小于阈值时当作点击
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        private int clickLimitValue;
        /**
         * dY is the offset from the view's top to the finger at the down event; downY and lastY
         * are raw screen Y positions.
         */
        private float dY = 0;
        private float downY = 0;
        private boolean isClickState;
        private int lastY = 0;

        /**
         * clickLimitValue is in raw pixels; the material handle passes 9.
         */
        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        /**
         * A press that stays less than clickLimitValue pixels from its down point counts as a
         * click on up or cancel. Past that distance the gesture is a drag for good: each move adds
         * the finger's step to the material box height, clamped between 100 px and 60% of screen
         * height. Example: height 400 plus a step of +30 gives 430, and with screenHeight 2000 the
         * ceiling is 1200.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float curY = event.getRawY();
            int currentY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = curY;
                    dY = stackView.getY() - event.getRawY();
                    lastY = currentY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = currentY - lastY;
                    // Checking isClickState here keeps a drag from turning back into a click when
                    // the finger returns near its start.
                    if (Math.abs(curY - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        int curTabViewHeight = fl_material_container.getHeight();
                        curTabViewHeight += dy;
                        if (curTabViewHeight < 100) {
                            layoutParams.height = 100;
                        } else if (curTabViewHeight > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = curTabViewHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    // lastY moves on every move event, even while the gesture still counts as a
                    // click, so the first drag step applies only the movement since the previous
                    // event.
                    lastY = currentY;
                    break;
                // Other actions are not consumed.
                default:
                    return false;
            }
            return true;

        }
    }

    //--------------------------------------解析展示-------------------------------------

    /**
     * 设置我的答案到我的答案TextView里；
     */
    public void setYourAnswerText(String yourAnswer, TextView tvYourAnswer, ExerQuestionsBean questionsBean, int wstatus) {
        // 't' shows the text of the option keyed t, the last match if there are several; 'f' shows
        // '错'; '?' shows '未作答' whatever wstatus is. Anything else is treated as a comma list and
        // joined with '、', for example 'B,C' becomes 'B、C'.
        if ("t".equals(yourAnswer)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : questionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(yourAnswer)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(yourAnswer)) {
            if (wstatus == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("未作答");
            }
        } else {
            //多个答案用顿号分隔；例：A、D、G
            yourAnswer = yourAnswer.replace(",", "、");
            tvYourAnswer.setText(yourAnswer);
        }
    }

    /**
     * 显示答案、正确率、对错、选项显示等
     */
    public void showParse(String yourAnswer, int rightOrFalse, ChildViewHolder viewHolder, ExerQuestionsBean questionsBean, int wstatus) {
        // The answer text is set first, then every option row is disabled so the analysis cannot
        // be answered.
        setYourAnswerText(yourAnswer, viewHolder.tvYourAnswer, questionsBean, wstatus);

        viewHolder.linearAnswerA.setEnabled(false);
        viewHolder.linearAnswerB.setEnabled(false);
        viewHolder.linearAnswerC.setEnabled(false);
        viewHolder.linearAnswerD.setEnabled(false);
        viewHolder.linearAnswerE.setEnabled(false);
        viewHolder.linearAnswerF.setEnabled(false);
        viewHolder.linearAnswerG.setEnabled(false);
        viewHolder.linearAnswerNo.setEnabled(false);
        viewHolder.linearAnswerTrue.setEnabled(false);
        viewHolder.linearAnswerFalse.setEnabled(false);

        // A null question stops here, after the answer text and the disabling; setYourAnswerText
        // touches the question only for a 't' answer.
        if (questionsBean == null) {
            return;
        }

        //正确率
        int correctBoolean = (questionsBean.a.a.equals(yourAnswer)) ? 1 : 0;
        float tn = questionsBean.t_n;
        float wn = questionsBean.w_n;
        float correctRate = (tn - wn + correctBoolean) / (tn + 1);
        viewHolder.tvAnswerRate.setText(Math.round(correctRate * 100) + "%");

        viewHolder.llBottomParse.setVisibility(View.VISIBLE);
        viewHolder.llBottomNote.setVisibility(View.VISIBLE);

        //设置正确答案选项颜色
        if ("multiple".equals(questionsBean.t)) {
            String[] mulAnswer = questionsBean.a.a.split(",");
            for (int i = 0; i < mulAnswer.length; i++) {
                String str = mulAnswer[i];
                switch (str) {
                    case "A":
                        viewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        viewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        viewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        viewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        viewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        viewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        viewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        viewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        viewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            switch (questionsBean.a.a) {
                case "A":
                    viewHolder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    viewHolder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    viewHolder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    viewHolder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    viewHolder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    viewHolder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    viewHolder.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    viewHolder.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    viewHolder.answerFalse.setImageResource(image_true[8]);
                    break;
            }
        }

        //设置选项的错误选项颜色
        switch (rightOrFalse) {
            case 1:  //全对
                break;
            default:
                if ("multiple".equals(questionsBean.t)) { //处理多选的选项错误颜色
                    boolean hasTrue = false;
                    String[] mulAnswer = questionsBean.a.a.split(",");
                    List<String> listOfPos = Arrays.asList(yourAnswer.split(","));
                    int cnt = listOfPos.size();
                    for (int i = 0; i < cnt; i++) {
                        String answerOfPosition = listOfPos.get(i);
                        // hasTrue is reset for each chosen key before the correct set is scanned.
                        hasTrue = false;
                        for (int j = 0; j < mulAnswer.length; j++) {    //判断 多选答案选项，正确还是错误
                            if (answerOfPosition.equals(mulAnswer[j])) {
                                hasTrue = true;
                            }
                        }
                        switch (answerOfPosition) {
                            case "A":
                                viewHolder.answerA.setImageResource(hasTrue ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                viewHolder.answerB.setImageResource(hasTrue ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                viewHolder.answerC.setImageResource(hasTrue ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                viewHolder.answerD.setImageResource(hasTrue ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                viewHolder.answerE.setImageResource(hasTrue ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                viewHolder.answerF.setImageResource(hasTrue ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                viewHolder.answerG.setImageResource(hasTrue ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                viewHolder.answerTrue.setImageResource(hasTrue ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                                break;
                            case "f":
                                viewHolder.answerFalse.setImageResource(hasTrue ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                                break;
                        }
                    }
                } else { //处理其他类型题目的错误颜色
                    switch (yourAnswer) {
                        case "A":
                            viewHolder.answerA.setImageResource(image_false[0]);
                            break;
                        case "B":
                            viewHolder.answerB.setImageResource(image_false[1]);
                            break;
                        case "C":
                            viewHolder.answerC.setImageResource(image_false[2]);
                            break;
                        case "D":
                            viewHolder.answerD.setImageResource(image_false[3]);
                            break;
                        case "E":
                            viewHolder.answerE.setImageResource(image_false[4]);
                            break;
                        case "F":
                            viewHolder.answerF.setImageResource(image_false[5]);
                            break;
                        case "G":
                            viewHolder.answerG.setImageResource(image_false[6]);
                            break;
                        case "t":
                            viewHolder.answerTrue.setImageResource(image_false[7]);
                            break;
                        case "f":
                            viewHolder.answerFalse.setImageResource(image_false[8]);
                            break;
                    }
                }
                break;
        }
    }


    /*有观看资格直接播放，否则查询观看次数*/
    public void showDialogOrPlay(String video_url ,String qid) {
        // When CommonUtil.checkQualification accepts these arguments the video plays at once;
        // otherwise requestCount asks the server for the viewing right.
        if (CommonUtil.checkQualification("identity", "60002")) {
            startActivity(new Intent(activity, ExerVideoActivity.class)
                    .putExtra("unit",new User_course_vod())
                    .putExtra("url", video_url));
            return;
        }
        requestCount(video_url,qid);
    }


    /**
     * Sends {qid} to exer_doexercise/get_analysis_view and shows the host's loading indicator
     * until a response or an error arrives. On success, d.type decides the outcome: purchased
     * plays the video, purchase opens the count dialog with count '0' and both buy commands, and
     * number opens it with the server's count and no product command. A type outside these does
     * nothing, and a false rt.s shows rt.e.
     */
    public void requestCount(final String video_url, final String qid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qid", qid);
        Api api = new Api("exer_doexercise", "get_analysis_view", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onError(String data) {
                Alert.open("服务器忙");
                activity.loading.finish();
            }

            @Override
            public void onResponse(String data, boolean success) {
                Log.e("ok", " get_analysis_view = " + data);
                activity.loading.finish();
                JSONObject datajo = JsonUtil.toJSONObject(data).getJSONObject("rt");
                if(datajo.getBoolean("s")){
                    JSONObject dataObj=datajo.getJSONObject("d");
                    switch (dataObj.getString("type")){
                        case "purchased":
                            startActivity(new Intent(activity, ExerVideoActivity.class)
                                    .putExtra("unit",new User_course_vod())
                                    .putExtra("url",video_url));
                            break;
                        case "purchase":
                            showCountDialog(qid,video_url,"0",dataObj.getJSONObject("product").getJSONObject("cmd_click"),dataObj.getJSONObject("identity").getJSONObject("cmd_click"));
                            break;
                        case "number":
                            showCountDialog(qid,video_url,dataObj.getString("number"),null,dataObj.getJSONObject("identity").getJSONObject("cmd_click"));
                            break;
                    }
                }else {
                    Alert.open(datajo.getString("e"));
                }
            }
        }, activity);
        api.request();
        // Loading starts after request() is issued, and both callbacks finish it.
        activity.loading.start();
    }

    /**
     * The dialog buttons map to one action each: buy count runs product's cmd_click through
     * Pdu.cmd, watch reports a used count and plays at once without waiting for the reply, and buy
     * identity runs identity's cmd_click. product is null for number responses.
     */
    public void showCountDialog(final String qid, final String video_url, String num
                                , final JSONObject product, final JSONObject identity) {
        CountHintDialog countHintDialog;
        countHintDialog = new CountHintDialog(activity, num, new CountHintDialog.OnCloseListener() {
            @Override
            public void onBuyCount() {
                String cmdType = product.getString("cmdType");
                String param = product.getJSONObject("param").toJSONString();
                Pdu.cmd.run(activity, cmdType, param);
            }

            @Override
            public void onWatch() {
                useCount(qid);
                startActivity(new Intent(activity, ExerVideoActivity.class)
                        .putExtra("unit",new User_course_vod())
                        .putExtra("url", video_url));
            }

            @Override
            public void onBuyIdentity() {
                String cmdType = identity.getString("cmdType");
                String param = identity.getJSONObject("param").toJSONString();
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        countHintDialog.show();
    }

    /**
     * Reports a viewing by sending {qid} to exer_doexercise/submit_asv. The error callback is
     * empty, and no loading indicator is shown.
     */
    public void useCount(String qid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qid", qid);
        Api api = new Api("exer_doexercise", "submit_asv", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onError(String data) {
            }

            @Override
            public void onResponse(String data, boolean success) {
                Log.e("ok", " get_analysis_view = " + data);
                JSONObject datajo = JsonUtil.toJSONObject(data).getJSONObject("rt");
                datajo.getBoolean("s").booleanValue();
            }
        }, activity);
        api.request();
    }

}
