/*
 * Shows the terms of service in a full-screen WebView with JavaScript and DOM storage turned on.
 * It pads the layout by the status bar height through an insets listener and closes when
 * imageView2 is tapped. start is the entry point and uses a plain explicit intent with no extras.
 */
package com.tortalia.cartoon.editor.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.UserAgreementActivityBinding
import app.common.AppContext.getStatusBarHeight as getSize
import app.common.AppContext.afterCreate as setupAfterCreate
import app.common.AppContext.beforeCreate as setupBeforeCreate
import app.serverclock.ActivityHelper.applyInsets as dealPadding
import app.home.viewmodel.PlaceholderViewModel
import app.settings.AgreementPaddingListener

class AgreementActivity : BaseBindingModelActivity<UserAgreementActivityBinding, PlaceholderViewModel>(),
    View.OnClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }



    /**
     * Only imageView2 is registered with this listener, so other views never reach here.
     */
    override fun onClick(v: View) {
        if (v === binding.imageView2) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupBeforeCreate(this)
        super.onCreate(savedInstanceState)
        setupAfterCreate(this)
        val size: Int = getSize(this)
        // The status bar height is read once and handed to AgreementPaddingListener through
        // applyInsets.
        dealPadding(this, AgreementPaddingListener(this, size))
        val webSettings: WebSettings = binding.webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        // 启用DOM存储API
        webSettings.setDomStorageEnabled(true)
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of an
        // external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        // The page loads on every onCreate, so a recreated activity fetches it again.
        binding.webView.loadUrl("https://www.studio.example/html/android/termsofservice.html")
        binding.imageView2.setOnClickListener(this)

    }
}
