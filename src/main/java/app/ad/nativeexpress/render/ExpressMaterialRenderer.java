/*
 * Builds the ClickInfo for a click on an express creative, in the same way as the banner renderer
 * but based on BaseClickListener. Coordinates start as the raw values. They are converted from dp
 * to screen pixels only when the container's location is known and coordinateMode is 0. Dynamic
 * click info, when set, supplies the times and the clicked area, and every call ends by setting
 * coordinateMode back to 0.
 */
package app.ad.nativeexpress.render;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import app.ad.sdk.core.main.click.BaseClickListener;
import app.ad.sdk.core.main.click.TouchTracker;
import app.ad.sdk.core.main.model.AdInfo;
import app.ad.sdk.core.main.model.ClickInfo;
import app.ad.sdk.core.main.model.DynamicClickInfo;
import app.ad.sdk.core.main.settings.DeviceSettings;
import app.ad.sdk.core.util.ViewUtils;

import org.json.JSONObject;

public class ExpressMaterialRenderer extends BaseClickListener {
    public ExpressMaterialRenderer(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull String codeId, int i) {
        super(context, adInfo, codeId, i);
    }

    /**
     * widthAdjustment and heightAdjustment end up as the click's down and up times.
     */
    @Override
    public ClickInfo calculateMeta(float downX, float downY, float upX, float upY, SparseArray<TouchTracker.TouchPoint> extras, long widthAdjustment, long heightAdjustment, View touchContainer, View directClickView, String clickArea, float clickInterval, int touchAreaWidth, float touchAreaHeight, int clickType, JSONObject clickInfo) {
        int[] touchContainerViewLoc = ViewUtils.getLocationOnScreen(touchContainer);
        float mDownX = downX;
        float mDownY = downY;
        float mUpX = upX;
        float mUpY = upY;
        int locationX = 0;
        int locationY = 0;
        // An unknown or malformed location keeps the raw coordinates and leaves the offset at 0.
        // Dynamic areas are then placed at their converted dp values alone.
        if (touchContainerViewLoc != null && touchContainerViewLoc.length == 2) {
            locationX = touchContainerViewLoc[0];
            locationY = touchContainerViewLoc[1];
            // Coordinates reported in dp are converted to screen pixels
            if (coordinateMode == 0) {
                // The offset is added and 0.5 subtracted: a container at y 300 and a downY that
                // maps to 40 px gives 339.5.
                mDownX = locationX + ViewUtils.dipToPx(context, downX) - 0.5f;
                mDownY = locationY + ViewUtils.dipToPx(context, downY) - 0.5f;
                mUpX = locationX + ViewUtils.dipToPx(context, upX) - 0.5f;
                mUpY = locationY + ViewUtils.dipToPx(context, upY) - 0.5f;
            }
        }
        DynamicClickInfo dynamicInfo = this.dynamicClickInfo;
        if (dynamicInfo != null) {
            widthAdjustment = dynamicInfo.downTime;
            heightAdjustment = dynamicInfo.upTime;
        }
        int[] uploadTouchContainerViewLoc = new int[2];
        int[] touchContainerViewSize = new int[2];
        // Without dynamic click info both arrays stay zeroed, so the click area is reported as
        // location {0, 0} and size {0, 0}.
        if (this.dynamicClickInfo != null) {
            if (coordinateMode == 0) {
                uploadTouchContainerViewLoc[0] = locationX + (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.x);
                uploadTouchContainerViewLoc[1] = locationY + (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.y);
                // Any fractional pixel result is truncated toward zero by the int cast.
                touchContainerViewSize[0] = (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.width);
                touchContainerViewSize[1] = (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.height);
            } else {
                uploadTouchContainerViewLoc[0] = this.dynamicClickInfo.x;
                uploadTouchContainerViewLoc[1] = this.dynamicClickInfo.y;
                touchContainerViewSize[0] = this.dynamicClickInfo.width;
                touchContainerViewSize[1] = this.dynamicClickInfo.height;
            }
            // The area is replaced by the clicked view's bounds only when width and height are
            // both 0. A zero width with a nonzero height is kept.
            if (touchContainerViewSize[0] == 0 && touchContainerViewSize[1] == 0 && directClickView != null) {
                uploadTouchContainerViewLoc = ViewUtils.getLocationOnScreen(directClickView);
                touchContainerViewSize = ViewUtils.getSize(directClickView);
            }
        }
        coordinateMode = 0;
        ClickInfo.Builder builder = new ClickInfo.Builder();
        builder.downX = mDownX;
        builder.downY = mDownY;
        builder.upX = mUpX;
        builder.upY = mUpY;
        builder.downTime = widthAdjustment;
        builder.upTime = heightAdjustment;
        // May be null, or not two elements long, when the location lookup failed.
        builder.containerLocation = touchContainerViewLoc;
        builder.clickLocation = uploadTouchContainerViewLoc;
        builder.containerSize = ViewUtils.getSize(touchContainer);
        builder.clickSize = touchContainerViewSize;
        builder.toolType = toolType;
        builder.deviceId = deviceId;
        builder.source = this.source;
        builder.deviceFlag = DeviceSettings.enabled ? 1 : 2;
        builder.touchPoints = extras;
        builder.clickArea = clickArea;
        builder.clickType = clickType;
        builder.clickInfo = clickInfo;
        return builder.build();
    }
}
