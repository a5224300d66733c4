/*
 * Bottom share sheet that lists six targets in a grid and shares a web link through the Umeng
 * ShareAction API. setDes stores the title, description, thumbnail and link, which are read when a
 * grid item is tapped, so setDes must run before a tap. Tapping an item closes the sheet and then
 * either copies the link through Paste or maps a platform code to SHARE_MEDIA in open and starts
 * the share. All instances report progress through one static listener that shows messages with
 * Alert.open.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.pdu.widget.Paste;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class BottomShareDialog extends Dialog {

    private TextView cancle;
    private GridView gridview;
    private Activity context;
    String title, description, thumbUrl, shareUrl;

    /**
     * Platform code for each grid position, in the same order as MyAdapter's labels and pic:
     * position 0 maps to 1 (WEIXIN), position 4 to 0 (SINA), and position 5 to 9, which is handled
     * outside open. Adding or reordering a target means changing all three arrays together.
     */
    int[] shareType = new int[]{1, 2, 4, 5, 0, 9};

    public BottomShareDialog(Activity context) {

        super(context);
        this.context = context;
    }

    /**
     * Only this constructor sets up the title-less, bottom-anchored, animated window with a
     * transparent background.
     */
    public BottomShareDialog(Activity context, int theme) {

        super(context, theme);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0xffffff));

        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.setting_anim);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_bottom_share);
        initView();

    }

    public void setDes(String title, String description, String thumbUrl, String shareUrl) {
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.cancel);
        gridview = (GridView) findViewById(R.id.grid_view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter gets the activity so it can inflate the grid cells.
        MyAdapter adapter = new MyAdapter(context);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the sheet before the share or copy starts.
                dismiss();
                // Code 9 never reaches open; it copies the share link instead.
                if (shareType[position] != 9) {
                    open(shareType[position], title, description, thumbUrl, shareUrl);
                } else {
                    new Paste(context).open(shareUrl);
                }
            }
        });
    }

    /**
     * 分享
     *
     * @param shareType 分享平台编号：0 微博，1 微信，2 朋友圈，3 微信收藏，4 QQ，5 QQ空间
     */
    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        // Stays null for codes outside 0 to 5, which only shows an alert and shares nothing.
        SHARE_MEDIA share_media = null;
        switch (shareType) {
            case 0:
                share_media = SHARE_MEDIA.SINA;
                break;
            case 1:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                share_media = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 5:
                share_media = SHARE_MEDIA.QZONE;
                break;
        }
        if (share_media == null) {
            Alert.open("不存在该分享类型");
            return;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        // The thumbnail image is built from the application context, while the ShareAction itself
        // uses the activity.
        web.setThumb(new UMImage(context.getApplicationContext(), thumbUrl));  //缩略图
        web.setDescription(description);//描述
        new ShareAction(context)
                .setPlatform(share_media)
                .setCallback(umShareListener)//回调监听器
                .withMedia(web)
                .share();
    }

    /**
     * Static, so one listener object serves every dialog; it only shows status messages, and it
     * logs the throwable on error.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Alert.open("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Alert.open("失败");
            Log.e("TAG", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Alert.open("取消了");
        }
    };

    class MyAdapter extends BaseAdapter {

        Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * labels, pic and the outer shareType array are all indexed by the same grid position.
         */
        String[] labels = new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接"};
        int[] pic = new int[]{R.drawable.share_wechat,R.drawable.share_friend,R.drawable.share_qq,R.drawable.share_zone,R.drawable.share_wb,R.drawable.share_copy};

        /**
         * Shared across getView calls, but reassigned on every call before it is used.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New cells are inflated, and their image and text views are kept in a ViewHolder tag;
            // recycled cells reuse the tag and skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.img_item);
                holder.tv = (TextView) convertView.findViewById(R.id.text_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The icon is set as the ImageView background, not as its image source.
            holder.iv.setBackgroundResource(pic[position]);
            holder.tv.setText(labels[position]);
            return convertView;
        }

        class ViewHolder {
            ImageView iv;

            TextView tv;

        }
    }

}
