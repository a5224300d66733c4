package cn.net.valnoza.study.units.user_ebook.model;

/**
 * One e-book of the construct reply's data array: cover img, name, summary and the PDF's url.
 */
public class BookModel {
    private String name;
    private String summary;
    private String img;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
