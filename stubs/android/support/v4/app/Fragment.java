/*
 * Stand-in for the support library's android.support.v4.app.Fragment (Maven Central serves only
 * support-v4 r7, whose Fragment has no getContext()): the framework android.app.Fragment under the
 * support name, so its hosts put it with getFragmentManager().
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
