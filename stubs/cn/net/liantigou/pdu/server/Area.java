package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the server stand-in: the actions of some units, with its data file
 * {"units": {unitKey: unit data}, "c": config, "p": catalog, ...}.
 */
abstract class Area {
    final JSONObject data;

    Area(String dataFile) {
        data = Server.load(dataFile);
    }

    /** Answers the call when it is this area's, and says whether it was. */
    abstract boolean answer(Call call);

    /** The product this area sells under no, with its name and case_list, or null. */
    JSONObject product(String no) {
        return null;
    }

    /** The case caseId of the product that an area sells under no, with the product's name, or null. */
    static JSONObject offer(String no, String caseId) {
        for (Area area : Server.AREAS) {
            JSONObject product = area.product(no);
            JSONArray cases = product == null ? null : product.getJSONArray("case_list");
            for (int i = 0; cases != null && i < cases.size(); i++) {
                if (cases.getJSONObject(i).getString("id").equals(caseId)) {
                    JSONObject offer = (JSONObject) cases.getJSONObject(i).clone();
                    offer.put("name", product.getString("name"));
                    return offer;
                }
            }
        }
        return null;
    }
}
