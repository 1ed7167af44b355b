/*
 * Rebuilds a ParcelableGroup from a safe-parcel: it reads the end offset from the object header,
 * walks the field headers up to that offset, and fills the trim, filter and audio params by field
 * id. At the end it checks that reading stopped exactly at the end offset.
 */
package com.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GroupCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        TrimParams trimParams = null;
        FilterParams filterParams = null;
        AudioParams audioParams = null;
        // A field id that never appears leaves its parameter null, a repeated id lets the later
        // value replace the earlier one, and unknown ids are skipped.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    trimParams = SafeParcelReader.createParcelable(parcel, readHeader, TrimParams.CREATOR);
                    break;
                case 2:
                    filterParams = SafeParcelReader.createParcelable(parcel, readHeader, FilterParams.CREATOR);
                    break;
                case 3:
                    audioParams = SafeParcelReader.createParcelable(parcel, readHeader, AudioParams.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ParcelableGroup(trimParams, filterParams, audioParams);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableGroup[i];
    }
}
