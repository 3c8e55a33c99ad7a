/*
 * Lists subscription scenes, each bound to a fixed string key that getValue returns, such as Hg to
 * "hg_sub".
 */
package app.subscribe.model

enum class SubscribeScene(private val value: String) {
    Hg("hg_sub"),
    GeneralAuto("general_first_auto"),
    GeneralNormal("general_page_sub"),
    GeneralPop("general_pop_sub"),
    OneTimePage("onetime_page");

    fun getValue(): String {
        return value;
    }
}
