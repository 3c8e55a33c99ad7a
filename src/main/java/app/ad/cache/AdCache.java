/*
 * Declares a generic ad cache contract: an enable switch, a capacity, single and bulk insertion,
 * and queries, replacements and timestamp updates keyed by ad spec id.
 */
package app.ad.cache;

import java.util.List;

/**
 * 缓存接口
 */
public interface AdCache<T> {

    boolean isEnabled();

    void setEnabled(boolean enable);

    void setCapacity(int capacity);

    void put(T object);

    void addAll(List<T> cacheList);

    int size();

    List<T> queryAds(int adSpecId, String additionalData);

    void replaceAll(List<T> cacheList, int adSpecId, long loadTime);

    void updateTimestamp(int adSpecId, long loadTime);

}
