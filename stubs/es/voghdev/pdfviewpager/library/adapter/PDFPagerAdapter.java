package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for PdfViewPager's adapter. The host has no PDF renderer (no pdfium), so each page is
 * shown as what the host offers: a white sheet with the text that the page's content stream
 * shows (uncompressed streams, as the stand-in server's PDFs have), one sheet per page. A file
 * name without a folder is taken from the cache folder, where RemotePDFViewPager saves its
 * downloads.
 */
public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern STREAM = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL);
    private static final Pattern SHOWN = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj");

    private final Context context;
    private final List<String> pages = new ArrayList<>();

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        File file = fileName.startsWith("/") ? new File(fileName) : new File(context.getCacheDir(), fileName);
        String pdf;
        try {
            pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Matcher stream = STREAM.matcher(pdf); stream.find(); ) {
            StringBuilder text = new StringBuilder();
            for (Matcher shown = SHOWN.matcher(stream.group(1)); shown.find(); ) {
                text.append(shown.group(1).replaceAll("\\\\(.)", "$1")).append('\n');
            }
            pages.add(text.toString().trim());
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView sheet = new TextView(context);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setTextColor(Color.BLACK);
        sheet.setGravity(Gravity.CENTER);
        sheet.setText(pages.get(position));
        container.addView(sheet);
        return sheet;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** The library releases its renderer and file here; the stand-in holds neither. */
    public void close() {
    }
}
