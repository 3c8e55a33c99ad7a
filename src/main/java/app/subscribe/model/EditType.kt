/*
 * Lists the entry points an edit or purchase flow can start from. Each constant carries a
 * lowercase string tag, and getValue returns it; for example, Setting gives "settings_adfree".
 */
package app.subscribe.model

enum class EditType(private val value: String) {
    FirstStart("fstart"),
    NormalStart("nfstart"),
    HomeIcon("homeicon"),
    FontIcon("fonticon"),
    Catalog("catalog"),

    PalmResult("palm_result"),

    Swap("swap"),

    CreateAddImg("create_add_img"),
    Canvas("canvas"),
    Resolution("resolution"),
    NsfwPop("nsfw_pop"),
    T2iPrompt("t2i_prompt"),
    I2iPrompt("i2i_prompt"),
    CreateBtn("create_button"),
    LimitPop("create_limit_pop"),

    EditBg("edit_bg"),
    EditSticker("edit_sticker"),
    EditTheme("edit_template"),
    EditArt("edit_art"),
    EditAge("edit_age"),
    EditFilter("edit_filter"),
    AiResult("ai_result"),

    AdFreePop("adfree_pop"),
    Setting("settings_adfree"),

    Retention("retention");

    fun getValue(): String {
        if (value == null) {
            return "unknown";
        }
        return value;
    }
}
