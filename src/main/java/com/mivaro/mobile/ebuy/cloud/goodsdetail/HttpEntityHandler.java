/*
 * Fetches a product description page and hands its body to a UI handler as text. Replies go to
 * parseEntity, which gunzips the body when the Content-Encoding header says gzip and otherwise
 * decodes it with EntityUtils. It then sends 6144 with the text, 6146 for an empty body, or 6145
 * on a read or parse failure; handleError also sends 6145.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.ProductDescRequest;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class HttpEntityHandler implements HttpResponseHandler {

    private Handler handler;
    public final String contentType = "text/html";
    public final String charset = "utf-8";

    public HttpEntityHandler(Handler handler) {
        this.handler = handler;
    }

    public void submitRequest(String partNumber, String cataenryId, String catalogId) {
        ProductDescRequest request = new ProductDescRequest(this);
        request.setProductDescArgs(partNumber, cataenryId, catalogId);
        request.executeAsync();
    }

    @Override
    public void handleError(int code, String msg, Object... args) {
        handler.sendEmptyMessage(6145);
    }

    @Override
    public void parseEntity(HttpEntity entity, Object... args) {

        String content;
        // Obtained before the try block so that every path, including both catches, ends by
        // sending it.
        Message message = handler.obtainMessage();
        try {
            Header encoding = entity.getContentEncoding();
            // equalsIgnoreCase lets "GZIP" and other casings match too.
            if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                InputStream is = new GZIPInputStream(entity.getContent());
                content = ActivityNavigator.readString(is);
            } else {
                content = EntityUtils.toString(entity);
            }
            // 空内容或特定哈希值的内容视为无记录
            if (content != null && !(content.hashCode() == 829170944 || content.equals(""))) {
                message.obj = content;
                message.what = 6144;
            } else {
                message.what = 6146;
            }

        } catch (ParseException e) {
            LogUtil.logError("ParseException", e.getMessage());
            message.what = 6145;
        } catch (IOException e) {
            LogUtil.logError("IOException", e.getMessage());
            message.what = 6145;
        }
        handler.sendMessage(message);
    }

}
