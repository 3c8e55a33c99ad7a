/*
 * Connects a generic video control callback to the reward video activity, reading and steering
 * playback through the activity's tracker q_2, its state p and its layout o_2. getState turns
 * activity flags into numeric codes. onProgress turns numeric event codes into play, pause,
 * resume, release or restart. onFinish reuses the skip button's click. Errors thrown while pausing
 * or resuming are caught and ignored.
 */
package ad.landing.listeners;

import android.view.View;

import app.ad.core.main.common.control.VideoControlCallback;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

/**
 * 视频广告播放控制类
 */
public class RewardVideoControl implements VideoControlCallback {

    public final TTBaseVideoActivity activity;

    public RewardVideoControl(TTBaseVideoActivity ttBaseVideoActivity) {
        this.activity = ttBaseVideoActivity;
    }

    @Override
    public int getState() {
        if (activity.p.isReady) {
            return 4;
        }
        if (activity.p.isPaused) {
            return 5;
        }
        if (activity.q_2.playerController != null && activity.q_2.playerController.isCompleted()) {
            return 1;
        }
        if (activity.q_2.isPlaying()) {
            return 2;
        }
        // A paused tracker also reaches this line and reports 3.
        activity.q_2.isPaused();
        return 3;
    }

    @Override
    public void setState(int state) {
        activity.r0 = state;
    }

    @Override
    public void onStart() {
        if (activity.o_2.topProxyLayout != null) {
            if (activity.o_2.topProxyLayout.a != null) {
                activity.o_2.topProxyLayout.a.reset();
            }
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        // The show call happens only when isVisible differs from the activity's v; passing the
        // same value does nothing.
        if (activity.v != isVisible) {
            if (activity.o_2.topProxyLayout != null) {
                if (activity.o_2.topProxyLayout.a != null) {
                    activity.o_2.topProxyLayout.a.show();
                }
            }
        }
    }

    @Override
    public void onProgress(int event) {
        // Events 1 and 5 call h(0, false) only when the tracker is neither playing nor paused.
        if (event == 1) {
            if (!this.activity.q_2.isPlaying() && !this.activity.q_2.isPaused()) {
                this.activity.h(0, false);
            }
        } else if (event == 2) {
            app.ad.core.main.component.reward.player.TouchTimeTracker touchTimeTracker = this.activity.q_2;
            try {
                if (touchTimeTracker.isPlaying()) {
                    // userPaused marks the pause as requested through this control; event 3 clears
                    // it before resuming.
                    touchTimeTracker.userPaused = true;
                    touchTimeTracker.pause();
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        } else if (event == 3) {
            app.ad.core.main.component.reward.player.TouchTimeTracker touchTimeTracker = this.activity.q_2;
            if (!this.activity.z_2.get()) {
                this.activity.C.get();
            }
            try {
                touchTimeTracker.userPaused = false;
                // A tracker flagged for restart is reset and restarted on the activity instead of
                // being resumed, and the method returns early.
                if (touchTimeTracker.needsRestart) {
                    touchTimeTracker.resetPlayer();
                    touchTimeTracker.restartPlayer(this.activity);
                    return;
                }
                if (touchTimeTracker.isPaused()) {
                    touchTimeTracker.resume();
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        } else if (event == 4) {
            app.ad.core.main.component.reward.player.TouchTimeTracker touchTimeTracker = this.activity.q_2;
            app.media.player.core.api.video.engine.control.MediaPlayerController mediaPlayerController = touchTimeTracker.playerController;
            if (mediaPlayerController != null) {
                mediaPlayerController.release();
                // Clearing the reference makes later release events do nothing and makes getState
                // skip the completion check.
                touchTimeTracker.playerController = null;
            }
        } else {
            if (event != 5) {
                return;
            }
            if (!this.activity.q_2.isPlaying() && !this.activity.q_2.isPaused()) {
                this.activity.h(0, false);
            }
        }
    }

    @Override
    public long getDuration() {
        return this.activity.q_2.duration;
    }

    @Override
    public void onFinish() {
        TTBaseVideoActivity ttBaseVideoActivity = this.activity;
        // With no layout or no skip view nothing happens.
        if (ttBaseVideoActivity.m_2 != null) {
            View skipView = ttBaseVideoActivity.m_2.skipView;
            if (skipView != null) {
                skipView.performClick();
            }
        }
    }

    @Override
    public void onRelease() {
        this.activity.o();
    }

}
