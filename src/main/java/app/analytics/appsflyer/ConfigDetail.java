/*
 * Lists user kinds, each with a fixed integer code that is saved to preferences. fromValue turns a
 * saved code back into a constant by linear search and returns Type_Unknow for any code that
 * matches none.
 */
package app.analytics.appsflyer;

public enum ConfigDetail
{
    Type_Unknow(-1),
    Type_Physical(0),
    Type_Quqntity(1),
    Type_BuyingUser(2);

    private int value;

    private ConfigDetail(int value) {
        this.value = value;
    }

    public static ConfigDetail fromValue(int value) {
        ConfigDetail[] details = values();
        int length = details.length;

        for(int i = 0; i < length; ++i) {
            ConfigDetail ut = details[i];
            if (ut.value == value) {
                return ut;
            }
        }

        // ConfigManager reads -100 when nothing has been saved, and that value ends up here.
        return Type_Unknow;
    }

    public int getValue() {
        return value;
    }
}
