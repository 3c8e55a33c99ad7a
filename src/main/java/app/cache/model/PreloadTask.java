/*
 * Shared Runnable that asks AppContext to preload each ModelType in declaration order, on
 * whichever thread runs it.
 */
package app.cache.model;

import app.common.AppContext;

public final class PreloadTask implements Runnable {
    public static final PreloadTask instance = new PreloadTask();

    @Override
    public final void run() {
        ModelType[] types = ModelType.values();
        int index = 0;

        for (int count = types.length; index < count; ++index) {
            AppContext.preloadModel(types[index]);
        }

    }
}
