/*
 * Turns the raw touch data of a click on a banner creative into a ClickInfo. calculateMeta
 * converts the down and up coordinates to screen pixels relative to the touch container. When
 * dynamic click info is set, it supplies the times and the clicked area, and the remaining click
 * details are copied into the builder unchanged. coordinateMode selects dp conversion (0) or raw
 * values, and every call resets it to 0.
 */
package app.ad.nativeexpress.render;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import app.ad.sdk.core.main.click.CreativeClickListener;
import app.ad.sdk.core.main.click.TouchTracker;
import app.ad.sdk.core.main.model.AdInfo;
import app.ad.sdk.core.main.model.ClickInfo;
import app.ad.sdk.core.main.model.DynamicClickInfo;
import app.ad.sdk.core.main.settings.DeviceSettings;
import app.ad.sdk.core.util.ViewUtils;

import org.json.JSONObject;

public class BannerMaterialRenderer extends CreativeClickListener {
    public BannerMaterialRenderer(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull String codeId, int i) {
        super(context, adInfo, codeId, i);
    }

    /**
     * The two long parameters become the click's down and up times.
     */
    @Override
    public ClickInfo calculateMeta(float downX, float downY, float upX, float upY, SparseArray<TouchTracker.TouchPoint> extras, long widthAdjustment, long heightAdjustment, View touchContainer, View directClickView, String clickArea, float clickInterval, int touchAreaWidth, float touchAreaHeight, int clickType, JSONObject clickInfo) {
        float mDownX;
        float mDownY;
        float mUpX;
        float mUpY;
        int[] viewLocation;
        int locationX = 0;
        int locationY = 0;

        int[] touchContainerViewLoc = ViewUtils.getLocationOnScreen(touchContainer);
        // With no valid two-element location, the coordinates pass through unchanged and locationX
        // and locationY stay 0. containerLocation keeps whatever getLocationOnScreen returned.
        if (touchContainerViewLoc == null || touchContainerViewLoc.length != 2) {
            viewLocation = touchContainerViewLoc;
            mDownX = downX;
            mDownY = downY;
            mUpX = upX;
            mUpY = upY;
        } else {
            locationX = touchContainerViewLoc[0];
            locationY = touchContainerViewLoc[1];
            // Coordinates reported in dp are converted to screen pixels
            if (coordinateMode == 0) {
                // Example: with the container at (100, 200) and dipToPx giving 20 for 10 dp, a
                // downX of 10 becomes 100 + 20 - 0.5 = 119.5.
                mDownX = locationX + ViewUtils.dipToPx(context, downX) - 0.5f;
                mDownY = locationY + ViewUtils.dipToPx(context, downY) - 0.5f;
                mUpX = locationX + ViewUtils.dipToPx(context, upX) - 0.5f;
                mUpY = locationY + ViewUtils.dipToPx(context, upY) - 0.5f;
            } else {
                mDownX = downX;
                mDownY = downY;
                mUpX = upX;
                mUpY = upY;
            }
            viewLocation = touchContainerViewLoc;
        }
        DynamicClickInfo dynamicInfo = this.dynamicClickInfo;
        // Whenever dynamic click info is set, its times override the parameters.
        if (dynamicInfo != null) {
            widthAdjustment = dynamicInfo.downTime;
            heightAdjustment = dynamicInfo.upTime;
        }
        // Without dynamic click info, clickLocation and clickSize stay {0, 0}.
        int[] uploadTouchContainerViewLoc = new int[2];
        int[] touchContainerViewSize = new int[2];
        if (this.dynamicClickInfo != null) {
            if (coordinateMode == 0) {
                // The converted offset is truncated to whole pixels and added to the container's
                // screen position. For example, a container at x 100 and an x of 10 dp that maps
                // to 20 px gives 120.
                uploadTouchContainerViewLoc[0] = locationX + (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.x);
                uploadTouchContainerViewLoc[1] = locationY + (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.y);
                touchContainerViewSize[0] = (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.width);
                touchContainerViewSize[1] = (int) ViewUtils.dipToPx(context, this.dynamicClickInfo.height);
            } else {
                uploadTouchContainerViewLoc[0] = this.dynamicClickInfo.x;
                uploadTouchContainerViewLoc[1] = this.dynamicClickInfo.y;
                touchContainerViewSize[0] = this.dynamicClickInfo.width;
                touchContainerViewSize[1] = this.dynamicClickInfo.height;
            }
            // A dynamic area whose width and height are both zero is replaced by the screen
            // location and size of the directly clicked view, if that view is given.
            if (touchContainerViewSize[0] == 0 && touchContainerViewSize[1] == 0 && directClickView != null) {
                uploadTouchContainerViewLoc = ViewUtils.getLocationOnScreen(directClickView);
                touchContainerViewSize = ViewUtils.getSize(directClickView);
            }
        }
        // Resetting here means a raw-coordinate mode set before a call applies only to that call.
        coordinateMode = 0;
        ClickInfo.Builder builder = new ClickInfo.Builder();
        builder.downX = mDownX;
        builder.downY = mDownY;
        builder.upX = mUpX;
        builder.upY = mUpY;
        builder.downTime = widthAdjustment;
        builder.upTime = heightAdjustment;
        builder.containerLocation = viewLocation;
        builder.clickLocation = uploadTouchContainerViewLoc;
        builder.containerSize = ViewUtils.getSize(touchContainer);
        builder.clickSize = touchContainerViewSize;
        builder.toolType = toolType;
        builder.deviceId = deviceId;
        builder.source = this.source;
        // The flag is 1 when DeviceSettings.enabled is set, otherwise 2.
        builder.deviceFlag = DeviceSettings.enabled ? 1 : 2;
        builder.touchPoints = extras;
        builder.clickArea = clickArea;
        builder.clickType = clickType;
        builder.clickInfo = clickInfo;
        return builder.build();
    }
}
