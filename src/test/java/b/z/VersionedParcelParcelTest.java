/*
 * Checks that VersionedParcelParcel writes values tagged by field id and reads them back by id,
 * skipping fields that are not asked for. One Parcel is written, rewound and read by a second
 * instance; field 7 holds a nested sub-parcel.
 */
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
public class VersionedParcelParcelTest {

    @Test
    public void fieldsAreReadBackByMarkSkippingOthers() {
        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        VersionedParcelParcel writer = new VersionedParcelParcel(parcel);
        // Each value follows its own setOutputField; the test calls closeField only after the last
        // field of each parcel.
        writer.setOutputField(1);
        writer.writeInt(42);
        writer.setOutputField(2);
        // Field 2 is never read: readField(3) has to pass over it.
        writer.writeString("skipped");
        writer.setOutputField(3);
        writer.writeByteArray(new byte[]{7, 8});
        writer.setOutputField(4);
        // A null array is written as its own case and reads back as null, not as an empty array.
        writer.writeByteArray(null);
        writer.setOutputField(5);
        writer.writeCharSequence("chars");
        writer.setOutputField(6);
        writer.writeParcelable(bundle);
        writer.setOutputField(7);
        VersionedParcelParcel sub = (VersionedParcelParcel) writer.createSubParcel();
        sub.setOutputField(1);
        sub.writeString("inner");
        sub.setOutputField(2);
        sub.writeBoolean(true);
        // The sub-parcel is closed before the outer field that holds it.
        sub.closeField();
        writer.closeField();

        // Rewinds so the new reader starts at the first field written.
        parcel.setDataPosition(0);
        VersionedParcelParcel reader = new VersionedParcelParcel(parcel);
        assertTrue(reader.readField(1));
        assertEquals(42, reader.readInt());
        assertTrue(reader.readField(3));
        assertArrayEquals(new byte[]{7, 8}, reader.readByteArray());
        assertTrue(reader.readField(4));
        assertNull(reader.readByteArray());
        assertTrue(reader.readField(5));
        assertEquals("chars", reader.readCharSequence().toString());
        assertTrue(reader.readField(6));
        assertEquals("v", reader.<Bundle>readParcelable().getString("k"));
        assertTrue(reader.readField(7));
        // The inner reader works on the contents of field 7, where the reader now stands.
        VersionedParcelParcel inner = (VersionedParcelParcel) reader.createSubParcel();
        // Asks for inner field 2 straight away, skipping field 1.
        assertTrue(inner.readField(2));
        assertTrue(inner.readBoolean());
        // There is no field 8, so the search runs out and gives false.
        assertFalse(reader.readField(8));
        parcel.recycle();
    }
}
