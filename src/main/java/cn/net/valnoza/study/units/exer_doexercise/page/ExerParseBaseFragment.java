package cn.net.valnoza.study.units.exer_doexercise.page;

import android.content.Context;

/**
 * A page of the review host: binds its data once, as a practice page does, with the review host
 * as its activity.
 */
public abstract class ExerParseBaseFragment extends ExerBaseFragment {
    protected ExerParseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExerParseActivity) getActivity();
    }
}
