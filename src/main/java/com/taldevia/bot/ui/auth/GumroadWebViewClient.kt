/*
 * WebView client for the subscription-expired screen. It hides the progress bar whenever a page
 * finishes loading, and it decides for each request whether the WebView keeps the URL or hands it
 * to another app.
 */
package com.taldevia.bot.ui.auth

import android.content.Intent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/** Hides loading spinner; keeps in-app navigation; opens other schemes externally. */
private class GumroadWebViewClient(
    private val progress: ProgressBar,
    private val activity: SubscriptionExpiredActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        progress.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A request without a URL is left to the WebView by returning false.
        val uri = request?.url ?: return false
        val scheme = uri.scheme ?: ""
        if (scheme != "http" && scheme != "https") {
            // Returning true tells the WebView to stop. If startActivity throws, for example
            // because no app matches, false lets the WebView try the URL itself.
            return try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                true
            } catch (_: Exception) {
                false
            }
        }
        // http and https URLs stay inside the WebView.
        return false
    }
}
