/* Stand-in for the StartApp ad SDK, which cannot be had here: it serves no ad. */
package com.startapp.android.publish;

public interface Ad {
}
