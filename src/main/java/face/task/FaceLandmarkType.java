/*
 * Lists four kinds of face landmark result: BOX, PROPERTY, POINT_106 and POINT_276.
 */
package face.task;

public enum FaceLandmarkType {

    BOX, PROPERTY, POINT_106, POINT_276;

}
