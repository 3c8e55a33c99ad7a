/*
 * Holds one scored reading for display: the score as whole-number text, a description and a list
 * of labels.
 */
package app.palm.result;

import app.util2.StringBuilders;

import java.util.ArrayList;

public class Fortune {
    public String scoreText;
    public String description;
    public ArrayList<String> labels;

    public Fortune(float score, String description, ArrayList<String> labels) {
        // The float score is cast to int before it is appended, so the fraction is dropped: 87.9f
        // becomes "87".
        this.scoreText = StringBuilders.appendString("").append((int) score).toString();
        this.description = description;
        this.labels = labels;
    }
}
