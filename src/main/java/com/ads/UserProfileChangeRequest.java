/*
 * Parcelable request that holds a new display name, a new photo URL, and two flags asking to
 * remove the display name or the photo. The constructor fills the fields and derives photoUri from
 * photoUrl. writeToParcel writes fields 2 to 5 under their SafeParcelable ids, and id 1 is
 * reserved.
 */
package com.ads;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "UserProfileChangeRequestCreator")
@SafeParcelable.Reserved({1})
public class UserProfileChangeRequest extends AbstractSafeParcelable {

    // Creator that parcel reading uses to build instances of this type.
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR =
            new UserProfileChangeRequestCreator();
    /**
     * The new display name for the user.
     */
    @SafeParcelable.Field(id = 2, getter = "getDisplayName")
    public String displayName;
    /**
     * The new photo URL for the user.
     */
    @SafeParcelable.Field(id = 3, getter = "getPhotoUrl")
    public String photoUrl;
    /**
     * The new photo URI for the user.
     */
    public Uri photoUri;
    /**
     * Whether or not the display name should be removed from the user.
     */
    @SafeParcelable.Field(id = 4, getter = "shouldRemoveDisplayName")
    public boolean removeDisplayName;
    /**
     * Whether or not the display photo should be removed from the user.
     */
    @SafeParcelable.Field(id = 5, getter = "shouldRemovePhotoUri")
    public boolean removePhotoUri;

    @SafeParcelable.Constructor
    public UserProfileChangeRequest(@SafeParcelable.Param(id = 2) String displayName,
                             @SafeParcelable.Param(id = 3) String photoUrl, @SafeParcelable.Param(id = 4) boolean removeDisplayName,
                             @SafeParcelable.Param(id = 5) boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
        // A null or empty photoUrl leaves photoUri null; otherwise the string is parsed as given
        // into a Uri.
        this.photoUri = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is passed to finishObjectHeader, which fills in the
        // object's size, so these two calls must enclose all the field writes.
        int parcelableSize = SafeParcelWriter.beginObjectHeader(parcel);
        // With false, a null string is left out of the parcel rather than written as a null entry.
        SafeParcelWriter.writeString(parcel, 2, this.displayName, false);
        SafeParcelWriter.writeString(parcel, 3, this.photoUrl, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.removeDisplayName);
        SafeParcelWriter.writeBoolean(parcel, 5, this.removePhotoUri);
        SafeParcelWriter.finishObjectHeader(parcel, parcelableSize);
    }

}
