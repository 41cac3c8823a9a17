/*
 * Plain mutable record of one plugin's icon resource, start URL and display title.
 */
package webplugin;

public class PluginEntry {

    public String title;
    public int iconRes;
    public String url;

    public PluginEntry(int iconRes, String url, String title) {
        this.iconRes = iconRes;
        this.url = url;
        this.title = title;
    }

}
