/*
 * Organization value identified by clsId alone: equality compares clsId with any Organization's
 * getClsId, and hashCode and toString derive from the same field.
 */
package com.ads;

public final class OrganizationInfo extends CrashReport.Session.Application.Organization {
    public String clsId;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CrashReport.Session.Application.Organization) {
            // clsId must be non-null here and in hashCode, or a NullPointerException is thrown.
            return clsId.equals(((CrashReport.Session.Application.Organization) o).getClsId());
        }
        return false;
    }

    @Override
    public String getClsId() {
        return clsId;
    }

    @Override
    public int hashCode() {
        return clsId.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString() {
        return CommonUtils.appendToString(CommonUtils.newBuilder("Organization{clsId="), clsId, "}");
    }
}
