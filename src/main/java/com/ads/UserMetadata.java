/*
 * Immutable pair of last sign-in and creation timestamps that can be written as JSON or as a
 * SafeParcelable parcel. The parcel field ids 1 and 2 match the annotated constructor parameters,
 * so a reader keyed on these ids can rebuild the object from what writeToParcel writes.
 */
package com.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import org.json.JSONException;
import org.json.JSONObject;

@SafeParcelable.Class(creator = "DefaultFirebaseUserMetadataCreator")
public final class UserMetadata implements AuthMetadata {
    @SafeParcelable.Constructor
    public UserMetadata(@SafeParcelable.Param(id = 1) long j, @SafeParcelable.Param(id = 2) long j2) {
        this.lastSignInTimestamp = j;
        this.creationTimestamp = j2;
    }

    @SafeParcelable.Field(getter = "getLastSignInTimestamp", id = 1)
    public final long lastSignInTimestamp;
    @SafeParcelable.Field(getter = "getCreationTimestamp", id = 2)
    public final long creationTimestamp;

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        // With fixed non-null names and long values these puts do not fail, so the empty catch
        // still returns an object holding both keys.
        try {
            jSONObject.put("lastSignInTimestamp", this.lastSignInTimestamp);
            jSONObject.put("creationTimestamp", this.creationTimestamp);
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the header position that finishObjectHeader needs to record
        // the object's length, so every field write must come between the two.
        int i2 = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.lastSignInTimestamp);
        SafeParcelWriter.writeLong(parcel, 2, this.creationTimestamp);
        SafeParcelWriter.finishObjectHeader(parcel, i2);
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public static final Parcelable.Creator<UserMetadata> CREATOR = new UserMetadataCreator();
}
