/*
 * Base for safe-parcelable types that can also render themselves as a JSONObject.
 */
package com.ads;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

public abstract class JsonSafeParcelable extends AbstractSafeParcelable {

    public abstract JSONObject toJson();
}
