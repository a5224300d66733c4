package cn.net.liantigou.pdu.server;

import android.app.ActivityThread;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the server stand-in: the e-book unit (user_ebook), whose construct lists the books of
 * ebook.json. The server hosts each book's PDF as a file it writes, from the book's page texts,
 * into the files of the app it runs in, and gives its file: url.
 */
class EbookArea extends Area {
    EbookArea() {
        super("ebook.json");
    }

    @Override
    boolean answer(Call call) {
        if (!call.is("user_ebook", "construct")) {
            return false;
        }
        File folder = new File(ActivityThread.currentApplication().getFilesDir(), "ebook");
        folder.mkdirs();
        JSONArray list = new JSONArray();
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.size(); i++) {
            JSONObject book = books.getJSONObject(i);
            File file = new File(folder, book.getString("file"));
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(pdf(book.getJSONArray("pages").toJavaList(String.class)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            JSONObject item = new JSONObject();
            item.put("name", book.getString("name"));
            item.put("summary", book.getString("summary"));
            item.put("img", book.getString("img"));
            item.put("url", "file://" + file.getAbsolutePath());
            list.add(item);
        }
        call.d.put("data", list);
        return true;
    }

    /** A PDF with one page of text (ASCII, Helvetica) for each entry of pages. */
    static byte[] pdf(List<String> pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            String text = "BT /F1 20 Tf 30 340 Td (" + pages.get(i).replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
