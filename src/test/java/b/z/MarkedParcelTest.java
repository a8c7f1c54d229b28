package b.z;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkedParcelTest {

    @Test
    public void fieldsAreReadBackByMarkSkippingOthers() {
        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        b_2 writer = new b_2(parcel);
        writer.p(1);
        writer.t(42);
        writer.p(2);
        writer.v("skipped");
        writer.p(3);
        writer.r(new byte[]{7, 8});
        writer.p(4);
        writer.r(null);
        writer.p(5);
        writer.s("chars");
        writer.p(6);
        writer.u(bundle);
        writer.p(7);
        a_2 sub = writer.b();
        sub.p(1);
        sub.v("inner");
        sub.p(2);
        sub.q(true);
        sub.a();
        writer.a();

        parcel.setDataPosition(0);
        b_2 reader = new b_2(parcel);
        assertTrue(reader.i(1));
        assertEquals(42, reader.j());
        assertTrue(reader.i(3));
        assertArrayEquals(new byte[]{7, 8}, reader.g());
        assertTrue(reader.i(4));
        assertNull(reader.g());
        assertTrue(reader.i(5));
        assertEquals("chars", reader.h().toString());
        assertTrue(reader.i(6));
        assertEquals("v", reader.<Bundle>l().getString("k"));
        assertTrue(reader.i(7));
        a_2 inner = reader.b();
        assertTrue(inner.i(2));
        assertTrue(inner.f());
        assertFalse(reader.i(8));
        parcel.recycle();
    }
}
