package cn.net.valnoza.study.units.user_ebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.valnoza.study.LaunchActivity;
import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.user_ebook.model.BookModel;
import cn.net.valnoza.study.units.user_ebook.page.EBookActivity;
import cn.net.valnoza.study.units.user_ebook.page.PdfViewActivity;
import cn.net.valnoza.study.units.user_ebook.page.PdfViewNativeActivity;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.EbookShelf;

import com.alibaba.fastjson.JSONArray;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EBookTest {

    @Before
    public void start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hongshi", Context.MODE_PRIVATE)
                .edit().putBoolean("hasHint", true).commit();
        Robolectric.setupActivity(LaunchActivity.class);
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the unit from a page as the app does and shows its list once the server answered. */
    private static EBookActivity openEbooks() {
        nextStarted();
        Activity page = Robolectric.setupActivity(Activity.class);
        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"user_ebook\"}");
        EBookActivity books = Robolectric.buildActivity(EBookActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return books;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersBooks() {
        EBookActivity books = openEbooks();
        ListView list = books.findViewById(R.id.listView);

        assertEquals("电子书", text(books.getWindow().getDecorView(), R.id.tv_topbar_title));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("学习方法入门", text(row, R.id.tv_title));
        assertEquals("制定计划、做好笔记、按时复习的方法。", text(row, R.id.tv_desc));
        assertEquals(View.GONE, books.findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void nativeViewerDownloadsTheBookAndShowsItsPages() {
        ListView list = openEbooks().findViewById(R.id.listView);
        BookModel book = (BookModel) list.getAdapter().getItem(0);

        PdfViewNativeActivity reader = Robolectric.buildActivity(PdfViewNativeActivity.class,
                new Intent().putExtra("url", book.getUrl())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = reader.findViewById(R.id.remote_pdf_root);
        RemotePDFViewPager pager = (RemotePDFViewPager) root.getChildAt(0);
        assertEquals(1, root.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Study methods", ((TextView) pager.getChildAt(0)).getText().toString());
        assertTrue(new File(reader.getCacheDir(), new File(book.getUrl()).getName()).exists());
    }
}
