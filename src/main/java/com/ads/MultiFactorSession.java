/*
 * Carries a multi-factor sign-in state (an id token, a pending credential and phone factor infos)
 * that can be written to and rebuilt from an Android Parcel. Field ids 1 to 3 in the annotations,
 * the constructor params and writeToParcel must stay aligned, because the reader maps each stored
 * id back to a constructor argument.
 */
package com.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

@SafeParcelable.Class(creator = "DefaultMultiFactorSessionCreator")
public final class MultiFactorSession extends BaseMultiFactorSession {

  @SafeParcelable.Field(getter = "getIdToken", id = 1)
  public String idToken;
  @SafeParcelable.Field(getter = "getPendingCredential", id = 2)
  public String pendingCredential;
  @SafeParcelable.Field(getter = "getPhoneMultiFactorInfoList", id = 3)
  public List<PhoneMultiFactorInfo> phoneMultiFactorInfoList;

  /**
   * Rebuilds the object when a parcel is read; each Param id pairs with the Field id of the same
   * value.
   */
  @SafeParcelable.Constructor
  public MultiFactorSession(@SafeParcelable.Param(id = 1) String idToken, @SafeParcelable.Param(id = 2) String pendingCredential,
      @SafeParcelable.Param(id = 3) List<PhoneMultiFactorInfo> phoneMultiFactorInfoList) {
    this.idToken = idToken;
    this.pendingCredential = pendingCredential;
    this.phoneMultiFactorInfoList = phoneMultiFactorInfoList;
  }

  public MultiFactorSession() {
  }

  /**
   * Throws before building anything if the list is null or the credential is null or empty. Only
   * phone entries are kept, so [phone A, other B, phone C] yields [A, C]; idToken stays null.
   */
  public static MultiFactorSession fromInfoList(
      List<MultiFactorInfo> multiFactorInfoList, String pendingCredential) {
    Preconditions.checkNotNull(multiFactorInfoList);
    Preconditions.checkNotEmpty(pendingCredential);

    MultiFactorSession session = new MultiFactorSession();
    session.phoneMultiFactorInfoList = new ArrayList<>();
    for (MultiFactorInfo info : multiFactorInfoList) {
      if (info instanceof PhoneMultiFactorInfo) {
        session.phoneMultiFactorInfoList.add((PhoneMultiFactorInfo) info);
      }
    }
    session.pendingCredential = pendingCredential;
    return session;
  }

  /**
   * Parcelable lookup requires this static field to be named CREATOR.
   */
  public static final Parcelable.Creator<MultiFactorSession> CREATOR = new DefaultMultiFactorSessionCreator();

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The header start position is kept so finishObjectHeader can write the total size once all
    // fields are out.
    int defaultDataStart = SafeParcelWriter.beginObjectHeader(out);
    // The false flag means a null field is left out of the parcel, so on reading it keeps its
    // default instead of an explicit null.
    SafeParcelWriter.writeString(out, 1, this.idToken, false);
    SafeParcelWriter.writeString(out, 2, this.pendingCredential, false);
    SafeParcelWriter.writeTypedList(out, 3, this.phoneMultiFactorInfoList, false);
    SafeParcelWriter.finishObjectHeader(out, defaultDataStart);
  }
}
