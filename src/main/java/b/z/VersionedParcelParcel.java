/*
 * Reads and writes VersionedParcel fields in an Android Parcel. Each field is framed as a size
 * int, a key int, then the data. setOutputField reserves the header and closeField fills in the
 * size once the data has been written, so each field's data must be written right after its
 * header. On reading, readField walks the headers from nextRead towards end, jumping by each
 * stored size. createSubParcel gives nested objects a view over the same parcel, bounded by the
 * current field, and shares the method and class caches.
 */
package b.z;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Serializes data into a parcel using marks. Every mark stores the size of its
 * block and an integer key followed by the actual data. Includes
 * mechanism to skip to a wanted mark.
 */

public class VersionedParcelParcel extends VersionedParcel {


    public final Parcel parcel;
    public final int offset;
    public final int end;
    /**
     * Maps a key to the parcel position of its size slot, so closeField can jump back and fill it.
     * Reusing a key overwrites the entry, so only the latest header with that key is patched.
     */
    public final SparseIntArray positionLookup = new SparseIntArray();
    /**
     * -1 means no field is open yet, and closeField then does nothing.
     */
    public int currentField = -1;
    /**
     * Parcel position of the next field header to inspect while reading. It starts at offset and
     * only moves forward.
     */
    public int nextRead = 0;
    /**
     * Key of the header read last, or -1 before any read.
     */
    public int fieldId = -1;
    public final String prefix;

    @Override
    public void setOutputField(int key) {
        closeField();
        currentField = key;
        positionLookup.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }


    public VersionedParcelParcel(Parcel parcel) {

        // Begins at the parcel's current position and reads up to its data size, with empty
        // caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());

    }

    public VersionedParcelParcel(Parcel parcel, int startPosition, int dataEnd, String indent, ArrayMap<String, Method> methodCache, ArrayMap<String, Method> otherMethodCache, ArrayMap<String, Class> classCache) {
        super(methodCache, otherMethodCache, classCache);
        this.parcel = parcel;
        this.offset = startPosition;
        this.end = dataEnd;
        nextRead = startPosition;

        this.prefix = indent;
    }


    @Override
    public void closeField() {

        if (currentField >= 0) {
            int dataPosition = positionLookup.get(currentField);
            int dataPosition2 = parcel.dataPosition();
            // Jumps back to the size slot and writes the distance covered. It then returns to the
            // end, so later writes continue after this field.
            parcel.setDataPosition(dataPosition);
            parcel.writeInt(dataPosition2 - dataPosition);
            parcel.setDataPosition(dataPosition2);
        }

    }

    @Override
    public VersionedParcel createSubParcel() {
        // A sub-parcel starts at the current position. Its end is nextRead, the next field's
        // header, once reading has moved past the start; otherwise it is the outer end. Example:
        // after finding a field at 40 with size 20, nextRead is 60, so the nested object is
        // bounded at 60.
        return new VersionedParcelParcel(parcel, parcel.dataPosition(), nextRead == offset ? end : nextRead, prefix + "  ", mReadCache, mWriteCache, mParcelizerCache);

    }

    @Override
    public boolean readBoolean() {
        // Booleans are stored as whole ints. writeBoolean writes 1 or 0, and any nonzero value
        // reads back as true.
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        // A negative size is the -1 that writeByteArray writes for a null array, so null comes
        // back as null.
        int size = parcel.readInt();
        if (size < 0) return null;
        byte[] fin = new byte[size];
        // Parcel's own byte-array methods also store a length. The bytes are therefore preceded by
        // two sizes; the first one here only sizes the buffer.
        parcel.readByteArray(fin);
        return fin;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    /**
     * Reads header after header, each time moving nextRead past the whole field, until the key
     * matches. On a match the parcel sits just after that header, ready for the field's data. If
     * the key was the last one found, it returns true at once without moving. If end is reached,
     * it reports whether the last header read matched.
     */
    @Override
    public boolean readField(int prefKey) {
        while (nextRead < end) {
            if (fieldId == prefKey) return true;
            if (String.valueOf(fieldId).compareTo(String.valueOf(prefKey)) > 0)
                return false;

            parcel.setDataPosition(nextRead);
            int diff = parcel.readInt();
            fieldId = parcel.readInt();
            nextRead = nextRead + diff;
        }
        return fieldId == prefKey;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // This class's class loader is used to resolve the stored Parcelable class.
        return parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] val) {

        // null is written as length -1 so readByteArray can restore it. Otherwise the length is
        // written first, then the array.
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }

    }

    @Override
    public void writeCharSequence(CharSequence c) {

        // Pairs with TextUtils.CHAR_SEQUENCE_CREATOR in readCharSequence, which reads the same
        // layout back.
        TextUtils.writeToParcel(c, parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable c) {
        parcel.writeParcelable(c, 0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public void writeByteArray(byte[] val, int start, int length) {
        // Only the slice from start of length bytes is stored, and the stored size is length.
        // readByteArray therefore returns exactly that slice, as a new array starting at index 0.
        if (val != null) {
            parcel.writeInt(length);
            parcel.writeByteArray(val, start, length);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(VersionedParcelParcel.class.getClassLoader());
    }
}
