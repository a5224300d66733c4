/*
 * Edits the user's note on one question. The question id and starting text come from the bundle;
 * save sends the trimmed text to the unit's write_note call. Only after the server confirms does
 * it return qId and noteContent to the caller with EXER_WRITE_NOTE_RESULT_CODE and close.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.net.valnoza.study.Config;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

/**
 * Writes the user's note on the question "qId", starting from the note held ("noteContent"). The
 * server keeps it; the page then hands it back to the practice (EXER_WRITE_NOTE_RESULT_CODE).
 */
public class WriteNoteActivity extends BaseActivity {
    private String qId;
    private EditText edtNote;

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initData(Bundle bundle) {
        // The question id is read once here and used both in the request and in the result.
        qId = bundle.getString("qId");
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        edtNote = (EditText) findViewById(R.id.edt_note);
        edtNote.setText(bundle.getString("noteContent"));
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The text is trimmed; an empty note is still sent and saved.
        final String content = edtNote.getText().toString().trim();
        JSONObject params = new JSONObject();
        params.put("qid", qId);
        params.put("content", content);
        loading.start();
        new Api(unit.unitKey, "write_note", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                loading.finish();
                JSONObject reply = JsonUtil.toJSONObject(json);
                // On a server refusal the page stays open with its text, so the user can retry.
                if (!"true".equals(JsonUtil.getJsonData(reply, "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(reply, "rt.e"));
                    return;
                }
                // The practice page writes this content into the matching question's note.self.c.
                setResult(Config.EXER_WRITE_NOTE_RESULT_CODE, new Intent().putExtra("qId", qId).putExtra("noteContent", content));
                finish();
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                // A failed request also leaves the page open without a result.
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
