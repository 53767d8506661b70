package com.mivaro.mobile.paysdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 快捷支付协议页面
 */
public class QPayProtocolFragment extends BaseFragment {
    WebView mProtocolView;

    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment; this is how
     * the worker's result reaches loadUrl.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only a 404 selects the generic page; any other status, including -1 from a failed
            // request, loads the bank's own page.
            if (message.what == 404) {
                mProtocolView.loadUrl(ConfigNetwork.getInstance().respayUrl + "eppClientApp/bank/QuickPayment/SigningDoc/" + "EPPQuickPayment" + ".htm");
            } else {
                mProtocolView.loadUrl(ConfigNetwork.getInstance().respayUrl + "eppClientApp/bank/QuickPayment/SigningDoc/" + getArguments().getString("bankNameAbbr") + ".htm");
            }
        }
    };

    /**
     * 判断url链接是否正确
     *
     * @return 404错误时，返回404
     */
    final int getRespStatus(String url) {
        // Stays -1 when the request throws IOException, so callers see no 404 and go on loading.
        int responseCode = -1;
        try {
            // A HEAD request fetches only the status line and headers, not the page body.
            HttpHead request = new HttpHead(url);
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(request);
            StatusLine status = response.getStatusLine();
            responseCode = status.getStatusCode();
        } catch (IOException e) {
        }
        return responseCode;
    }

    /**
     * 页面初始化，绑定id
     */
    private void initView(View contentView) {
        mProtocolView = (WebView) contentView.findViewById(R.id.protocol);
    }

    /**
     * 设置webview
     */
    private void initWebView() {
        WebSettings webSettings = mProtocolView.getSettings();
        webSettings.getJavaScriptEnabled();
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true);
        mProtocolView.setFadingEdgeLength(0);
        mProtocolView.setHorizontalFadingEdgeEnabled(true);
        mProtocolView.setHorizontalScrollBarEnabled(true);
        // Pages are always fetched from the network rather than from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mProtocolView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressView.getInstance().dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page that starts loading shows the progress view, and onPageFinished
                // dismisses it.
                ProgressView.getInstance().showProgressView(getActivity());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (url.startsWith("http://")) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // The blocking HTTP call runs off the main thread, where Android does
                            // not allow network access.
                            final boolean notFound = getRespStatus(url) == 404;
                            // WebView methods must run on its UI thread, so the result is posted
                            // back to the view.
                            view.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (notFound) {
                                        // For a 404 the link is not loaded, and stopLoading halts
                                        // any load still in progress.
                                        view.stopLoading();
                                    } else {
                                        view.loadUrl(url);
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView not to load the URL itself; the code above does
                // the loading.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load rather than letting it proceed.
                handler.cancel();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
        // The availability check runs on a new thread; its result goes through handler, which does
        // the actual load.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                // 判断不同银行的协议url链接是否可用
                if (getRespStatus(ConfigNetwork.getInstance().respayUrl + "eppClientApp/bank/QuickPayment/SigningDoc/" + getArguments().getString("bankNameAbbr") + ".htm") == 404) {
                    // Otherwise what stays 0, which the handler treats as the bank page being
                    // available.
                    message.what = 404;
                }
                handler.sendMessage(message);
            }
        }).start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeadTitle(R.string.sdk_qpay_protocol_title);
        View contentView = inflater.inflate(R.layout.sdk_fragment_qpayprotocol_layout, container,
                false);
        interceptViewClickListener(contentView);
        initView(contentView);
        return contentView;
    }
}
