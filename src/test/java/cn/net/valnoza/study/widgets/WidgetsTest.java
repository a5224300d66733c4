/*
 * Checks the app's dialogs and small views on their own, inside a bare Robolectric activity, with
 * Pdu initialised so that commands can run. The share sheet is reached through the openWidget
 * command; the other widgets are built directly, shown, read by view id and clicked. Listeners
 * write what they receive into reported. Several tests compare its toString, which also proves the
 * order of the callbacks. idle() drains the main looper for work that the widgets post instead of
 * doing at once.
 */
package cn.net.valnoza.study.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.home.widght.CircleProgressView;
import cn.net.valnoza.study.units.startup.page.StartupActivity;
import cn.net.valnoza.study.utils.ScreenUtils;
import cn.net.valnoza.study.widgets.banner.hintview.ColorPointHintView;
import cn.net.valnoza.study.widgets.banner.hintview.TextHintView;
import cn.net.valnoza.study.widgets.dialog.ConfirmDialog;
import cn.net.valnoza.study.widgets.dialog.ImageDialog;
import cn.net.valnoza.study.widgets.dialog.LoadingDialog;
import cn.net.valnoza.study.widgets.dialog.SubjectCountDialog;
import cn.net.valnoza.study.widgets.dialog.UnRegDialog;

