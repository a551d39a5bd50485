/*
 * Holds one static integer resource id in non-instantiable nested holder classes.
 */
package com.sdk.base;

public final class AppResources {
    private AppResources() {
    }

    public static final class ResourceIds {
        public static final int resourceId = 2131361793;

        private ResourceIds() {
        }
    }
}
