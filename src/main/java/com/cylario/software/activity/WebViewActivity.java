/*
 * Opens the url extra in a WebView with JavaScript enabled, keeps link navigation inside the view
 * through a plain WebViewClient, and copies each page title into the title bar. Back, from the key
 * or the bar's button, steps back through the page history before it leaves the screen.
 */
package com.cylario.software.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.software.R;

/**
 * Shows a web page of the app (e.g. an anchor's page) given by the extra {@code url}, with its title
 * in the title bar.
 */
public class WebViewActivity extends AppCompatActivity {
  private WebView webView;

  public static void start(Context context, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    // Starting an activity from a non-activity context, such as the application, requires
    // FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    final TextView title = findViewById(R.id.activity_title);
    findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    webView = findViewById(R.id.web_view);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient());
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String pageTitle) {
        title.setText(pageTitle);
      }
    });
    webView.loadUrl(getIntent().getStringExtra("url"));
  }

  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) webView.goBack();
    else super.onBackPressed();
  }
}
