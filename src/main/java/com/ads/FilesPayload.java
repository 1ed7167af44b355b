/*
 * Value object that pairs a read-only list of crash report file entries with an org id that may be
 * null. It provides equals, hashCode and toString over both fields.
 */
package com.ads;

public final class FilesPayload extends CrashReport.FileSet {
    public final ReadOnlyList<CrashReport.FileSet.Entry> files;
    public final String orgId;

    public FilesPayload(ReadOnlyList<CrashReport.FileSet.Entry> files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    public ReadOnlyList<CrashReport.FileSet.Entry> getFiles() {
        return this.files;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReport.FileSet) {
            FilesPayload filesPayload = (FilesPayload) obj;
            if (!this.files.equals(filesPayload.files)) {
                return false;
            }
            // A null orgId matches only another null orgId, while a non-null one is compared with
            // String.equals.
            if (this.orgId == null) {
                if (filesPayload.orgId != null) {
                    z = false;
                }
            } else if (!this.orgId.equals(filesPayload.orgId)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public int hashCode() {
        int hashCode;
        int hashCode2 = this.files.hashCode();
        // A null orgId contributes 0 to the hash, in line with the null handling in equals.
        if (this.orgId == null) {
            hashCode = 0;
        } else {
            hashCode = this.orgId.hashCode();
        }
        // Computes ((filesHash ^ 1000003) * 1000003) ^ orgIdHash. The product can overflow int,
        // and Java wraps it silently, so equal objects still get equal hashes.
        return ((hashCode2 ^ 1000003) * 1000003) ^ hashCode;
    }

    public String toString() {
        return "FilesPayload{files=" + this.files + ", orgId=" + this.orgId + "}";
    }
}
