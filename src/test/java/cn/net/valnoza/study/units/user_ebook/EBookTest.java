/*
 * Robolectric tests that drive the ebook unit. Each test marks the first-run hint as seen, starts
 * LaunchActivity, then opens the unit through the Pdu command runner from a blank page and builds
 * EBookActivity from the intent that command started. The list page, the native PDF reader and the
 * web-view reader are then checked against the books served by EbookShelf. Idling the main looper
 * after each step lets posted work, such as server answers and activity starts, finish before the
 * assertions read the views.
 */
package cn.net.valnoza.study.units.user_ebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

    /**
     * Runs before every test; commit() writes hasHint synchronously, so the value is stored before
     * LaunchActivity is set up.
     */
    @Before
    public void start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hongshi", Context.MODE_PRIVATE)
                .edit().putBoolean("hasHint", true).commit();
        Robolectric.setupActivity(LaunchActivity.class);
    }

    /**
     * Idles the main looper first so that activity starts queued by posted work have happened. It
     * then takes the oldest started intent not yet consumed, and returns null when none is left.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the unit from a page as the app does and shows its list once the server answered. */
    private static EBookActivity openEbooks() {
        // Drops the intent left by the LaunchActivity from start(), so the intent read after
        // openUnit is the unit's own.
        nextStarted();
        Activity page = Robolectric.setupActivity(Activity.class);
        Pdu.cmd.run(page, "openUnit", "{\"unitKey\":\"user_ebook\"}");
        // The activity is built from the intent Pdu started, so it gets the same extras the app
        // would pass; the idle after setup lets the server answer fill the list.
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
        // The shelf serves two books here; anEmptyListShowsTheNoItemText empties it only inside
        // its own try block.
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate and bind a fresh row for item 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("学习方法入门", text(row, R.id.tv_title));
        assertEquals("制定计划、做好笔记、按时复习的方法。", text(row, R.id.tv_desc));
        assertEquals(View.GONE, books.findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void nativeViewerDownloadsTheBookAndShowsItsPages() {
        ListView list = openEbooks().findViewById(R.id.listView);
        BookModel book = (BookModel) list.getAdapter().getItem(0);

        // The reader gets only the book's url as its "url" extra.
        PdfViewNativeActivity reader = Robolectric.buildActivity(PdfViewNativeActivity.class,
                new Intent().putExtra("url", book.getUrl())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = reader.findViewById(R.id.remote_pdf_root);
        // After the download, the pager is the single child added to remote_pdf_root.
        RemotePDFViewPager pager = (RemotePDFViewPager) root.getChildAt(0);
        assertEquals(1, root.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Study methods", ((TextView) pager.getChildAt(0)).getText().toString());
        // The downloaded file is expected in the cache dir under the url's last path segment; for
        // example, a url ending in /a/b.pdf leaves b.pdf there.
        assertTrue(new File(reader.getCacheDir(), new File(book.getUrl()).getName()).exists());
    }

    @Test
    public void anEmptyListShowsTheNoItemText() {
        // The test relies on books() returning the array the server answers from, so clearing it
        // empties the next response. The clone keeps a copy, and the finally block restores it so
        // later tests see the two books even if an assertion fails.
        JSONArray books = EbookShelf.books();
        JSONArray kept = (JSONArray) books.clone();
        books.clear();
        try {
            EBookActivity page = openEbooks();
            ViewGroup empty = page.findViewById(R.id.view_empty);

            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals("暂无电子书", ((TextView) empty.getChildAt(0)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.listView).getVisibility());
        } finally {
            books.addAll(kept);
        }
    }

    @Test
    public void tappingABookReadsItInTheWebViewAndBackClosesTheUnit() throws Exception {
        EBookActivity books = openEbooks();
        ListView list = books.findViewById(R.id.listView);
        // Clicks position 1 with id 1, which picks the second book.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent read = nextStarted();
        assertEquals(PdfViewActivity.class.getName(), read.getComponent().getClassName());

        PdfViewActivity reader = Robolectric.buildActivity(PdfViewActivity.class, read).setup().get();
        String url = ((BookModel) list.getAdapter().getItem(1)).getUrl();
        // The reader loads the bundled pdf.js viewer with the book's url appended as the query
        // string.
        assertEquals("file:///android_asset/pdfjs/web/index.html?" + url,
                shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl());
        // open() throws if the viewer page is missing from the assets, which fails the test.
        reader.getAssets().open("pdfjs/web/index.html").close();
        assertEquals("考试大纲精要", text(reader.getWindow().getDecorView(), R.id.tv_topbar_title));

        // The top bar's left icon is expected to finish both the reader and the list page beneath
        // it.
        reader.findViewById(R.id.iv_topbar_left).performClick();
        assertTrue(reader.isFinishing());
        assertTrue(books.isFinishing());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        // A url to a file that does not exist makes the download fail, and the reader should show
        // the error toast and hide its progress bar.
        PdfViewNativeActivity reader = Robolectric.buildActivity(PdfViewNativeActivity.class,
                new Intent().putExtra("url", "file:///no/such/book.pdf")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reader.findViewById(R.id.pb_bar).getVisibility());
    }
}
