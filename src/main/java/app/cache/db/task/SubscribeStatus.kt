/*
 * Integer codes read through getValue; DEFAULT's code is CountRecord's starting id.
 */
package app.cache.db.task

enum class SubscribeStatus(private val value: Int) {
  DEFAULT(1),
  SUBSCRIBE_SUCCESS(2),
  SHOW_ACCOUNT_RETENTION(3),
  LOAD_AD(4),
  LOAD_AD_PRE(1000),
  FUSING_AD(6),
  FaceSwapUse(200),
  SUBSCRIBE_CLOSE(8);

  fun getValue() = value

}
