package b.z;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Serializes data into a parcel using marks. Every mark stores the size of its
 * block and an integer key followed by the actual data. Includes
 * mechanism to skip to a wanted mark.
 */

public class b_2 extends a_2 {


    public final Parcel e;
    public final int f;
    public final int g;
    public final SparseIntArray d_4 = new SparseIntArray();
    public int i = -1;
    public int j = 0;
    public int k = -1;
    public final String h;

    @Override
    public void p(int key) {
        a();
        i = key;
        d_4.put(key, e.dataPosition());
        e.writeInt(0);
        e.writeInt(key);
    }


    public b_2(Parcel parcel) {

        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());

    }

    public b_2(Parcel parcel, int startPosition, int dataEnd, String indent, ArrayMap<String, Method> methodCache, ArrayMap<String, Method> otherMethodCache, ArrayMap<String, Class> classCache) {
        super(methodCache, otherMethodCache, classCache);
        this.e = parcel;
        this.f = startPosition;
        this.g = dataEnd;
        j = startPosition;

        this.h = indent;
    }


    @Override
    public void a() {

        if (i >= 0) {
            int dataPosition = d_4.get(i);
            int dataPosition2 = e.dataPosition();
            e.setDataPosition(dataPosition);
            e.writeInt(dataPosition2 - dataPosition);
            e.setDataPosition(dataPosition2);
        }

    }

    @Override
    public a_2 b() {
        return new b_2(e, e.dataPosition(), j == f ? g : j, h + "  ", a, b, c);

    }

    @Override
    public boolean f() {
        return e.readInt() != 0;
    }

    @Override
    public byte[] g() {
        int size = e.readInt();
        if (size < 0) return null;
        byte[] fin = new byte[size];
        e.readByteArray(fin);
        return fin;
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public boolean i(int prefKey) {
        while (j < g) {
            if (k == prefKey) return true;
            if (String.valueOf(k).compareTo(String.valueOf(prefKey)) > 0)
                return false;

            e.setDataPosition(j);
            int diff = e.readInt();
            k = e.readInt();
            j = j + diff;
        }
        return k == prefKey;
    }

    @Override
    public int j() {
        return e.readInt();
    }

    @Override
    public <T extends Parcelable> T l() {
        return e.readParcelable(b_2.class.getClassLoader());
    }

    @Override
    public String n() {
        return e.readString();
    }

    @Override
    public void q(boolean val) {
        e.writeInt(val ? 1 : 0);
    }

    @Override
    public void r(byte[] val) {

        if (val != null) {
            e.writeInt(val.length);
            e.writeByteArray(val);
        } else {
            e.writeInt(-1);
        }

    }

    @Override
    public void s(CharSequence c) {

        TextUtils.writeToParcel(c, e, 0);
    }

    @Override
    public void t(int val) {
        e.writeInt(val);
    }

    @Override
    public void u(Parcelable c) {
        e.writeParcelable(c, 0);
    }

    @Override
    public void v(String value) {
        e.writeString(value);
    }
}
