package d.d.a.f;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the image picker library's config (the library is not served here): the fields
 * that WebViewChromeClient sets; ImagePickerActivity reads l, the most images to pick.
 */
public class a_2 implements Serializable {
    public String b;
    public String c;
    public String d_4;
    public String e;
    public String f;
    public String g;
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k;
    public int l;
    public String m;
    public String n;
    public String o;
    public String p;
    public d_2 q;
    public boolean r;
    public boolean s;
    public int t;
    public ArrayList<String> u;
}
