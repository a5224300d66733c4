package cn.net.valnoza.study.wxapi;

import android.content.Context;
import android.content.Intent;

import cn.net.valnoza.study.Config;

/**
 * Stand-in for WeChat pay, a billing service that is not rebuilt here: it opens no WeChat and
 * takes no money. It answers every order at once as WeChat's pay callback would, in the broadcast
 * Config.ACTION, with errCode -2 (the user did not pay), so nothing is ever bought.
 */
public class WXPay {
    public static void pay(Context context, String order) {
        Intent result = new Intent(Config.ACTION);
        result.setPackage(context.getPackageName());
        result.putExtra("errCode", -2);
        context.sendBroadcast(result);
    }
}
