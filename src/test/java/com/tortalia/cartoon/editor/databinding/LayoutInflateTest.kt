package com.tortalia.cartoon.editor.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.tortalia.cartoon.editor.R
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflateTest {

    // Every binding in the build inflates its layout and finds each view it requires.
    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val bindings: List<(LayoutInflater) -> ViewBinding> = listOf(
            ActivityCrBinding::inflate, ActivityPalmCaptureBinding::inflate, ActivityPhotoAlbumBinding::inflate,
            ActivityPhotoCropBinding::inflate, ActivityRcBinding::inflate, ActivityRpBinding::inflate,
            ActivityRxBinding::inflate, ActivitySettingsBinding::inflate, ActivitySplashBinding::inflate,
            ActivitySplashOpenAdsBinding::inflate, ActivitySubscribeBinding::inflate,
            ArrowAnimationBtnLayoutBinding::inflate, BannerFiveItemBinding::inflate, BannerPhotoItemBinding::inflate,
            ColorGroupListItemBinding::inflate, ColorListItemBinding::inflate, CustomAlertDialogBinding::inflate,
            CustomCameraActivityBinding::inflate, CustomLoadingDialogBinding::inflate, DialogPlCancelBinding::inflate,
            DialogReviewUnlockBinding::inflate, DialogSwapLoadingBinding::inflate,
            EditFunctionPanelListItemBinding::inflate, EditFunctionPanelListItemDeviderBinding::inflate,
            FragmentArtFilterBinding::inflate, FragmentBgBinding::inflate, FragmentHomePictureBinding::inflate,
            FragmentHomeVideoBinding::inflate, FragmentLookupFilterBinding::inflate, FragmentModifyBinding::inflate,
            FragmentTemplateBinding::inflate, GroupListItemBinding::inflate, HomeNetworkTipsViewBinding::inflate,
            HomePictureLayoutBinding::inflate, HomeTemplateListItemBinding::inflate,
            HomeVideoListItemBinding::inflate, HomeVideoOverActivityBinding::inflate,
            ItemHomeBottomBarBinding::inflate, ItemSettingsMenuBinding::inflate, ItemSettingsSwitchBinding::inflate,
            ItemSwapResouceBinding::inflate, LanguageAdViewBinding::inflate, LanguageListItemBinding::inflate,
            LanguageSettingActivityBinding::inflate, LayoutCreateCanvasItemViewBinding::inflate,
            LayoutCreateCanvasViewBinding::inflate, LayoutCreateFeedbackViewBinding::inflate,
            LayoutCreateGenerateViewBinding::inflate, LayoutCreateLimitedViewBinding::inflate,
            LayoutCreateNsfwViewBinding::inflate, LayoutCreatePromptViewBinding::inflate,
            LayoutCreateResolutionViewBinding::inflate, LayoutCreateResultReportItemBinding::inflate,
            LayoutCreateStyleItemViewBinding::inflate, LayoutCreateStyleViewBinding::inflate,
            LayoutElementModifyViewBinding::inflate, LayoutHomeActionBarBinding::inflate,
            LayoutHomeScrollContentBinding::inflate, LayoutInspirationsContentViewBinding::inflate,
            LayoutInspirationsListItemViewBinding::inflate, LayoutInspirationsPageItemViewBinding::inflate,
            LayoutInspirationsPreviewViewBinding::inflate, LayoutInspirationsTabViewBinding::inflate,
            LayoutLikeViewBinding::inflate, LayoutPasterGroupItemBinding::inflate, LayoutPasterItemBinding::inflate,
            LayoutPlDesViewBinding::inflate, LayoutPlGuideViewBinding::inflate, LayoutPlPriceItemViewBinding::inflate,
            LayoutPlTipsViewBinding::inflate, LightAnimationBtnBinding::inflate, OverTemplateItemBinding::inflate,
            PageSevenBinding::inflate, PasterPageBinding::inflate,
            PhotoBgListItemBinding::inflate, PhotoEditAreaSelectViewBinding::inflate,
            PhotoEditListItemBinding::inflate, SubPriceBtnLayoutBinding::inflate,
            SubViewpagerItemLayoutBinding::inflate, SubscribeVagueCoverViewBinding::inflate,
            SuccessToastStyleOneBinding::inflate, SuccessToastStyleThreeBinding::inflate,
            SuccessToastStyleTwoBinding::inflate, TimerPageBinding::inflate, UserAgreementActivityBinding::inflate,
            UserFeedbackActivityBinding::inflate, UserPolicyActivityBinding::inflate, WidgetNoadPopBinding::inflate,
            WidgetPScoreBinding::inflate, WidgetRecognizingMaskViewBinding::inflate,
            WidgetRecognizingResultFailedBinding::inflate, WidgetRecognizingResultLabelBinding::inflate,
            WidgetRecognizingResultLineDescBinding::inflate, WidgetRecognizingResultScoreViewBinding::inflate,
            WidgetRecognizingScanViewBinding::inflate, WidgetRecognizingSubViewBinding::inflate,
            WidgetRecognizingTipsBinding::inflate, com.base.adlib.databinding.ActivityDebugAdRewardBinding::inflate,
            com.base.adlib.databinding.LayoutAdmobNativeExpress1Binding::inflate,
            com.base.adlib.databinding.LayoutAdmobNativeExpressLanBinding::inflate,
            com.base.adlib.databinding.LayoutDebugAdBannerBinding::inflate,
            com.base.adlib.databinding.LayoutDebugAdSmallBannerBinding::inflate,
        )
        val failures = bindings.mapNotNull { inflate ->
            runCatching { inflate(inflater).root!! }.exceptionOrNull()?.let { it.toString() }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
