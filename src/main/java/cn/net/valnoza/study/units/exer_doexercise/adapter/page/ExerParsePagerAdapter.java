package cn.net.valnoza.study.units.exer_doexercise.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.net.valnoza.study.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Review twin of the practice pager: the page at position opens at its question qdPosition, the
 * others at their first question.
 */
public class ExerParsePagerAdapter extends ExerDoPagerAdapter {
    private final int position;
    private final int qdPosition;

    public ExerParsePagerAdapter(FragmentManager fm, List<String> uiDataList, int position, int qdPosition) {
        super(fm, new ArrayList<String>());
        this.position = position;
        this.qdPosition = qdPosition;
        setuiDataList(uiDataList);
    }

    @Override
    protected Fragment newPage(String uiData, int position) {
        return ExerParseDoexerciseParentFragment.newInstance(uiData, position == this.position ? qdPosition : 0);
    }
}
