/*
 * Reads and writes the exam's question list and unit data inside the "l" node of the shared Pdu.dp
 * store, through one lazily created instance. Each public accessor first runs check. When the JSON
 * helper yields an empty string for the exam key, check creates l.exam holding an empty
 * questionsData, so the getters then find an exam object to read.
 */
package cn.net.valnoza.study.units.exam_doexam.model;

import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExamDataUtil {
    public static String TAG = "ExamDataUtil";

    private static ExamDataUtil exam;
    private ExamDataUtil() {
        check();
    }
    public static ExamDataUtil getInstance(){
        if (exam == null) {
            synchronized(ExamDataUtil.class) {
                if (exam == null) {
                    exam = new ExamDataUtil();
                }
            }
        }
        return exam;
    }

    private JSONObject lJsonObj;
    private String examPath = "l.exam";

    /**
     * Re-reads the node on every call and caches it in the shared field, so any write made through
     * Pdu.dp since the last call is seen.
     */
    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        com.alibaba.fastjson.JSONArray questionsData = lJsonObj.getJSONObject("exam").getJSONArray("questionsData");
        // Returns an empty string when questionsData is absent, otherwise its JSON text.
        return questionsData == null ? "" : questionsData.toJSONString();
    }

    public String getUnitData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exam").getString("pb_unitData");
    }

    public void setQuestionData(String qdata) {
        check();
        Pdu.dp.set(examPath + ".questionsData", qdata);
    }

    public void setUnitData(String pb_unitData) {
        check();
        Pdu.dp.set(examPath + ".pb_unitData", pb_unitData);
    }

    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");

        String json = JsonUtil.getJsonData(lJsonObj, "exam");

        if(json.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("questionsData", "");
            Pdu.dp.set(examPath, new JSONObject(map));
        }
    }
}
