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
            ActivityPalmCaptureBinding::inflate, ActivitySubscribeBinding::inflate, BannerPhotoItemBinding::inflate,
            CustomCameraActivityBinding::inflate, CustomLoadingDialogBinding::inflate,
            EditFunctionPanelListItemDeviderBinding::inflate, FragmentBgBinding::inflate, FragmentHomeVideoBinding::inflate,
            FragmentTemplateBinding::inflate, HomeNetworkTipsViewBinding::inflate, HomeTemplateListItemBinding::inflate,
            HomeVideoListItemBinding::inflate, LayoutCreateGenerateViewBinding::inflate, UserAgreementActivityBinding::inflate,
            UserFeedbackActivityBinding::inflate, UserPolicyActivityBinding::inflate, WidgetRecognizingMaskViewBinding::inflate,
            ActivityPhotoCropBinding::inflate, ItemHomeBottomBarBinding::inflate, LayoutElementModifyViewBinding::inflate,
            LayoutHomeActionBarBinding::inflate, LayoutInspirationsPageItemViewBinding::inflate, OverTemplateItemBinding::inflate,
            PasterPageBinding::inflate, PhotoBgListItemBinding::inflate, WidgetPScoreBinding::inflate,
            WidgetRecognizingScanViewBinding::inflate,
            com.base.adlib.databinding.ActivityDebugAdRewardBinding::inflate,
            com.base.adlib.databinding.LayoutDebugAdBannerBinding::inflate,
            com.base.adlib.databinding.LayoutDebugAdSmallBannerBinding::inflate,
            com.base.adlib.databinding.LayoutAdmobNativeExpress1Binding::inflate,
            com.base.adlib.databinding.LayoutAdmobNativeExpressLanBinding::inflate,
        )
        val failures = bindings.mapNotNull { inflate ->
            runCatching { inflate(inflater).root!! }.exceptionOrNull()?.let { it.toString() }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
