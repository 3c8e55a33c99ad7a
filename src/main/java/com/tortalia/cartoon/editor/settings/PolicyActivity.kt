package com.tortalia.cartoon.editor.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.UserPolicyActivityBinding
import core.android.view.ext.getSize
import core.android.view.ext.setupAfterCreate
import core.android.view.ext.setupBeforeCreate
import core.client.app.main.helper.dealPadding
import app.settings.PolicyPaddingListener

/**
 * Shows the privacy policy page in a WebView. Only the back icon is handled and it closes the
 * screen.
 */
class PolicyActivity : BaseBindingModelActivity<UserPolicyActivityBinding, Any>(),
    View.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PolicyActivity::class.java)
            context.startActivity(intent)

        }
    }

    override fun onClick(v: View) {
        if (v === binding2.backIcon) {
            finish()
        }
    }

    /**
     * Same before/after-super setup order as the other settings screens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupBeforeCreate(this)
        super.onCreate(savedInstanceState)
        setupAfterCreate(this)

        val size: Int = getSize(this)
        dealPadding(this, PolicyPaddingListener(this, size))
        val webSettings: WebSettings = binding2.webView.getSettings()
        // JavaScript and DOM storage are both on for the loaded page.
        webSettings.setJavaScriptEnabled(true)
        // 启用DOM存储API
        webSettings.setDomStorageEnabled(true)
        // A plain WebViewClient keeps link navigation inside this WebView rather than opening a
        // browser.
        binding2.webView.webViewClient = WebViewClient()
        binding2.webView.isVerticalScrollBarEnabled = false
        binding2.webView.isHorizontalScrollBarEnabled = false
        binding2.webView.loadUrl("https://www.studio.example/html/android/privacypolicy.html")
        // Handled in onClick, which reacts only to backIcon.
        binding2.backIcon.setOnClickListener(this)
    }
}
