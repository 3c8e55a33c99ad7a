/*
 * Empty marker interface with no methods, implemented by AdCache.
 */
package ad.cache;

public interface CacheSlot {
}
