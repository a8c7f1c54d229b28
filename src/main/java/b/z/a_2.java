package b.z;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the marked-parcel writer and reader: the caches handed on to sub-parcels and the
 * operations that b_2 implements on a Parcel.
 */
public abstract class a_2 {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a_2(ArrayMap<String, Method> a, ArrayMap<String, Method> b, ArrayMap<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public abstract void p(int key);

    public abstract void a();

    public abstract a_2 b();

    public abstract boolean f();

    public abstract byte[] g();

    public abstract CharSequence h();

    public abstract boolean i(int key);

    public abstract int j();

    public abstract <T extends Parcelable> T l();

    public abstract String n();

    public abstract void q(boolean val);

    public abstract void r(byte[] val);

    public abstract void s(CharSequence c);

    public abstract void t(int val);

    public abstract void u(Parcelable c);

    public abstract void v(String value);
}
