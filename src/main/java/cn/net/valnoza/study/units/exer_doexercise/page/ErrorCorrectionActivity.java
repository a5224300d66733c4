/*
 * Lets the user report an error in one question. initData keeps the question id and parses the
 * correction settings. initView, which reads those settings, builds the title, one radio button
 * per error kind, and the input hint. commit posts the question id, the label of the chosen kind
 * and the trimmed text to the unit's "correction" action. On success it shows the server's message
 * and closes; on failure it shows the error and stays open.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reports an error in the question "qId": one of the kinds that the extra "correction"
 * ({title, types, hint}) offers and a description, sent to the server.
 */
public class ErrorCorrectionActivity extends BaseActivity {
    private String qId;
    private JSONObject correction;
    private RadioGroup rgType;
    private EditText edtContent;

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initData(Bundle bundle) {
        qId = bundle.getString("qId");
        // The settings arrive as a JSON string and are parsed once here; initView reads them from
        // this field.
        correction = JsonUtil.toJSONObject(bundle.getString("correction"));
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        ((TextView) findViewById(R.id.tv_title)).setText(correction.getString("title"));
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        JSONArray types = correction.getJSONArray("types");
        for (int i = 0; i < types.size(); i++) {
            RadioButton button = new RadioButton(this);
            // RadioGroup tracks the checked button by view id and reports -1 when none is checked.
            // Numbering from 1 keeps every button apart from that value: types ["a", "b"] give ids
            // 1 and 2.
            button.setId(i + 1);
            button.setText(types.getString(i));
            rgType.addView(button);
        }
        edtContent = (EditText) findViewById(R.id.edt_content);
        edtContent.setHint(correction.getString("hint"));
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        JSONObject params = new JSONObject();
        params.put("qid", qId);
        // With nothing checked the id is -1, findViewById returns null for that value, and the
        // type is sent as an empty string.
        RadioButton checked = (RadioButton) findViewById(rgType.getCheckedRadioButtonId());
        // The button's label is sent, not its index.
        params.put("type", checked == null ? "" : checked.getText().toString());
        params.put("content", edtContent.getText().toString().trim());
        // Empty content is not blocked here; the request goes out and the server's reply decides
        // the outcome.
        new Api(unit.unitKey, "correction", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                JSONObject reply = JsonUtil.toJSONObject(json);
                // Success means rt.s equals the string "true". Any other value, a missing field
                // included, counts as failure and shows rt.e while the page stays open.
                if (!"true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(reply, "rt.e"));
                    return;
                }
                Alert.open(JsonUtil.getJsonData(reply, "rt.d.msg"));
                finish();
            }

            @Override
            public void onError(String msg) {
                // A transport failure shows a generic busy message and leaves the page open, so
                // the user can send again.
                Alert.open("服务器忙");
            }
        }, this).request();
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
    }
}
