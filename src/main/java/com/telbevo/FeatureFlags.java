/*
 * Holds four static on/off switches, all set to false; two are boxed Boolean.
 */
package com.telbevo;

public final class FeatureFlags {

    public static final Boolean flagOne = false;
    public static final Boolean flagTwo = false;
    public static final boolean drawerEnabled = false;
    public static final boolean genericAskDocName = false;

}
