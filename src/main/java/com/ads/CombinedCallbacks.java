package com.ads;

/**
 * Joins the connection and failure callbacks in one type and adds no methods.
 */
@Deprecated
public interface CombinedCallbacks extends ConnectionCallbacks, ConnectionFailedListener {}
