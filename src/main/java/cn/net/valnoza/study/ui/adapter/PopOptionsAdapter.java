/*
 * Turns PopOptionsBtnBean rows into icon-and-text items for an EasyRecyclerView list. Each holder
 * fixes the text look once, and setData fills the icon and text for each row.
 */
package cn.net.valnoza.study.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.PopOptionsBtnBean;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The rows of an options popup: each an icon tinted in the theme colour and its text.
 */
public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {

    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsHolder(parent);
    }

    class PopOptionsHolder extends BaseViewHolder<PopOptionsBtnBean> {
        ImageView iv_icon;
        TextView tv_text;

        PopOptionsHolder(ViewGroup parent) {
            super(parent, R.layout.item_pop_options);
            iv_icon = $(R.id.iv_icon);
            tv_text = $(R.id.tv_text);
            tv_text.setTextColor(Style.gray1);
            // SkbApp.style must be set before any row is made; fontsize halves the design size, so
            // 30 becomes 15 sp.
            tv_text.setTextSize(SkbApp.style.fontsize(30, false));
        }

        @Override
        public void setData(PopOptionsBtnBean data) {
            super.setData(data);
            // An icon written "{icon.reset}" becomes the drawable resource URI ending in
            // icon_reset. Other values go to bindImgWithColor as they are, tinted themeA1.
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(data.icon), Style.themeA1, iv_icon);
            tv_text.setText(data.text);
        }
    }
}
