package d.d.a.f;

import java.io.Serializable;

/**
 * Stand-in for the image picker library's save path (the library is not served here).
 */
public class d_2 implements Serializable {
    public static final d_2 b = new d_2("Pictures", false);

    public final String path;
    public final boolean isFullPath;

    public d_2(String path, boolean isFullPath) {
        this.path = path;
        this.isFullPath = isFullPath;
    }
}
