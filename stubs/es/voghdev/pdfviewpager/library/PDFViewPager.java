package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for PdfViewPager's pager (es.voghdev.pdfviewpager, which no registry here serves): a
 * ViewPager that shows one page of a PDF per item, given a PDFPagerAdapter.
 */
public class PDFViewPager extends ViewPager {
    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
