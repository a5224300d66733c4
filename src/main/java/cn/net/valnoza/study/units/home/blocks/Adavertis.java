/*
 * Fills the home banner block. setUI first sizes the banner to a 345:163 ratio across the screen
 * width. It then reads the "p.advertising.home_banner" records and keeps only those whose sg_key
 * matches the user's subject group. The banner's pages, looping and click handling are rebuilt
 * only when the kept image URLs differ from the last shown list, as judged by compare. oldBanner
 * carries that last list from one call to the next on the same instance, and BannerViewHolder
 * loads each page's URL with Glide.
 */
package cn.net.valnoza.study.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.ADBannerBean;
import cn.net.valnoza.study.units.home.adapter.HomeHolder;
import cn.net.valnoza.study.units.home.widght.MZBannerView;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：广告栏
 */
public class Adavertis {
    /**
     * The last list shown. It is an empty list until the first call that finds banner data, and it
     * is replaced only when compare reports a change.
     */
    public List<ADBannerBean> oldBanner = null;
    public MZBannerView banner;
    private LinearLayout ll_view;

    //加载广告栏
    public boolean setUI(BaseViewHolder holder, Activity context) {
        banner = (MZBannerView) holder.getView(R.id.banner);
        ll_view = (LinearLayout) holder.getView(R.id.ll_view);

        //广告图片尺寸：345*163，按屏幕宽度保持该比例
        float bili = (DensityUtil.dp2px(context, 345f) * 1.0f) / (DensityUtil.dp2px(context, 163f));
        int w_h = context.getWindowManager().getDefaultDisplay().getWidth();
        float bH = (w_h / bili);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = (int) bH;
        banner.setLayoutParams(layoutParams);

        boolean isShow = false;
        Pdu.dp.get("p.user.setting.area");
        JSONObject jsonObject = Pdu.dp.getJsonObject("p.advertising.home_banner");

        if (jsonObject != null) {
            String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");    //首页栏只显示用户当前设置科目

            JSONArray jsonArray = jsonObject.getJSONArray("datas");

            /* 服务器banner表多科目处理：如果sg_key不一致，才删除*/
            final List<ADBannerBean> finalBannerDatas = jsonArray.toJavaList(ADBannerBean.class);
            // Removing in place and stepping i back tests the element that slides into slot i. For
            // example, with [A other, B other, C match], A is removed, i returns to 0, then B is
            // removed and only C remains.
            for (int i = 0; i < finalBannerDatas.size(); i++) {
                if (!subjectgroup.equals(finalBannerDatas.get(i).sg_key)) {
                    finalBannerDatas.remove(i);
                    i--;
                }
            }

            if (oldBanner == null)
                oldBanner = new ArrayList<>();

            // An unchanged list leaves the banner untouched, with no page reset. In that case
            // isShow stays false, so the method returns false even when the list is not empty.
            if (!compare(finalBannerDatas, oldBanner)) {
                oldBanner = finalBannerDatas;

                if (finalBannerDatas.size() > 0) {
                    isShow = true;
                /* 获取图片链接，更新图片*/
                    List<String> bannerImgUrls = new ArrayList<>();
                    for (int i = 0; i < finalBannerDatas.size(); i++) {
                        bannerImgUrls.add(finalBannerDatas.get(i).home_img);
                    }
                    //图片点击监听
                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            // position indexes finalBannerDatas, which lines up with bannerImgUrls
                            // because both were built in the same order.
                            ADBannerBean currentDataBean = finalBannerDatas.get(position);
                            if (currentDataBean.click != null) {
                                String cmdType = currentDataBean.click.cmdType;
                                String unitKey = currentDataBean.click.param.unitKey;
                                String action = currentDataBean.click.param.action;
                                String genClickEventJson = CommonUtil.genClickEventJson(unitKey, currentDataBean.click.param.options, action);
                                Pdu.cmd.run(context, cmdType, genClickEventJson);
                            }
                        }
                    });
                    // A single image neither loops nor shows an indicator. Two or more images
                    // loop, with a 6000 ms delay between pages.
                    if (bannerImgUrls.size() == 1) {
                        banner.setCanLoop(false);
                        banner.setIndicatorVisible(false);
                    } else {
                        banner.setCanLoop(true);
                        banner.setDelayedTime(6000);
                        banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                        banner.setIndicatorVisible(true);
                    }
                    banner.setVisibility(View.VISIBLE);
                    banner.setPages(bannerImgUrls, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    // Pausing and then starting restarts auto-play on the new pages.
                    banner.pause();
                    banner.start();
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
            // This runs even when the list is unchanged, so the block's container always follows
            // whether any banner survived filtering.
            CommonUtil.setRvVisibility(finalBannerDatas.size() > 0 ? true : false, ll_view);
        }
        return isShow;
    }

    /**
     * This overload ignores its arguments and always reports the block as shown.
     */
    public boolean setUI(HomeHolder.AdvertisViewHolder advertisHolder, Activity activity) {
        return true;
    }


    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            // The image view from the most recent createView is the one onBind loads into.
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // Glide is tied to the application context rather than the page's context.
            Glide.with(SkbApp.getmContext()).load(data).into(mImageView);
        }
    }


    //广告页的数据是否未变化
    public static boolean compare(List<ADBannerBean> newBannerList, List<ADBannerBean> oldBannerList) {
        // Only the list size and each home_img compared by index count as a change; other fields
        // are ignored. For example, the same URLs in a different order count as changed.
        if (newBannerList.size() != oldBannerList.size())
            return false;

        for (int i = 0; i < newBannerList.size(); i++) {
            if (!newBannerList.get(i).home_img.equals(oldBannerList.get(i).home_img)) {
                return false;
            }
        }
        return true;
    }

}
