package cn.net.valnoza.study.widgets.banner;

/**
 * A banner's page indicator: laid out once for the page count, then told the current page.
 */
public interface HintView {
    /**
     * @param gravity 0 left, 1 centre, 2 right
     */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
