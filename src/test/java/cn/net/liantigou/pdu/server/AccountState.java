package cn.net.liantigou.pdu.server;

/**
 * For tests: the SMS code that the server stand-in last sent to a mobile, and an account made
 * without going through registration; reset forgets which accounts WeChat accounts belong to.
 */
public class AccountState {
    private static AccountArea area() {
        for (Area area : Server.AREAS) {
            if (area instanceof AccountArea) {
                return (AccountArea) area;
            }
        }
        throw new IllegalStateException("no AccountArea");
    }

    public static String code(String mobile) {
        return area().codes.get(mobile);
    }

    public static void reset() {
        area().wechat.clear();
    }

    public static void account(String mobile) {
        Server.newAccount(mobile, "测试");
    }
}
