package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The start-up units: the first answer of a start fills the pool (config, the user's data when
 * someone is logged in, every unit's data) and names where the app goes: the first-start page on
 * a device's first start, then login, or home for a logged-in user.
 */
class StartupArea extends Area {
    /** Devices that have started before. */
    private final Set<String> devices = new HashSet<>();

    StartupArea() {
        super("startup.json");
    }

    @Override
    boolean answer(Call call) {
        if (call.is("startup", "construct")) {
            call.set("c", Server.merged("c"));
            for (Area area : Server.AREAS) {
                for (String key : area.data.getJSONObject("units").keySet()) {
                    call.set("u." + key, Server.unitData(key));
                }
            }
            if (call.account != null) {
                call.set("p", Server.userData(call.account));
            }
            call.next(devices.add(call.device) ? Server.openUnit("startup_first") : after(call));
            return true;
        }
        if (call.is("startup_first", "construct")) {
            call.next(after(call));
            return true;
        }
        return false;
    }

    private static JSONObject after(Call call) {
        return Server.openUnit(call.account == null ? "user_login" : "home");
    }
}
