// Stand-in for the Facebook Audience Network SDK, which this build cannot have: only the members the app calls.
package com.facebook.ads;

/**
 * An ad that the listener callbacks report on.
 */
public interface Ad {
}
