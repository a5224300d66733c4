/*
 * Builds the cover page of one question group from a UI-data JSON string. newInstance stores the
 * string as the fragment's only argument, and onCreate reads it back into mParam1. getSuccessView
 * inflates and keeps the layout. startBindData is called by the base class both after the activity
 * is created and when the page becomes visible; it fills the title and description from the data
 * object of the first uiList entry.
 */
package cn.net.valnoza.study.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * The cover page (type 2) of a group of the handed-in paper: its title and what it holds.
 */
public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private View mView;

    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without newInstance, and mParam1
        // then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        mView.setBackgroundColor(Style.white1);
        return mView;
    }

    @Override
    public void startBindData() {
        // Both base-class triggers land here, so the guard makes the work happen once: on the
        // first call where the view is built and the fragment is attached. isDataInitiated turns
        // every later call into a no-op. Visibility is not checked, so the page may bind before it
        // is shown.
        if (isViewInitiated && !isDataInitiated && isAdded()) {
            // The chain needs uiList to be a non-empty array whose first entry holds a data
            // object. fastjson returns null for a missing key, and the next call in the chain then
            // dereferences that null.
            JSONObject data = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            TextView title = mView.findViewById(R.id.tv_group_title);
            TextView desc = mView.findViewById(R.id.tv_group_desc);
            title.setTextSize(SkbApp.style.fontsize(36, false));
            title.setTextColor(Style.black1);
            desc.setTextSize(activity.sp28);
            desc.setTextColor(Style.gray2);
            title.setText(data.getString("group_title"));
            desc.setText(data.getString("group_desc"));
            isDataInitiated = true;
        }
    }

    @Override
    public void fetchData() {
    }
}
