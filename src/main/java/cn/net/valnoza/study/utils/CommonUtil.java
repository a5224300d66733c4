package cn.net.valnoza.study.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import cn.net.liantigou.pdu.Pdu;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.SubjectBean;
import cn.net.valnoza.study.pdu.utils.Style;

/**
 * Helpers shared by the pages.
 */
public class CommonUtil {

    /** The openUnit/closeUnit param {"unitKey", "options", "action"}; null parts are left out. */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject json = new JSONObject();
        json.put("unitKey", unitKey);
        json.put("options", options);
        json.put("action", action);
        return json.toJSONString();
    }

    /** Makes the folder that downloaded images go to and returns its path. */
    public static String setImageDownPath() {
        File dir = new File(SkbApp.getmContext().getExternalFilesDir(null), "image");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Loads the image (an icon reference or a url) into iv, drawn in color. */
    public static void bindImgWithColor(String image, final int color, final ImageView iv) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        Glide.with(SkbApp.getmContext()).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                iv.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), color));
            }
        });
    }

    /** The text shown by an empty list. */
    public static View getEmptyView(String text) {
        TextView view = new TextView(SkbApp.getmContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Style.gray2);
        view.setText(text);
        return view;
    }

    /** The current subject: p.user.setting.subject in its group of p.subject, or null. */
    public static SubjectBean getSubject() {
        String group = Pdu.dp.get("p.user.setting.subjectgroup");
        String key = Pdu.dp.get("p.user.setting.subject");
        JSONArray subjects = Pdu.dp.getJsonArray("p.subject." + group);
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            if (subjects.getJSONObject(i).getString("key").equals(key)) {
                return subjects.getJSONObject(i).toJavaObject(SubjectBean.class);
            }
        }
        return null;
    }

    /** Whether the user owns key among the virtual goods of category. */
    public static boolean checkVirtualGoods(String category, String key) {
        JSONArray goods = Pdu.dp.getJsonArray("p.user.virtual_goods." + category);
        return goods != null && goods.contains(key);
    }

    /** Whether the user holds key among the qualifications of category. */
    public static boolean checkQualification(String category, String key) {
        JSONArray qualifications = Pdu.dp.getJsonArray("p.user.qualification." + category);
        return qualifications != null && qualifications.contains(key);
    }

    /** Shows or hides a list row's block; a hidden one takes no room. */
    public static void setRvVisibility(boolean visible, View itemView) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Sets the margins left, right, top, bottom, in dp when isDp, else in px. */
    public static void setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (isDp) {
            left = DensityUtil.dp2px(view.getContext(), left);
            right = DensityUtil.dp2px(view.getContext(), right);
            top = DensityUtil.dp2px(view.getContext(), top);
            bottom = DensityUtil.dp2px(view.getContext(), bottom);
        }
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
