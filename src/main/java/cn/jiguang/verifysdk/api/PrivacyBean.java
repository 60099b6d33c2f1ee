package cn.jiguang.verifysdk.api;

/**
 * One privacy clause shown on the login page: its name, the page it links to, and the separator
 * put in front of it (for example "、"). The shown text starts as separator + name; the page
 * replaces it with separator + "《" + name + "》" when book title marks are on.
 */
public class PrivacyBean {
    private String name;
    private String url;
    private String separator;
    private String text;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
        this.text = (separator == null ? "" : separator) + (name == null ? "" : name);
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSeparator() {
        return separator;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
