package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;

/** For tests: the books that the server's e-book area lists, to change and put back. */
public class EbookShelf {
    public static JSONArray books() {
        for (Area area : Server.AREAS) {
            if (area instanceof EbookArea) {
                return area.data.getJSONArray("books");
            }
        }
        throw new IllegalStateException("no e-book area");
    }
}
