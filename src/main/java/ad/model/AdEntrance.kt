/*
 * Maps each ad entrance to a numeric code and a virtual id string. The virtual ids are not unique:
 * EditFeed and AlbumFeed both use 1014.
 */
package ad.model

/**
 * 广告入口的Id与广告虚拟ID的映射。
 *
 */
enum class AdEntrance(val code: Int, val virtualId: String) {
    /**开屏*/
    Splash(1, "1009"),

    /**功能解锁*/
    FunctionUnlock(2, "1010"),

    CloseSubscribeActivityInteraction(3, "1008"),

    CloseEditActivityInteraction(4, "1011"),

    EditFeed(5, "1014"),

    AlbumFeed(6, "1014"),

    /**首次启动开屏*/
    FirstSplash(7, "1005"),

    Language(8, "1020"),
}
