package cn.net.valnoza.study.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.exer_doexercise.adapter.page.ExerParsePagerAdapter;
import cn.net.valnoza.study.utils.JsonUtil;

import java.util.ArrayList;

/**
 * Review of a practice: its pages, each question with its result (answerStatusCode in the page
 * data), read-only, opened at the chosen page (position) and question (qd_position). Favourite,
 * mastered, notes, error report and videos work as in practice; back hands the records and pages
 * back to the practice page (EXER_PARSE_RESULT_CODE).
 */
public class ExerParseActivity extends ExerDoexerciseActivity {
    public int qd_position;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        uiData = getIntent().getStringArrayListExtra("uiData");
        submitData = JsonUtil.toJSONObject(getIntent().getStringExtra("submitData"));
        curPagePos = getIntent().getIntExtra("position", 0);
        qd_position = getIntent().getIntExtra("qd_position", -1);
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        super.initView(bundle, contentView);
        btnNext.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void doBusiness() {
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        bindUnitData(JsonUtil.toJSONObject(unitData).getJSONObject("data"));
        pagerAdapter = new ExerParsePagerAdapter(getSupportFragmentManager(), uiData, curPagePos, qd_position);
        vpContent.setAdapter(pagerAdapter);
        vpContent.setCurrentItem(curPagePos, false);
    }

    /** The review has no answer button. */
    @Override
    protected void refreshBtnNext() {
    }

    @Override
    public void finish() {
        setResult(Config.EXER_PARSE_RESULT_CODE, new Intent().putExtra("submitData", submitData.toJSONString())
                .putStringArrayListExtra("uiData", (ArrayList<String>) uiData));
        super.finish();
    }
}