import com.alibaba.fastjson.JSON;
import com.baijiayun.live.ui.widget.DragLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;
    /**
     * JUnit makes a new test object for each test method, so the list starts empty in each test.
     */
    private final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        Pdu.init(RuntimeEnvironment.getApplication(), "osp.study", "a_1.0.0.7", "cn.net.valnoza.study.units");
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void sharePageSharesToTheTargetsAndCopiesTheLink() {
        // With widget "share_page", Cmd builds the share sheet from the title, description,
        // thumbUrl and shareUrl options and shows it. Any other widget name only shows a toast.
        Pdu.cmd.run(activity, "openWidget", "{\"widget\":\"share_page\",\"options\":{\"title\":\"T\","
                + "\"description\":\"D\",\"thumbUrl\":\"http://files.example/t.png\",\"shareUrl\":\"http://files.example/q?qid=7\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.grid_view);
        // Six targets: index 4 is the 微博 share and index 5 copies the link.
        assertEquals(6, grid.getAdapter().getCount());
        View weibo = grid.getAdapter().getView(4, null, grid);
        assertEquals("微博", ((TextView) weibo.findViewById(R.id.text_item)).getText().toString());

        // The click closes the sheet and shows its first toast at once. The second toast comes
        // only after the looper is drained, so the share result arrives through posted work.
        grid.performItemClick(weibo, 4, 4);
        assertFalse(dialog.isShowing());
        assertEquals("开始分享", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy target puts shareUrl, unchanged, into the clipboard's first item.
        assertEquals("http://files.example/q?qid=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void confirmDialogShowsItsTextsAndReportsItsButtons() {
        // The listener gets the dialog and whether confirm was pressed, and the setters chain.
        // "#FF0000" is parsed to 0xFFFF0000, which equals Color.RED.
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.AlertDialogStyle, (d, confirm) -> reported.add("confirm " + confirm))
                .setTitle("标题").setDesc("说明").setPositiveButton("好").setNegativeButton("不").setPosColor("#FF0000");
        dialog.show();
        assertEquals("标题", text(dialog, R.id.tv_title));
        assertEquals("说明", text(dialog, R.id.tv_desc));
        assertEquals(Color.RED, ((TextView) dialog.findViewById(R.id.submit)).getCurrentTextColor());
        // With both buttons set, the divider between them shows; cancel then closes the dialog and
        // reports false.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.line).getVisibility());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        ConfirmDialog single = new ConfirmDialog(activity, R.style.AlertDialogStyle, (d, confirm) -> reported.add("single " + confirm))
                .setPositiveButton("知道了");
        single.show();
        // With only a positive button, the cancel button and the divider are gone. The combined
        // list confirms the order: cancel false first, then submit true.
        assertEquals(View.GONE, single.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.line).getVisibility());
        single.findViewById(R.id.submit).performClick();
        assertEquals("[confirm false, single true]", reported.toString());
    }

    @Test
    public void unRegDialogReportsOnlyTheConfirmation() {
        UnRegDialog dialog = new UnRegDialog(activity, R.style.AlertDialogStyle, (d, confirm) -> reported.add("unreg " + confirm));
        dialog.show();
        assertEquals("暂不注销", text(dialog, R.id.cancel));
        // Cancel closes the dialog without calling the listener, and the same dialog can be shown
        // again afterwards.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(reported.isEmpty());

        dialog.show();
        assertEquals("确定注销", text(dialog, R.id.submit));
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("[unreg true]", reported.toString());
    }

    @Test
    public void loadingDialogSpinsWhileShown() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // An animation is attached to the image while the dialog shows, and the default tip text
        // is set.
        assertNotNull(dialog.findViewById(R.id.img).getAnimation());
        assertEquals("加载中…", text(dialog, R.id.tipTextView));
    }

    @Test
    public void imageDialogRunsTheTappedImagesCommand() {
        ImageDialog dialog = new ImageDialog(activity, R.style.AlertDialogStyle);
        // "width" is a percentage of the screen width: at 480px, 50 gives 480 * 50 / 100 = 240.
        // Each image entry becomes one child of ll_image and carries a command to run when tapped.
        dialog.setDes(JSON.parseObject("{\"width\":50,\"images\":["
                + "{\"url\":\"http://files.example/a.png\",\"cmd\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"startup\"}}},"
                + "{\"url\":\"http://files.example/b.png\",\"cmd\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"nowhere\"}}}]}"));
        dialog.setCanceleButton(true);
        dialog.show();
        LinearLayout images = dialog.findViewById(R.id.ll_image);
        assertEquals(2, images.getChildCount());
        assertEquals(ScreenUtils.getScreenWidth() * 50 / 100, images.getLayoutParams().width);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());

        // A tap closes the dialog and runs that image's openUnit command. The startup unit opens
        // its page for a result, so the check uses the for-result queue.
        images.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(StartupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void subjectCountDialogListsTheIdentitiesAndReportsBothPurchases() {
        SubjectCountDialog.OnCloseListener listener = new SubjectCountDialog.OnCloseListener() {
            @Override
            public void onBuyCount() {
                reported.add("count");
            }

            @Override
            public void onBuyIdentity() {
                reported.add("identity");
            }
        };
        // The identities come as a JSON array string, and each entry's name becomes one list row.
        SubjectCountDialog dialog = new SubjectCountDialog(activity, "￥9.9", "[{\"name\":\"VIP会员\"},{\"name\":\"高级会员\"}]", listener);
        dialog.show();
        assertEquals("￥9.9", text(dialog, R.id.tv_price));
        ListView list = dialog.findViewById(R.id.listView);
        assertEquals("高级会员", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // tv_left closes the dialog and calls onBuyCount, and tv_right calls onBuyIdentity. The
        // final list holds one call of each, in that order.
        dialog.findViewById(R.id.tv_left).performClick();
        assertFalse(dialog.isShowing());

        // Text that is not JSON gives an empty list rather than an exception.
        SubjectCountDialog empty = new SubjectCountDialog(activity, "￥9.9", "not json", listener);
        empty.show();
        assertEquals(0, ((ListView) empty.findViewById(R.id.listView)).getAdapter().getCount());
        empty.findViewById(R.id.tv_right).performClick();
        assertEquals("[count, identity]", reported.toString());
    }

    @Test
    public void indicatorsFollowThePager() {
        ColorPointHintView dots = new ColorPointHintView(activity, Color.WHITE, Color.GRAY);
        // setCurrent(2) draws dot 2 in the first colour (white) and the others in the second
        // (gray).
        dots.initView(3, 1);
        dots.setCurrent(2);
        assertEquals(3, dots.getChildCount());
        assertEquals(Color.GRAY, ((GradientDrawable) ((ImageView) dots.getChildAt(0)).getDrawable()).getColor().getDefaultColor());
        assertEquals(Color.WHITE, ((GradientDrawable) ((ImageView) dots.getChildAt(2)).getDrawable()).getColor().getDefaultColor());

        TextHintView text = new TextHintView(activity);
        text.initView(5, 2);
        // After initView(5, 2) the text reads "1/5", and setCurrent(3) gives "4/5". The index is
        // counted from zero and shown plus one.
        assertEquals("1/5", text.getText().toString());
        text.setCurrent(3);
        assertEquals("4/5", text.getText().toString());
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text.getGravity());
    }

    @Test
    public void ringMeasuresItsWidthDrawsAndAnimatesToTheValue() throws InterruptedException {
        CircleProgressView ring = new CircleProgressView(activity);
        ring.setMinimumWidth(120);
        ring.setMinimumHeight(40);
        // Both specs are UNSPECIFIED with size 0, so the view takes its minimum size: 120 wide and
        // 40 high.
        ring.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(120, ring.getMeasuredWidth());
        assertEquals(40, ring.getMeasuredHeight());
        ring.layout(0, 0, 120, 120);
        // Drawing onto a 120x120 bitmap makes the drawing code run at the laid-out size.
        ring.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));

        ring.setFirstProgress(60, 0);
        // The value animates in steps driven by the looper. The loop sleeps 2ms and drains the
        // looper up to 500 times (about a second), and stops early once the value reaches 60.
        for (int i = 0; i < 500 && ring.getFirstProgress() != 60; i++) {
            Thread.sleep(2);
            idle();
        }
        assertEquals(60, ring.getFirstProgress());
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are the same, and the meta state is 0.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void dragMovesTheLayoutPastTheThreshold() {
        FrameLayout root = new FrameLayout(activity);
        DragLinearLayout drag = new DragLinearLayout(activity);
        Button content = new Button(activity);
        content.setOnClickListener(v -> reported.add("click"));
        drag.addView(content, 100, 100);
        root.addView(drag, new FrameLayout.LayoutParams(100, 100));
        // Once it is attached and the looper is drained, the layout has run and the drag view
        // starts at left 0, top 0.
        activity.setContentView(root);
        idle();

        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A 30px move from the down point at (10,10) leaves the view where it was.
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 10));
        assertEquals(0, drag.getLeft());
        // At (70,50) the view moves by the whole offset from the down point: left 70 - 10 = 60,
        // top 50 - 10 = 40.
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 50));
        assertEquals(60, drag.getLeft());
        assertEquals(40, drag.getTop());
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 70, 50));
        // The button's listener never ran, so the drag did not end in a click.
        assertTrue(reported.isEmpty());
    }
}
