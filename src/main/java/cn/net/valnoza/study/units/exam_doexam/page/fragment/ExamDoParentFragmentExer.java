/*
 * Shows one page of a paper made of shared material and several child questions, all parsed from
 * the JSON string given to newInstance. The qdInfo array fills a tabbed material pane that can be
 * resized by dragging, and each uiList entry becomes a page of an inner pager. Data goes from that
 * JSON through initData and genChildView into one ChildViewHolder per child, and a ChildPagerClick
 * routes each tap into setAnswer or setMultipleAnswer. Answers are graded in saveAnswer and
 * written both to the host activity's questionsData and to its submit cache. Multiple-choice picks
 * first collect as userAnswer in the activity's uiData page JSON, and are graded only by
 * choose2complete or when the inner pager settles on another child. initView must run before
 * initData, and childViewHolderList and multipleAnswerListOfList are indexed by child position
 * because children are built in pager order.
 */
package cn.net.valnoza.study.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.valnoza.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.valnoza.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.valnoza.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.valnoza.study.units.user_course_vod.User_course_vod;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.DrawableUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.DraweeSpan;
import cn.net.valnoza.study.widgets.DraweeTextView;
import cn.net.valnoza.study.widgets.ExerChildViewPager;
import cn.net.valnoza.study.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All shared exam state comes through the inherited activity reference: uiData, curPagePos,
 * vpContent, questionsData, btnNext, nextType and the submit cache.
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {
    /**
     * Argument key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private FrameLayout flContainer;
    private LinearLayout llPageContent;
    private FrameLayout flLoading;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    /**
     * Public, so other classes can reach the child pager directly; setCurrent also moves it,
     * without animation. Its listener in initView keeps curChildPagerPos and lastChildPagePos in
     * step and grades a multiple-choice child once the pager settles elsewhere.
     */
    public ExerChildViewPager vpChildContent;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    private LinearLayout buttom_tuodong;

    /**
     * Child page views in pager order: index i holds the view built from listChildData entry i,
     * and the same list instance is handed to childPagerAdapter as its data.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Created once in initData; if initData finds it already set, it only replaces the data and
     * notifies, so the pager keeps one adapter.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;

    /*套题有多少小题*/
    public int curChildPagerTotal = 0;
    /*套题当前处于第几个小题*/
    public int curChildPagerPos = 0;


    /**
     * Whole page JSON from newInstance, with a uiList array of children and an optional qdInfo
     * array of material pieces; it stays a string and is parsed again where it is needed.
     */
    private String mParam1;
    private View mView;
    /**
     * The uiList array of mParam1; its size becomes curChildPagerTotal.
     */
    private JSONArray uiList;
    /**
     * Each uiList entry serialized back to a string; genChildView, choose2complete and
     * showParse2ChildPage parse the entry at a child position to get that child's question, id and
     * group indexes.
     */
    private List<String> listChildData;
    private String favoriteActiveUrl;
    private String favoriteUrl;
    /**
     * Text sizes copied from the activity in initView; child labels and option texts use sp28,
     * question and material text use sp30.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;

    private long startTime;
    private long endTime;

    //记录页面前一个加载的小题
    private int lastChildPagePos = 0;
    /**
     * Child position whose settled state the idle branch of the page listener last handled; it
     * starts at 0 like curChildPagerPos, so settling on the first child before any swipe grades
     * nothing.
     */
    private int tempChildPagePos = 0;

    /**
     * Drag limit and initial cap for the material pane, set in initView; StackViewTouchListener
     * clamps to the first and the layout listener in initData to the second.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    //页面初始化后，fl_material_container初始高度
    private int flMaterialContainerInitHeight;
    /**
     * Width available to material and question images: screen width less 12 dp on each side.
     * builderText caps image width at it.
     */
    private int screenWidthNoPadding;

    //存储全文
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    // 小题
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();

    //存储多选答案
    //list中有多个list，list中多个list通过pagerIndex匹配，list中的list不重新，不清空
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    //顶部图标
    private List<TextView> textViewList;

    /**
     * Single-choice icons, indexed like ChildViewHolder.childImageViewList: 0 to 6 for options A
     * to G, 7 for the true row, 8 for the false row. image_true, image_duoxuan_default and
     * image_duoxuan_true use the same index layout, so one index picks the matching icon from any
     * of them.
     */
    private int[] image_default = {
            R.drawable.answer_a,
            R.drawable.answer_b,
            R.drawable.answer_c,
            R.drawable.answer_d,
            R.drawable.answer_e,
            R.drawable.answer_f,
            R.drawable.answer_g,
            R.drawable.npd_1,
            R.drawable.npd_2
    };

    /**
     * Selected single-choice icons; setSelectImageResource puts image_true[i] on the one chosen
     * view and image_default[i] on all the others.
     */
    private int[] image_true = {
            R.drawable.r_1,
            R.drawable.r_2,
            R.drawable.r_3,
            R.drawable.r_4,
            R.drawable.r_5,
            R.drawable.r_6,
            R.drawable.r_7,
            R.drawable.rpd_1,
            R.drawable.rpd_2
    };

    //多选默认图片
    private int[] image_duoxuan_default = {
            R.drawable.dn_1,
            R.drawable.dn_2,
            R.drawable.dn_3,
            R.drawable.dn_4,
            R.drawable.dn_5,
            R.drawable.dn_6,
            R.drawable.dn_7,
            R.drawable.npd_1,
            R.drawable.npd_2
    };
    //多选选中图片
    private int[] image_duoxuan_true = {
            R.drawable.dr_1,
            R.drawable.dr_2,
            R.drawable.dr_3,
            R.drawable.dr_4,
            R.drawable.dr_5,
            R.drawable.dr_6,
            R.drawable.dr_7,
            R.drawable.rpd_1,
            R.drawable.rpd_2
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExamDoParentFragmentExer.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        // The JSON travels in the arguments Bundle, and onCreate reads it back from there.
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mParam1 stays null, and initData is the first code that parses it.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    /**
     * Inflates the parent layout, keeps references to the material pane, drag handle, child pager
     * and loading overlay, and colors them from Style; no data is bound here.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong=mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline=mView.findViewById(R.id.tablayout_underline);
        tablayout_container=mView.findViewById(R.id.tablayout_container);
        
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1,Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);

        return mView;
    }

    @Override
    public void startBindData() {
        // After a full run isDataInitiated is true, so later calls skip the whole block for as
        // long as that flag stays set.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            //显示：添加资料到textview控件并显示  隐藏：页面布局
            llPageContent.setVisibility(View.INVISIBLE);
            //显示loading
            flLoading.setVisibility(View.VISIBLE);
            // initView must run first. initData uses sp30, screenWidthNoPadding, the favorite
            // urls and the tab binding, all set in initView.
            initView();
            initData();
            //隐藏loading
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    private void initView() {
        // Copies text sizes and the two favorite icon URLs from the activity; refreshFavoriteImg
        // chooses between the URLs later.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        //小题内容
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //记录前一个被打开的position
                lastChildPagePos = curChildPagerPos;
                //活动时的position
                curChildPagerPos = position;
                // The button text follows the child now shown, so it is refreshed on every
                // selection, before the pager settles.
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //静止时切换下一页
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Grading waits for the pager to settle. tempChildPagePos makes a second idle
                    // event on the same page return early, so one page change is handled once.
                    if (tempChildPagePos == curChildPagerPos) {
                        return;
                    }
                    // The settled position is recorded before any loading or grading, so a further
                    // idle event on this same child returns at the check above.
                    tempChildPagePos = curChildPagerPos;
                    // Builds at most one more child view if some are still unbuilt; once initData
                    // has built every child it returns at once.
                    loadNextPage();
                    //刷新上一页上面的图标的选择状态且解析
                    JSONObject lastPageJsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                    //最新数据
                    JSONArray uiList = lastPageJsonObject.getJSONArray("uiList");
                    // Reads the child shown before this swipe, at lastChildPagePos, from the
                    // current uiData copy rather than listChildData, because only uiData carries
                    // the userAnswer that setMultipleAnswer wrote.
                    JSONObject childJsonObject = uiList.getJSONObject(lastChildPagePos);
                    JSONObject data = childJsonObject.getJSONObject("data");
                    JSONObject question = data.getJSONObject("question");
                    // A non-empty userAnswer means multiple-choice picks exist that were not yet
                    // graded; in this class only setMultipleAnswer writes a non-empty value, and
                    // choose2complete and showParse2ChildPage both clear it after grading, so a
                    // child is graded here once.
                    if (question != null && !TextUtils.isEmpty(question.getString("userAnswer"))) {
                        showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                    }
                }
            }
        });
        //材料上下随意拖动：计算最高高度
        // Example: screenHeight 1920 gives 1152 as the drag limit and 768 as the initial cap; the
        // casts truncate.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        //计算宽度，全文支持图片填充全部宽度
        screenWidthNoPadding = activity.screenWidth - DensityUtil.dp2px(activity, 12 * 2);
        // The drag handle resizes fl_material_container; a finger that stays within 9 px of its
        // down point counts as a tap instead.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong,9));
        // Binding tabs to the material pager here, before initData sets its adapter, lets
        // TabLayout create one tab per material page, so getTabAt(i) in initData finds them.
        material_tablayout.setupWithViewPager(material_viewpager);
        // Scrollable mode lets tabs keep their natural width and scroll sideways when the labels
        // do not fit.
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 翻页刷新下边按钮
     */
    private void refreshParentBottomButton() {
        // Stays empty, and btnNext keeps its old text, unless the current page's first child has
        // type 3.
        String btnText = "";
        // activity.curPagePos picks the parent page and curChildPagerPos the child inside it; both
        // must point at this fragment's page for the lookups below to read the right JSON.
        int curPagePos = activity.curPagePos;
        String curPageJson = activity.uiData.get(curPagePos);
        //下一页
        int nextPageType = 0;
        // nextPageType stays 0 when this is the parent's last page, when the next page's JSON
        // doesn't parse, or when its first child has no type; otherwise it is that first child's
        // type.
        if (curPagePos < activity.uiData.size() - 1) {
            String nextPageJson = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObjectNextPage = JsonUtil.toJSONObject(nextPageJson);
            if (jsonObjectNextPage != null) {
                JSONArray uiList = jsonObjectNextPage.getJSONArray("uiList");
                JSONObject jsonObject = uiList.getJSONObject(0);
                nextPageType = jsonObject.getIntValue("type");
            }
        }
        //处理当前页是套题json
        JSONObject jsonObjectCurPage = JsonUtil.toJSONObject(curPageJson);
        JSONArray uiList = jsonObjectCurPage.getJSONArray("uiList");
        int typeCurPage = uiList.getJSONObject(0).getIntValue("type");
        // Only a page whose first child has type 3 gets its button text set here.
        if (typeCurPage == 3) {
            //判断是否是最后一页
            JSONObject jsonObject = uiList.getJSONObject(curChildPagerPos);
            String cur_question_index = JsonUtil.getJsonData(jsonObject, "data.cur_question_index");
            String max_size = JsonUtil.getJsonData(jsonObject, "data.max_size");
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject question = data.getJSONObject("question");
            //按钮上显示的内容
            if (nextPageType == 0) {
                //最后一页
                String id = question.getString("id");
                // nextType tells the activity what the next press means: 3 here, 1 once
                // multiple-choice picks exist, and otherwise whatever accompanies the text from
                // nextType2Or3.
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(id, nextPageType);
            } else {
                //未进入第n+1页 是否多选
                String type = question.getString("t");
                // A multiple-choice child with picks in userAnswer shows 选择完成, so the next press
                // finishes the selection; with no picks it gets the same text as any other child.
                if ("multiple".equals(type)) {
                    //是多选
                    String userAnswer = question.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        //已经选择答案
                        btnText = "选择完成";
                        activity.nextType = 1;
                    } else {
                        //传递查看答案
                        btnText = activity.nextType2Or3(nextPageType, curChildPagerPos, uiList,
                                cur_question_index, max_size);
                    }
                } else {
                    //既不是最后一页，也不是多选
                    //查看答案
                    btnText = activity.nextType2Or3(nextPageType, curChildPagerPos, uiList,
                            cur_question_index, max_size);
                }
            }
            activity.btnNext.setText(btnText);
        }
    }


    /**
     * 切换下一页 增加新的view，更新viewpager
     */
    private void loadNextPage() {
        // Appends views for children not yet in listChildView, one per call: thisLoadSize starts
        // at 1 and drops to 0 after the first new view. Example: with 5 children and 3 views
        // built, one call builds child 3, the next builds child 4, and a third returns at once.
        int listChildViewSize = listChildView.size();
        int listChildDataSize = listChildData.size();
        if (listChildViewSize >= listChildDataSize) {
            return;
        }
        int thisLoadSize = 1;
        for (int i = 0; i < listChildDataSize; i++) {
            if (i >= listChildViewSize) {
                //要添加 判断是否可以再加
                if (thisLoadSize > 0) {
                    thisLoadSize--;
                    View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(view);
                }
            }
        }
        // The adapter gets the same list instance back and is notified, so the pager picks up the
        // new page count.
        childPagerAdapter.setData(listChildView);
        childPagerAdapter.notifyDataSetChanged();
    }

    private void initData() {
        //查询到的数据
        listChildData = new ArrayList<>();
        JSONObject jsonObject = JsonUtil.toJSONObject(mParam1);
        uiList = jsonObject.getJSONArray("uiList");
        // curChildPagerTotal is the number of children; setAnswer compares curChildPagerPos with
        // it to choose between the next child and the parent's next page.
        curChildPagerTotal = uiList.size();
        //全文
        JSONObject jsonObject1 = JsonUtil.toJSONObject(mParam1);
        JSONArray qdInfo = jsonObject1.getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            JSONObject jsonObject2 = uiList.getJSONObject(i);
            String s = jsonObject2.toJSONString();
            listChildData.add(s);
        }
        //fl_material_container内的控件
        if (qdInfo != null) {
            // Only a page with a qdInfo array shows the material pane; each piece's label becomes
            // a tab title and its text a page, kept in the same order by index.
            fl_material_container.setVisibility(View.VISIBLE);
            String[] titles = new String[qdInfo.size()];
            String[] textContents = new String[qdInfo.size()];
            //存储一套题
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject2 = qdInfo.getJSONObject(i);
                String label = jsonObject2.getString("label");
                String text = jsonObject2.getString("text");
                titles[i] = label;
                textContents[i] = text;
            }
            //材料viewpager的各页
            List<View> viewLists = new ArrayList<>();
            for (int i = 0; i < textContents.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tv_material_content = view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tv_material_content);
                String text = textContents[i];
                // Material text is built at screenWidthNoPadding so its images can span the full
                // inner width; each text view is also kept in tvMaterialContentList.
                SpannableStringBuilder spannableStringBuilder = builderText(text, screenWidthNoPadding);
                tv_material_content.setContent(spannableStringBuilder);
                tv_material_content.setOnImageClickListener(new ImageClickListener());
                tv_material_content.setTextSize(sp30);
                viewLists.add(view);
            }
            ExerMaterialPagerAdapter pagerAdapter = new ExerMaterialPagerAdapter(viewLists, titles);
            material_viewpager.setAdapter(pagerAdapter);
            //通知视图更新OnGlobalLayoutListener
            material_viewpager.measure(0, 0);
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first means the cap applies only to the first
                            // layout; otherwise every later layout would snap a pane dragged past
                            // 40% back down to the cap.
                            fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //初始化fl_material_container高度
                            flMaterialContainerInitHeight = fl_material_container.getHeight();
                            // Example on a 1920 px screen: a pane that lays out at 1000 px is cut
                            // to 768, while one of 600 px keeps its height; dragging can later
                            // grow either up to the 60% limit.
                            if (flMaterialContainerInitHeight > screenHeightPercent4) {
                                ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                                layoutParams.height = screenHeightPercent4;
                                fl_material_container.setLayoutParams(layoutParams);
                            }
                        }
                    }
            );

            // Custom tab views replace the default titles so their color can be set per tab;
            // textViewList keeps them in tab order for the selection listener.
            textViewList=new ArrayList<>();
            //为每个tab设置自定义标题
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
                //绑定
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            //切换tab时刷新标题颜色
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Recolors every title on each selection, the selected one themeA1 and the
                    // rest gray1; before any selection the unselected titles are black1 from the
                    // loop above.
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
            //没有材料时隐藏
            fl_material_container.setVisibility(View.GONE);
        }
        //初始化小题list
        for (int i = 0; i < listChildData.size(); i++) {
            View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
            listChildView.add(view);
        }

        // Every child is built before the adapter is set, so the pager starts with all child
        // pages.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    //设置小题状态
    public void setCurrent(int pos) {
        // Jumps without animation; when the item changes, onPageSelected still updates
        // curChildPagerPos and the button text.
        vpChildContent.setCurrentItem(pos, false);
    }

    /**
     * 设置小题view
     *
     * @param childViewHolder
     * @param json
     * @param position        pagerPosition
     * @return
     */
    private View genChildView(ChildViewHolder childViewHolder, String json, int position) {
        // The holder is appended before its view is built, so its index in childViewHolderList
        // equals its pager position as long as children are generated in order, as initData and
        // loadNextPage do; choose2complete relies on that index.
        childViewHolderList.add(childViewHolder);

        // Inflated with no parent view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam, null);
        ///////////////////////////////////////////////////////////////////////////
        //                              试题
        ///////////////////////////////////////////////////////////////////////////
        childViewHolder.tvLookVideo = view.findViewById(R.id.tv_look_video);
        childViewHolder.fragmentDoExercise = view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = view.findViewById(R.id.tv_question_type);
        childViewHolder.flFavorite = view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = view.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = view.findViewById(R.id.linear_answer_g);
        //判断
        childViewHolder.answerTrue = view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = view.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = view.findViewById(R.id.true_or_false_questions);
        childViewHolder.scroll_view = view.findViewById(R.id.scroll_view);
        //答案A,B,C...选项保存
        childViewHolder.childImageViewList = new ArrayList<>();
        // Styling and the option icon list must be in place before initChildData, which fills
        // text, icons and listeners and may mark restored answers through childImageViewList.
        initChildView(childViewHolder);
        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, json, position);
        endTime = System.currentTimeMillis();
        return view;
    }

    /**
     * 小题初始化
     *
     * @param childViewHolder
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        // Applies sizes, colors and backgrounds only; which option rows appear is decided later in
        // initAnswerOptUI from the question's option keys.
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);

        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);

        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30);
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.underline.setBackgroundColor(Style.gray4);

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

        childViewHolder.fragmentDoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);


        // Each option row gets a selector from its own newSelector call, combining a white
        // drawable and a gray5 drawable.
        Drawable d_f = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable d_true = DrawableUtil.generateDrawable(Style.gray5, 1);

        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(d_f, d_true));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(d_f, d_true));
        //进入小题解析显示面板：此面面板有：a b c d e f g true false
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);

    }

    /**
     * 小题
     *
     * @param json
     */
    private void initChildData(ChildViewHolder childViewHolder, String json, int position) {
        // Reads the group and question indexes, titles and question object from one uiList entry,
        // then adds the locally cached record for this question id: its favorite flag and any
        // saved answer.
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        JSONObject data = jsonObject.getJSONObject("data");
        //页数
        int cur_group_index = data.getIntValue("cur_group_index");
        int cur_question_index = data.getIntValue("cur_question_index");
        JSONObject question = data.getJSONObject("question");
        String group_title = data.getString("group_title");
        String question_type = data.getString("question_type");
        //转化为bean
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(question, ExerQuestionsBean.class);
        //本地缓存记录
        JSONObject submitRecord = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id));
        // getBooleanValue gives false when the cached record has no favorite key.
        boolean favorite = submitRecord.getBooleanValue("favorite");
        //设置小题集合 a b c d e f g t f
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, favorite, exerQuestionsBean, cur_group_index, cur_question_index, position);
        //小题点击事件
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        //小题观看视频
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        // For A to G both the row and its text view get the listener; for true and false only the
        // rows do.
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.answerTextA.setOnClickListener(childPagerClick);
        childViewHolder.answerTextB.setOnClickListener(childPagerClick);
        childViewHolder.answerTextC.setOnClickListener(childPagerClick);
        childViewHolder.answerTextD.setOnClickListener(childPagerClick);
        childViewHolder.answerTextE.setOnClickListener(childPagerClick);
        childViewHolder.answerTextF.setOnClickListener(childPagerClick);
        childViewHolder.answerTextG.setOnClickListener(childPagerClick);
        //点击正确
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        //点击错误
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        // The counter shows cur_question_index + 1 against the size of the group's question list:
        // index 4 in a group of 20 reads 5 and /20.
        childViewHolder.tvGroup.setText(group_title);
        //当前题号
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + "");
        //题目总数
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(question_type);

        //收藏与自己选择
        refreshFavoriteImg(favorite, childViewHolder.ivFavorite);
        //题目文本
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.c.c, screenWidthNoPadding);
        // Question text is built at screenWidthNoPadding, the same width as material text.
        childViewHolder.tvQuestionContent.setContent(spannableStringBuilder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        //答案A...的
        initAnswerOptUI(exerQuestionsBean, childViewHolder);
        //自己的决策
        JSONObject answerJson = submitRecord.getJSONObject("answer");
        // A saved answer restores the view: showParse marks the chosen icons from the cached a
        // string.
        if (answerJson != null) {
            String s = answerJson.getString("a");
            //只有到了创建小题的条件下才有解析内容
            showParse(s, childViewHolder, exerQuestionsBean);
            // For single choice the answer goes back into questionsData, so setAnswer can detect a
            // repeat tap on the same option. For multiple choice the letters refill this child's
            // pick list, so setMultipleAnswer toggles from the restored set; the ChildPagerClick
            // built above has already appended that list, which is why get(position) finds it.
            // Example: a saved A,C adds A and C.
            if (!"multiple".equals(exerQuestionsBean.t)) {
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerSelect = s;
            } else {
                String[] split = s.split(",");
                for (int i = 0; i < split.length; i++) {
                    //添加选择的答案 用于上个页面计算
                    multipleAnswerListOfList.get(position).add(split[i]);
                }
            }
        }
        //视频
        if (!exerQuestionsBean.q_v.equals("")) {
            // The video link shows only when q_v is non-empty; otherwise it keeps the visibility
            // from the layout.
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE  );
        }
    }

    /**
     * 实现多获得 A B C D 信息渲染
     *
     * @param exerQuestionsBean
     * @param childViewHolder
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // 65 dp is kept free beside each option text, so option images get at most screenWidth
        // minus 65 dp.
        int w = DensityUtil.dp2px(activity, 25 + 20 + 20);
        // Each option key picks its row, icon and text; rows whose key is absent keep the layout's
        // visibility, and keys other than A to G, t and f are ignored.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            //create SpannableStringBuilder
            SpannableStringBuilder spannableStringBuilder = builderText(optBean.c, activity.screenWidth - w);
            //A B C....
            switch (optBean.k) {
                // Multiple-choice questions get the icon from image_duoxuan_default and others the
                // one from image_default, both at the key's index.
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setContent(spannableStringBuilder);
                    childViewHolder.answerTextA.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setContent(spannableStringBuilder);
                    childViewHolder.answerTextB.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setContent(spannableStringBuilder);
                    childViewHolder.answerTextC.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setContent(spannableStringBuilder);
                    childViewHolder.answerTextD.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;

                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setContent(spannableStringBuilder);
                    childViewHolder.answerTextE.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setContent(spannableStringBuilder);
                    childViewHolder.answerTextF.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setContent(spannableStringBuilder);
                    childViewHolder.answerTextG.setOnImageClickListener(new ImageClickListener());
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                // True and false options set plain text, so no image spans are built for them and
                // no image click listener is attached.
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 修改收藏图标
     *
     * @param isFavorite
     * @param id
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Writes the favorite flag to the submit cache under the question id, with no answer
        // object.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * 替换 图标与图标颜色
     *
     * @param isFavorite
     * @param ivFavorite
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        // Picks the active or plain icon URL, loads it as a bitmap through Glide, tints it yellow1
        // or gray2, and sets it when the load finishes, so the icon changes asynchronously after a
        // tap.
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        // With the application context, Glide ties the request to the app rather than to this
        // fragment's lifecycle.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        int color = isFavorite ? Style.yellow1 : Style.gray2;
                        Drawable drawable1 = DrawableUtil.tintDrawable(drawable, color);
                        ivFavorite.setImageDrawable(drawable1);
                    }
                });
    }

    /**
     * @param item        多选项目
     * @param resourceIdx 图片索引
     * @param answerView
     * @param pagerIndex  多选记录的下标位置
     */
    private void setMultipleAnswer(String item, int resourceIdx, ImageView answerView, int pagerIndex) {
        // The list at pagerIndex holds this child's current picks; a tap toggles the letter in or
        // out and swaps its icon between image_duoxuan_default and image_duoxuan_true.
        List<String> userSelectList = multipleAnswerListOfList.get(pagerIndex);
        //1、list集合添加存储用户选择
        if (userSelectList.contains(item)) {
            userSelectList.remove(item);
            answerView.setImageResource(image_duoxuan_default[resourceIdx]);
        } else {
            userSelectList.add(item);
            answerView.setImageResource(image_duoxuan_true[resourceIdx]);
        }
        //2、按钮文本为 选择完成 下一页操作type = 1
        activity.btnNext.setText("选择完成");
        // nextType 1 marks a pending selection for the activity's button.
        activity.nextType = 1;
        //3、页面数据 data.question.userAnswer填充答案
        //刷新数据
        JSONObject pageJsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        //========================================================================================
        JSONObject uiListJsonObject = pageJsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        // Picks are joined in tap order, unsorted: tapping C then A writes userAnswer C,A, and
        // sorting happens only at grading. Removing every pick writes an empty string, which the
        // pager listener then skips.
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < userSelectList.size(); j++) {
            String answer = userSelectList.get(j);
            if (j == userSelectList.size() - 1) {
                stringBuilder.append(answer);
            } else {
                stringBuilder.append(answer);
                stringBuilder.append(",");
            }
        }
        //添加答案
        uiListJsonObject.getJSONObject("data").getJSONObject("question").put("userAnswer", stringBuilder.toString());
        //更新数据
        activity.uiData.set(activity.curPagePos, pageJsonObject.toJSONString());
    }

    /**
     * 选择答案
     * 多选：保存后跳到下一题
     * 单选：再次点击已选的选项则清空答案，否则跳到下一题并保存
     *
     * @param answerSelect
     * @param exerQuestionsBean
     * @param favorite
     */
    private void setAnswer(String answerSelect, ExerQuestionsBean exerQuestionsBean, boolean favorite, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index) {

        // For a multiple-choice child, grades the joined answer and moves on; on the paper's last
        // question, which has nowhere to move, the button is named for it again (交卷). For a
        // single-choice child, tapping the option already recorded clears the answer and stays.
        // Any other option moves on first, then marks and grades. Moving on means the next child,
        // or the parent's next page after the last child.
        List<ExerGroupBean.QuestionBean> questionBeans = activity.questionsData.get(cur_group_index).questionListInfo;
        if ("multiple".equals(exerQuestionsBean.t)) {
            saveAnswer(answerSelect, exerQuestionsBean, favorite, cur_group_index, cur_question_index);
            // curChildPagerTotal - 1 is the last child's index: with 4 children, positions 0 to 2
            // advance the inner pager and position 3 leaves it.
            if ((curChildPagerTotal - 1) > curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else if (activity.curPagePos == activity.uiData.size() - 1) {
                refreshParentBottomButton();
            } else {
                int currentItem = activity.vpContent.getCurrentItem();
                activity.vpContent.setCurrentItem(currentItem + 1);
            }
        } else {
            //点击的是同一个选项则清空答案
            if (questionBeans.get(cur_question_index).answerSelect.equals(answerSelect)) {
                // A repeat tap resets every icon through the default case of showParse, and
                // saveAnswer with an empty string deletes the cached record.
                showParse("", childViewHolder, exerQuestionsBean);
                saveAnswer("", exerQuestionsBean, favorite, cur_group_index, cur_question_index);
            } else {
                if ((curChildPagerTotal - 1) > curChildPagerPos) {
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    //跳转下一页Exam fragment
                    int currentItem = activity.vpContent.getCurrentItem();
                    activity.vpContent.setCurrentItem(currentItem + 1);
                }
                // Icons and grade use the holder and indexes of the tapped child, so they stay
                // correct after the pager has already moved on.
                showParse(answerSelect, childViewHolder, exerQuestionsBean);
                saveAnswer(answerSelect, exerQuestionsBean, favorite, cur_group_index, cur_question_index);
            }
        }
    }

    /**
     * 判分并保存答案到本地缓存，答案为空时删除缓存记录
     *
     * @param answerSelect
     * @param exerQuestionsBean
     * @param favorite
     */
    private void saveAnswer(String answerSelect, ExerQuestionsBean exerQuestionsBean, boolean favorite, int cur_group_index, int cur_question_index) {
        // Updates the in-memory questionsData entry and the submit cache together, with status 1
        // for right, 2 for wrong, 3 for a partly right pick on a multi-answer key and -1 for
        // cleared.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        Log.e("ok", "  aa = " + exerQuestionsBean.a.a + "  userSelectOpt = " + answerSelect);
        //存储 缓存存储
        int status = 0;
        // The match is on the whole string, so order matters: with key A,B the answer B,A is not
        // exact and reaches status 3 only through the subset check. That is why multiple-choice
        // picks are sorted before they arrive here.
        if (exerQuestionsBean.a.a.equals(answerSelect)) {
            //正确答案
            questionListInfo.get(cur_question_index).answerSelect = answerSelect;
            questionListInfo.get(cur_question_index).answerStatusCode = 1;
            questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean.a.s;
            status = 1;
        } else if (!answerSelect.equals("")) {//答案错误
            questionListInfo.get(cur_question_index).answerSelect = answerSelect;
            questionListInfo.get(cur_question_index).answerStatusCode = 2;
            questionListInfo.get(cur_question_index).answerScore = "0";
            //多选 选对部分得分  选错得0分
            status = 2;
            // A key with more than one comma-separated letter marks a multi-answer question; a
            // single-letter key leaves a wrong answer at status 2.
            String[] answer = exerQuestionsBean.a.a.split(",");
            if (answer != null && answer.length > 1) {
                //多选  选对部分得
                boolean flagSelectPart = true;
                // Partial credit needs every pick to be inside the key. With key A,B,C, the answer
                // A,C gives status 3 and score a.s, while A,D stays at status 2 and score 0.
                String[] userSelectPart = answerSelect.split(",");
                for (int i = 0; i < userSelectPart.length; i++) {
                    String usSelect = userSelectPart[i];
                    List<String> answers = Arrays.asList(answer);
                    //答案不包含用户选项则不算选对部分
                    if (!answers.contains(usSelect)) {
                        flagSelectPart = false;
                    }
                }
                //选对部分
                if (flagSelectPart) {
                    questionListInfo.get(cur_question_index).answerStatusCode = 3;
                    questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean.a.s;
                    Log.e("ok", "  选对部分 ");
                    status = 3;
                }
            }
        } else {
            //清空答案
            questionListInfo.get(cur_question_index).answerSelect = "";
            // An empty answer resets the entry, and status -1 deletes the cached record instead of
            // saving one.
            questionListInfo.get(cur_question_index).answerStatusCode = 0;
            questionListInfo.get(cur_question_index).answerScore = "0";
            status = -1;
        }
        if (status != -1) {
            //填充
            Map<String, Object> map = new HashMap<>();
            // Cached record fields: a is the answer string, r the status, g the group index, and s
            // the score, which is a.s for status 1 or 3 and 0 otherwise. The favorite flag is
            // passed along so saving an answer keeps it.
            map.put("a", answerSelect);
            map.put("r", status);
            map.put("g", cur_group_index);
            map.put("s", (status == 1 || status == 3) ? exerQuestionsBean.a.s : 0);
            JSONObject jsonObject = new JSONObject(map);
            activity.setSubmitData(exerQuestionsBean.id, jsonObject, favorite, 0);
        } else {
            //删除本地的答题记录
            activity.deleteSubmitDataById(exerQuestionsBean.id);
        }

    }

    /**
     * 页面大题底部点击：多选题完成，生成答案到json
     */
    public void choose2complete() {
        // Finishes the current child's multiple-choice selection: takes userAnswer from uiData,
        // sorts it, clears it, and grades through setAnswer, which also moves on.
        JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject rootUiList = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos);

        //按照ABCDEFG排序才能存入
        JSONObject questionJsonObject = rootUiList.getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObject.getString("userAnswer");
        // Example: userAnswer C,A sorts to A,C. An empty userAnswer splits to one empty string and
        // joins to an empty answer, which saveAnswer treats as cleared.
        String[] answers = userAnswer.split(",");
        //排序
        Arrays.sort(answers);
        // 拼接上传
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < answers.length; i++) {
            String answer = answers[i];
            if (i == (answers.length - 1)) {
                stringBuilder.append(answer);
            } else {
                stringBuilder.append(answer);
                stringBuilder.append(",");
            }
        }
        //添加答案为空 多选在这个地方只有缓存操作，最后提交的时候才需要userAnswer
        questionJsonObject.put("userAnswer", "");
        //更新数据
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
        // userAnswer was cleared in uiData above, so when the pager settles the idle handler in
        // initView finds it empty and does not grade this child a second time.
        String answerSelect = stringBuilder.toString();


        //小题布局赋值 更新索引
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        // Question fields come from listChildData, the JSON given at creation, while the answer
        // comes from uiData and the favorite flag from the submit cache.
        JSONObject jsonObjectChildData = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos));
        //小题的分组与自选
        JSONObject data = jsonObjectChildData.getJSONObject("data");
        boolean favoriteChild = JsonUtil.toJSONObject(activity.getSubmitData(data.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        int cur_group_indexChild = data.getIntValue("cur_group_index");
        int cur_question_indexChild = data.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBeanChild = JsonUtil.toJSONObject(data.getJSONObject("question"), ExerQuestionsBean.class);
        // childViewHolder comes from childViewHolderList at curChildPagerPos, which is the holder
        // built for this child.
        setAnswer(answerSelect, exerQuestionsBeanChild, favoriteChild, childViewHolder, cur_group_indexChild, cur_question_indexChild);
    }

    /**
     * Sets option icons from an answer string. Multiple choice marks each listed letter as
     * selected and leaves the rest unchanged, so an empty string changes nothing. Single choice
     * selects one index and resets the rest, so an empty string resets all icons.
     */
    public void showParse(String s, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        if ("multiple".equals(exerQuestionsBean.t)) {
            //答案
            String[] split = s.split(",");
            for (int i = 0; i < split.length; i++) {
                String s1 = split[i];
                switch (s1) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            switch (s) {
                case "A":
                    setSelectImageResource(0, childViewHolder.childImageViewList);
                    break;
                case "B":
                    setSelectImageResource(1, childViewHolder.childImageViewList);
                    break;
                case "C":
                    setSelectImageResource(2, childViewHolder.childImageViewList);
                    break;
                case "D":
                    setSelectImageResource(3, childViewHolder.childImageViewList);
                    break;
                case "E":
                    setSelectImageResource(4, childViewHolder.childImageViewList);
                    break;
                case "F":
                    setSelectImageResource(5, childViewHolder.childImageViewList);
                    break;
                case "G":
                    setSelectImageResource(6, childViewHolder.childImageViewList);
                    break;
                case "t":
                    setSelectImageResource(7, childViewHolder.childImageViewList);
                    break;
                case "f":
                    setSelectImageResource(8, childViewHolder.childImageViewList);
                    break;
                //传入大于8的所有数 都可以实现清空选择效果
                default:
                    setSelectImageResource(100, childViewHolder.childImageViewList);
                    break;
            }
        }
    }

    /**
     * 图片在资源的中索引
     *
     * @param k
     * @param childImageViewList
     */
    public void setSelectImageResource(int k, List<ImageView> childImageViewList) {
        // Walks all option icons in list order, so only the icon at k gets its selected image and
        // every other gets its default; a k outside 0 to 8 matches none.
        for (int i = 0; i < childImageViewList.size(); i++) {
            if (i == k) {
                childImageViewList.get(i).setImageResource(image_true[i]);
            } else {
                childImageViewList.get(i).setImageResource(image_default[i]);
            }
        }
    }

    /**
     * 将指定小题的userAnswer排序后保存答案，并清空页面数据中的userAnswer
     *
     * @param curPagePos
     * @param curChildPagePos
     */
    public void showParse2ChildPage(int curPagePos, int curChildPagePos) {
        //刷新上一页上面的图标的选择状态
        JSONObject lastPageJsonObject = JsonUtil.toJSONObject(activity.uiData.get(curPagePos));
        // Unlike choose2complete it neither moves the pager nor changes icons: it only sorts,
        // clears userAnswer in uiData and grades. Its caller in the pager listener has already
        // checked that userAnswer is non-empty.
        JSONObject data = lastPageJsonObject.getJSONArray("uiList").getJSONObject(curChildPagePos).getJSONObject("data");
        JSONObject question = data.getJSONObject("question");
        //答案选择清空掉 直接用数据 要不是多选操作都没用
        String userAnswer = question.getString("userAnswer");
        //最新答案 排序
        String[] answers = userAnswer.split(",");
        //排序
        Arrays.sort(answers);
        //拼接
        StringBuilder stringBuilder = new StringBuilder();
        for (int k = 0; k < answers.length; k++) {
            String answer = answers[k];
            if (k == (answers.length - 1)) {
                stringBuilder.append(answer);
            } else {
                stringBuilder.append(answer);
                stringBuilder.append(",");
            }
        }
        //userAnswer设置为空，后续提交userAnswer为空就处理
        question.put("userAnswer", "");
        //更新数据 json字符串
        activity.uiData.set(curPagePos, lastPageJsonObject.toJSONString());
        String answerSelect = stringBuilder.toString();
        //对应小题数据
        JSONObject childLastQuestionJsonObject = JsonUtil.toJSONObject(listChildData.get(curChildPagePos)).getJSONObject("data");
        // The group and question indexes come from listChildData, the JSON the child was built
        // from, so they match the indexes held by that child's ChildPagerClick.
        int cur_group_indexChild = childLastQuestionJsonObject.getIntValue("cur_group_index");
        int cur_question_indexChild = childLastQuestionJsonObject.getIntValue("cur_question_index");
        //收藏的记录
        boolean favorite = JsonUtil.toJSONObject(activity.getSubmitData(childLastQuestionJsonObject.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        //转化为类
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(childLastQuestionJsonObject.getJSONObject("question"), ExerQuestionsBean.class);
        // 保存答案
        saveAnswer(answerSelect, exerQuestionsBean, favorite, cur_group_indexChild, cur_question_indexChild);
    }

    /**
     * 内容，宽度
     *
     * @param text
     * @param maxWidth
     * @return
     */
    @NonNull
    private SpannableStringBuilder builderText(String text, int maxWidth) {
        //0、分割
        List<String> splitList = trimTextContent(text);
        //1、创建SpannableStringBuilder对象，在这对象Image table text的集合
        SpannableStringBuilder tvContentSpannableStringBuilder = new SpannableStringBuilder();
        //图片间距
        int dp = DensityUtil.dp2px(activity, 0);
        // Pieces from trimTextContent are either plain text, appended as is, or whole [img=...]
        // tokens, each replaced by an [img] placeholder that carries a DraweeSpan sized to fit
        // maxWidth.
        for (int i = 0; i < splitList.size(); i++) {
            String splitContent = splitList.get(i);
            if (splitContent.startsWith("[img")) {
                //图片
                int startImagePos = tvContentSpannableStringBuilder.length();
                tvContentSpannableStringBuilder.append("[img]");
                // Strips the leading [img= (five characters) and the closing ], leaving the URL
                // with an optional (w,h) size.
                splitContent = splitContent.substring(5, splitContent.length() - 1);
                //图片(50,50)
                String regex = "\\(\\d+,\\d+\\)";
                //格式化..
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(splitContent);
                String createParamString = "";
                // A token with no size is treated as (100,100).
                if (matcher.find()) {
                    createParamString = matcher.group();
                } else {
                    createParamString = "(100,100)";
                }
                // The size text is removed by plain replacement, and what remains is passed to
                // DraweeSpan as the URL.
                String url = splitContent.replace(createParamString, "");
                createParamString = createParamString.substring(1, createParamString.length() - 1);
                String[] wh = createParamString.split(",");
                int w = Integer.parseInt(wh[0]);
                int h = Integer.parseInt(wh[1]);
                // Worked example: size (150,100) gives ratio 1.5 and a doubled width of 300. With
                // maxWidth 1000 the image is 300 by 200; with maxWidth 240 it is 240 by 160,
                // keeping the ratio. The height cast truncates.
                float v = w * 1f / h;
                //记着这个时现在图片的实际宽度  可能大于容器控件宽度填充满
                int w_real = w * 2;
                //取最小值  图片是否大于容器控件
                w_real = w_real < maxWidth ? w_real : maxWidth;
                int h_real = (int) (w_real / v);
                //1、图片
                DraweeSpan builder = new DraweeSpan.Builder(url, true)
                        .setLayout(w_real, h_real)
                        .setMargin(0, dp, 0)
                        .build();
                // The span covers exactly the five placeholder characters, so the text view draws
                // the image in their place.
                tvContentSpannableStringBuilder.setSpan(builder, startImagePos, tvContentSpannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //文字
                tvContentSpannableStringBuilder.append(splitContent);
            }
        }
        return tvContentSpannableStringBuilder;
    }

    /**
     * Splits text into plain pieces and image tokens in reading order, and adds a line break on
     * each side of every image so that images sit on their own lines.
     */
    private List<String> trimTextContent(String text) {
        List<String> splitList = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        //1、匹配所有的 [img 直到遇到 ]为止
        String regex = "\\[img=..*?\\]";//遇到 ]为止
        //格式化..
        Pattern pattern = Pattern.compile(regex);
        // Each token runs from [img= to the first ] after it, with at least one character in
        // between.
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String group = matcher.group();
            sources.add(group);
        }
        //2、切割
        String[] split = text.split(regex);
        // Piece i comes before token i, so each piece is followed by its matching token. Example:
        // abc[img=x]def yields abc plus a line break, then the token, then a line break plus def.
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            // Empty pieces, from text that starts with an image or has two images side by side,
            // are added as empty strings without line breaks.
            if (!TextUtils.isEmpty(s)) {
                char start = s.charAt(0);
                // A break is added only where one is missing, so text that already starts or ends
                // with a line break gets no blank line.
                if (i > 0 && start != '\n') {//识别空格转换引起的
                    s = '\n' + s;
                }
                char end = s.charAt(s.length() - 1);
                if (i < split.length - 1 && end != '\n') {//识别空格转换引起的
                    s = s + '\n';
                }
            }
            splitList.add(s);
            if (sources.size() > 0) {//等于1 正文最后
                if (sources.size() > i) {
                    String s1 = sources.get(i);
                    splitList.add(s1);
                }
            }

        }
        if (sources.size() > 0) {
            // split drops the empty pieces after trailing images (all of them when the text is
            // images alone), so the images past its last piece are added here, in order.
            for (int i = split.length; i < sources.size(); i++) {
                String s1 = sources.get(i);
                splitList.add(s1);
            }
        }
        return splitList;
    }

    /**
     * Does nothing; all content here comes from the JSON passed to newInstance.
     */
    @Override
    public void fetchData() {

    }

    /**
     * 小题
     */
    class ChildViewHolder {
        /**
         * Views of one child page, found once in genChildView so that later grading and icon
         * updates reach them without further lookups.
         */
        TextView tvLookVideo;
        FrameLayout fragmentDoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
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
        LinearLayout linearChoiceQuestion;//选择的题目
        LinearLayout trueOrFalseQuestions;//判断对错的题目
        ScrollView scroll_view;


        /**
         * The nine option icons in A to G, true, false order, filled in initChildView; an index
         * into this list is also the index into all four icon arrays.
         */
        List<ImageView> childImageViewList;
    }

    /**
     * 小题点击事件
     */
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * One instance per child serves every clickable view on that page and carries the child's
         * question, its group and question indexes, and its pager index.
         */
        private ChildViewHolder childViewHolder;
        /**
         * Starts from the cached favorite flag and flips on each favorite tap; the current value
         * goes into every setAnswer call, so saved records keep it.
         */
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        //小题界面相对第几位
        private int pagerIndex;

        /**
         * Constructing it appends a fresh pick list to multipleAnswerListOfList, so list index
         * equals pagerIndex only if instances are created once per child in pager order, as
         * initChildData does.
         */
        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            //1、new 集合，存储用户在多选中选择的答案
            List<String> userSelectList = new ArrayList<>();
            //2、添加到集合中
            multipleAnswerListOfList.add(userSelectList);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id: video, favorite, A to G through either the row or its text,
            // and the true and false rows.
            switch (v.getId()) {
                case R.id.tv_look_video:
                    //视频
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url",exerQuestionsBean.q_v));
                    break;
                case R.id.fl_favorite:
                    //刷新图标
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    // The icon updates on screen once the Glide load finishes, and the flag is
                    // written to the submit cache right away.
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                // Multiple choice only toggles the pick; single choice grades and moves on at
                // once.
                case R.id.linear_answer_a:
                case R.id.answer_text_a:
                    //依次为 01 02 03 04 05 06 07
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_b:
                case R.id.answer_text_b:
                    //依次为 01 02 03 04 05 06 07
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_c:
                case R.id.answer_text_c:
                    //依次为 01 02 03 04 05 06 07
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_d:
                case R.id.answer_text_d:
                    //依次为 01 02 03 04 05 06 07
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_e:
                case R.id.answer_text_e:
                    //依次为 01 02 03 04 05 06 07
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_f:
                case R.id.answer_text_f:
                    //依次为 01 02 03 04 05 06 07
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_g:
                case R.id.answer_text_g:
                    //依次为 01 02 03 04 05 06 07
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                // True and false always go to setAnswer, whatever the question's type.
                case R.id.linear_answer_true:
                    setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
            }
        }
    }

    /**
     * Opens a full preview of an image tapped in the text, passing only its URL.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View v, String url, String[] urls, int index) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * 解决滑动冲突
     * 上下滑动
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private float dY = 0;
        private float downY = 0;
        /**
         * True from ACTION_DOWN until the finger has moved clickLimitValue px from its down point;
         * once false it stays false until the next down, even if the finger comes back.
         */
        private boolean isClickState;
        private int lastY=0;
        private int clickLimitValue;
        private View stackView;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        /**
         * Raw screen coordinates are used, so the deltas stay in screen terms even if the handle
         * itself moves on screen.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float eventY = event.getRawY();
            int y = (int)event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = eventY;
                    dY = stackView.getY() - event.getRawY();
                    lastY=y;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A touch that never turned into a drag counts as a click; a cancel is handled
                    // the same as a lift.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // offsetY is the move since the previous event, not since the down point, so
                    // each event adds only its own step to the pane height.
                    int offsetY=y-lastY;
                    if (Math.abs(eventY - downY) < clickLimitValue && isClickState){
                        isClickState = true;
                    }else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        //提升高度
                        int currentMaterialHeight=fl_material_container.getHeight();
                        // Example with screen height 1920 (limit 1152): height 500 and a 30 px
                        // move down give 530; height 1140 and a 30 px move give 1152; height 110
                        // and a 20 px move up give 100, the floor.
                        int updataHeight=offsetY+currentMaterialHeight;
                        if (updataHeight<(100)){
                            layoutParams.height = 100;
                        }else if (updataHeight>screenHeightPercent6){
                            layoutParams.height =screenHeightPercent6;
                        }else {
                            layoutParams.height = updataHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    // lastY also updates on moves inside the tap range, so the first few pixels
                    // before a drag starts are never applied to the height.
                    lastY=y;
                    break;
                // Other actions, such as those of extra pointers, are not consumed.
                default:
                    return false;
            }
            return true;
        }
    }
}
