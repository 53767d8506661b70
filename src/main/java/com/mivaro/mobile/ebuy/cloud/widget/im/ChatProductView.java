/*
 * Renders a shared product as a chat card with picture, name, feature text and price image. bind
 * picks the parser by direction: a body you sent is XML whose item element carries Base64-encoded
 * JSON, while a received body is that JSON directly. Both routes end in parseJsonProduct and yield
 * a Product that is never null. The card's fields come from that Product. When the caller passes
 * isDoctor true, a tap opens the product detail screen and a long press opens the message action
 * dialog.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.MessageActionDialog;
import com.mivaro.mobile.sdk.image.ImageDisplayer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 聊天商品自定义View
 */
public class ChatProductView extends LinearLayout implements OnClickListener, OnLongClickListener {

    private static final String TAG = ChatProductView.class.getSimpleName();
    private Context context;

    private ImageView pictureView, priceImage;
    private TextView nameText, featureText;

    // 关联的Message消息
    private Messages message;
    /**
     * Set on each bind and read by onClick for the product id.
     */
    private Product product;
    private ChatAdapter chatAdapter;

    public ChatProductView(Context context) {
        super(context);
        initView(context);
    }

    public ChatProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The string is re-encoded to GBK bytes and parsed with the same encoding. Each item start tag
     * replaces the result, so with several items the last one wins. With no item tag, or on a
     * parse or encoding error, an empty Product is returned.
     */
    public static Product parseXmlProduct(String xml) {
        Product product = new Product();
        try {
            //创建一个xml解析的工厂
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            //得到xml解析器
            XmlPullParser parser = factory.newPullParser();
            //解析xml
            byte[] asciiBytes = xml.getBytes("GBK");
            InputStream is = new ByteArrayInputStream(asciiBytes);
            parser.setInput(is, "GBK");
            //得到解析的类型(开始标签或者结束标签)
            int type = parser.getEventType();
            //运行状态知道文档的结束
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    //文档开始
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    //标签开始
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("item")) {
                            String base = parser.getAttributeValue(null, "id");
                            // The id attribute is Base64 text; the decoded bytes become a string
                            // in the platform default charset before JSON parsing.
                            String jsonNew = new String(StringUtils.decodeBase64(base));
                            product = parseJsonProduct(jsonNew);
                        }
                        break;
                    //标签结束
                    case XmlPullParser.END_TAG: {
                    }
                    break;
                    //文档结束
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    default:
                        break;
                }
                //跳到下一个事件
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } catch (UnsupportedEncodingException e) {
            LogUtil.logError(TAG, " Exception : " + e);
        } catch (IOException e) {
            LogUtil.logError(TAG, " Exception : " + e);
        }

        return product;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_product_item, this, true);
        pictureView = (ImageView) findViewById(R.id.chat_iv_pic);
        nameText = (TextView) findViewById(R.id.chat_tv_name);
        priceImage = (ImageView) findViewById(R.id.chat_iv_price);
        featureText = (TextView) findViewById(R.id.chat_tv_feature);

    }

    /**
     * A null or empty uri skips loading, so the view keeps whatever image it already had.
     */
    private void loadImage(String uri, ImageView imageView, ImageDisplayer imageDisplayer) {
        if (!TextUtils.isEmpty(uri)) {
            imageDisplayer.displayImage(uri, imageView, false);
        }
    }

    /**
     * All five keys are read before any setter runs, so if one is missing the JSONException leaves
     * the Product fully empty rather than half filled. Name and feature become empty when their
     * value is JSON null or the text "null".
     */
    public static Product parseJsonProduct(String jsonflat) {
        Product product = new Product();
        try {
            JSONObject jsonReader = new JSONObject(jsonflat);
            String pName = jsonReader.getString("pname");
            String productId = jsonReader.getString("pid");
            String name = (isNullValue(pName) ? "" : pName);
            String pFeature = jsonReader.getString("hot");
            String feature = isNullValue(pFeature) ? "" : pFeature;
            String goodsPictureUrl = jsonReader.getString("pic");
            String goodsPriceUrl = jsonReader.getString("price");
            product.setProductId(productId);
            product.setGoodsPictureUrl(goodsPictureUrl);
            product.setProductName(name);
            product.setProductFeature(feature);
            product.setPriceImageUrl(goodsPriceUrl);

        } catch (JSONException e) {
            LogUtil.logError(TAG, " Exception : " + e);
        }
        return product;
    }

    private static boolean isNullValue(String obj) {
        return obj == null || "null".equals(obj);
    }

    public void bind(Messages messages, ChatAdapter chatAdapter, boolean isMyMessage, ImageDisplayer imageDisplayer, boolean isDoctor) {
        if (messages == null) return;

        // Your own messages carry the XML form and received ones the plain JSON form; the
        // background drawable also differs by direction.
        if (isMyMessage) {
            this.setBackgroundResource(R.drawable.to_item_bg);
            product = parseXmlProduct(messages.getMsgBody().toString());
        } else {
            this.setBackgroundResource(R.drawable.from_item_bg);
            product = parseJsonProduct(messages.getMsgBody().toString());
        }

        this.message = messages;
        this.chatAdapter = chatAdapter;

        // Name and feature are rendered as HTML, and an empty feature shows a fixed placeholder
        // text instead.
        nameText.setText(product.getProductName() == null ? "" : Html.fromHtml(product.getProductName()));
        if (TextUtils.isEmpty(product.getProductFeature())) {
            featureText.setText("此商品暂无介绍");
        } else {
            featureText.setText(Html.fromHtml(product.getProductFeature()));
        }

        // An empty feature was already replaced by the placeholder, so this hides the field only
        // when a non-empty feature renders to no text.
        if (TextUtils.isEmpty(featureText.getText().toString())) {
            featureText.setVisibility(GONE);
        }
        String imgUri = product.getGoodsPictureUrl();
        String priceImgUri = product.getPriceImageUrl();

        loadImage(imgUri, pictureView, imageDisplayer);
        loadImage(priceImgUri, priceImage, imageDisplayer);

        if (isDoctor) {
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent it;
        it = new Intent(context, CargoDetailActivity.class);
        // The saved cityCode preference is sent along with the product id, with the fixed default
        // used when none is stored.
        String cityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
        it.putExtra("productId", product.getProductId());
        it.putExtra("cityCode", cityCode);
        it.putExtra("startFromYunxin", true);
        context.startActivity(it);
    }

    @Override
    public boolean onLongClick(View v) {
        new MessageActionDialog(context, message, chatAdapter).show();
        return true;
    }
}
