/*
 * Takes the page name from the runtime class, so a subclass reports its own name.
 */
package app.core.common.util;

import android.support.v4.app.Fragment;

public class PageNameUtil {

    /** The analytics name of a page: its class's simple name. */
    public static String getPageName(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }
}
