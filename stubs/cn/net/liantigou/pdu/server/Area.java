package cn.net.liantigou.pdu.server;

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
}
