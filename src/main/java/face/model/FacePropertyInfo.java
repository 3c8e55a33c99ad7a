/*
 * A plain holder for face attributes: age, gender, race with per-race probabilities, and the face
 * rectangle. Race.fromValue maps an integer code back to a Race.
 */
package face.model;

import android.graphics.RectF;

import java.util.Map;

import app.util2.StringBuilders;

public class FacePropertyInfo {

    public int age;
    public Gender gender;
    public Race race;
    public Map<Race, Float> raceProbability;

    public RectF faceRect;

    @Override
    public String toString() {
        // gender and race are read through name(), so both must be set before toString is called.
        return StringBuilders.appendString("FacePropertyInfo{age=").append(age)
                .append(", gender=").append(gender.name())
                .append(", race=").append(race.name())
                .append(", raceProbability=").append(raceProbability)
                .append(", rectF=").append(faceRect)
                .append('}')
                .toString();
    }

    public enum Gender {
        male, female;
    }

    public enum Race {
        White(0), Black(1), Asian(2), Indian(3), Other(4);

        private int value = 0;

        Race(int value) {
            this.value = value;
        }

        /**
         * fromValue scans all constants linearly, and any unknown code falls back to Other. For
         * example, 2 gives Asian, while 9 and 4 both give Other.
         */
        public static Race fromValue(int value) {
            for (Race race : Race.values()) {
                if (race.value == value) {
                    return race;
                }
            }
            return Other;
        }

    }

}
