package cn.net.valnoza.study.pdu.utils;

import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers on the user's settings.
 */
public class Tool {

    /**
     * The area groups that the user's area (p.user.setting.area) belongs to, from the config
     * c.area_group.<area>; empty when no area is set or it is in no group.
     */
    public static List<AreaGroup> getCurAreaGroup() {
        String area = Pdu.dp.get("p.user.setting.area");
        return area == null ? new ArrayList<AreaGroup>()
                : JsonUtil.toJSONArray(Pdu.dp.get("c.area_group." + area), AreaGroup.class);
    }

    /** A group of areas whose chapters are the same; a chapter's area names its group. */
    public static class AreaGroup {
        public String key;
        public String name;

        public String getKey() {
            return key;
        }
    }
}
