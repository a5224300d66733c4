package cn.net.valnoza.study.units.exam_doexam.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamParseActivity;

/**
 * A page of the analysis host that binds its data once, the first time it is both built and
 * shown: startBindData runs when the view exists and the page has been made visible.
 */
public abstract class ExamParseBaseFragment extends Fragment {
    protected ExamParseActivity activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    protected boolean isDataInitiated;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExamParseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager hands a page it dropped back as the same fragment, bound already: it shows the
        // view it built then.
        if (view == null) {
            view = getSuccessView();
        }
        isViewInitiated = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startBindData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isStartBindData = true;
            startBindData();
        }
    }

    protected abstract View getSuccessView();

    public abstract void startBindData();

    public abstract void fetchData();
}
