package cn.net.liantigou.pdu.api;

/**
 * Stand-in for the Pdu framework's request callback. Both methods run on the main thread.
 */
public interface ApiCallBack {
    void onResponse(String body, boolean success);

    void onError(String message);
}
