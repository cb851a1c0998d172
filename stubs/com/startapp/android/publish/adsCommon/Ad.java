/* Stand-in for the StartApp ad SDK's ad type, handed to AdDisplayListener. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
