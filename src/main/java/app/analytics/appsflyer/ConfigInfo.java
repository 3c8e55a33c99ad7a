/*
 * Lists attribution channel kinds, each with a saved integer code and a separate priority that
 * decides whether a new attribution may overwrite the saved one.
 */
package app.analytics.appsflyer;

public enum ConfigInfo
{
    Type_UnknowUser(-2, -2),
    Type_OriginUser(-1, -1),
    Type_OriginCapUser(0, 0),
    Type_NonOriginCapUser(7, 1),
    Type_GAUser(1, 2),
    Type_NonAdwordsUser(6, 3),
    Type_AdwordsUser(4, 4),
    Type_NonFBUser(3, 5),
    Type_FBUser(2, 6);

    private int value;
    /**
     * A higher priority wins: ListenerRegistry overwrites saved data only when the new priority is
     * strictly greater, so Type_FBUser (6) replaces Type_GAUser (2) but not the reverse.
     */
    private int priority;

    private ConfigInfo(int value, int priority) {
        this.value = value;
        this.priority = priority;
    }

    public static ConfigInfo fromValue(int value) {
        ConfigInfo[] infos = values();
        int length = infos.length;

        for(int i = 0; i < length; ++i) {
            ConfigInfo ui = infos[i];
            if (ui.value == value) {
                return ui;
            }
        }

        // Unmatched codes, including the -100 default, get the lowest priority (-2), so any
        // attribution outranks them.
        return Type_UnknowUser;
    }

    public int getPriority() {
        return priority;
    }

    public int getValue() {
        return value;
    }
}
