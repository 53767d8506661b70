/*
 * Robolectric tests for the review and buyer's-show screens, reached from a product row in the
 * order centre's completed list. Setup reuses OrderCenterTest's start, and teardown clears
 * shop.server.data, which two tests point at a test resource to change the server's answer.
 * boughtProduct walks to the product row and hands back its host list through a one-element array.
 * ratedEvaluation and buyersShow build on it to open each screen with valid input. requestsDuring
 * captures the request lines printed to System.out, and picked writes a real PNG for the photo
 * picker's result.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderCenterActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderCenterTest;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A bought product from the order centre's 已完成 list: its evaluation and its buyer's show, each
 * with the length rule its screen checks before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Before
    public void start() throws Exception {
        // Delegates to OrderCenterTest's own setup, so both classes begin from the same launched
        // state.
        new OrderCenterTest().start();
    }

    @After
    public void defaultData() {
        // Cleared after each test, so a test that never sets it runs on the default data.
        System.clearProperty("shop.server.data");
    }

    /** The completed order's product in the 已完成 list. */
    private static View boughtProduct(OrderListActivity[] host) throws Exception {
        // host works as an out-parameter: its single slot receives the list screen, which callers
        // need for reading the next started activity, while the return value is the product view.
        OrderCenterActivity centre = OrderCenterTest.orderCentre();
        centre.findViewById(R.id.tab_completed).performClick();
        host[0] = OrderCenterTest.next(centre, OrderListActivity.class);
        ListView list = (ListView) host[0].findViewById(R.id.list_orders);
        // Row positions count header views, so the first order row sits at getHeaderViewsCount();
        // with one header that is position 1.
        View row = Launcher.shownRow(list, list.getHeaderViewsCount());
        // The first child of the product layout is the order's first product.
        View product = ((LinearLayout) row.findViewById(R.id.myebuy_order_list_item_product_layout)).getChildAt(0);
        assertEquals("Kettle 1.5 L", OrderCenterTest.text(product, R.id.product_name));
        return product;
    }

    /** The bought product's review screen, rated 5 with a text long enough. */
    private static GoodsEvaluateActivity ratedEvaluation() throws Exception {
        OrderListActivity[] list = new OrderListActivity[1];
        // On this row, the view with id button_order_refund opens the review screen.
        boughtProduct(list).findViewById(R.id.button_order_refund).performClick();
        OrderCenterTest.idle();
        GoodsEvaluateActivity evaluate = OrderCenterTest.next(list[0], GoodsEvaluateActivity.class);
        ((RatingBar) evaluate.findViewById(R.id.goods_rating_bar)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.write_evaluate_content_edit)).setText("烧水很快，做工扎实。");
        return evaluate;
    }

    /** The bought product's buyer's show screen, with its text and these pictures picked. */
    private static PublishMyOrderActivity buyersShow(String... photos) throws Exception {
        OrderListActivity[] list = new OrderListActivity[1];
        // On this row, button_order_reminder opens the buyer's show screen.
        boughtProduct(list).findViewById(R.id.button_order_reminder).performClick();
        OrderCenterTest.idle();
        PublishMyOrderActivity show = OrderCenterTest.next(list[0], PublishMyOrderActivity.class);
        ((EditText) show.findViewById(R.id.publish_content_edit)).setText("水壶很好用，烧水快，外观也漂亮。");
        for (String photo : photos) {
            // Each photo is fed straight into onActivityResult with request code 0, just as a
            // returning picker would deliver it.
            show.onActivityResult(0, Activity.RESULT_OK, picked(photo));
        }
        return show;
    }

    @Test
    public void anEvaluationIsSentOnceItsTextIsLongEnough() throws Exception {
        OrderListActivity[] list = new OrderListActivity[1];
        boughtProduct(list).findViewById(R.id.button_order_refund).performClick();
        OrderCenterTest.idle();
        GoodsEvaluateActivity evaluate = OrderCenterTest.next(list[0], GoodsEvaluateActivity.class);
        assertEquals("Kettle 1.5 L", OrderCenterTest.text(evaluate.getWindow().getDecorView(),
                R.id.evaluate_product_name));

        ((RatingBar) evaluate.findViewById(R.id.goods_rating_bar)).setRating(5);
        EditText content = (EditText) evaluate.findViewById(R.id.write_evaluate_content_edit);
        // Two characters, below the minimum of 5, so submit only shows the length toast.
        content.setText("好用");
        evaluate.findViewById(R.id.evaluate_submit_button).performClick();
        assertEquals("评价内容请输入5到500个字", ShadowToast.getTextOfLatestToast());

        content.setText("烧水很快，做工扎实。");
        String sent = requestsDuring(() -> {
            evaluate.findViewById(R.id.evaluate_submit_button).performClick();
            OrderCenterTest.idle();
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The request carries the screen's values under their own names.
        assertTrue(sent, sent.contains("submitReview.htm ? goodsScore=5 & content="));
        assertTrue(sent, sent.contains("& orderItemId=90005 & anonymous=0 & orderId=2026110300021 & "));
        assertTrue(sent, sent.contains("& productCode=000000000101000001 ->"));
        // A successful send returns RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        assertTrue(evaluate.isFinishing());
    }

    @Test
    public void anEvaluationAcceptedWithoutAnErrorTextIsShownAsPublished() throws Exception {
        GoodsEvaluateActivity evaluate = ratedEvaluation();
        // the review server accepts it with its return code alone, no errorMsg field
        System.setProperty("shop.server.data", EvaluateTest.class.getResource("/review-accepted").getPath());
        evaluate.findViewById(R.id.evaluate_submit_button).performClick();
        OrderCenterTest.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluate.isFinishing());
    }

    /** 分享 ticked on a review that is not anonymous: the review is sent all the same. */
    @Test
    public void anEvaluationToShareIsSentAllTheSame() throws Exception {
        GoodsEvaluateActivity evaluate = ratedEvaluation();
        // The field is set directly on the activity rather than found by id.
        evaluate.shareCheckBox.setChecked(true);
        evaluate.findViewById(R.id.evaluate_submit_button).performClick();
        OrderCenterTest.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(evaluate.isFinishing());
    }

    /**
     * Lets a lambda throw checked exceptions, which Runnable does not allow.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** What the servers' stand-in printed (one line a request) while the steps ran. */
    private static String requestsDuring(Steps steps) throws Exception {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // UTF-8 is used both for writing and for reading back, so Chinese text in the request
        // lines survives the round trip.
        System.setOut(new java.io.PrintStream(printed, true, "UTF-8"));
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    private static Intent picked(String name) throws Exception {
        // The DCIM folder under external storage is created if missing.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // A 40×40 bitmap is compressed to PNG. The try-with-resources closes the stream, so
            // the file is complete before the screen reads it.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The URI names the same file under /sdcard/DCIM.
        return new Intent().setData(Uri.parse("file:///sdcard/DCIM/" + name));
    }

    @Test
    public void aBuyersShowNeedsThreePhotosAndIsPublished() throws Exception {
        PublishMyOrderActivity show = buyersShow("a.png", "b.png");
        show.findViewById(R.id.evaluate_submit_button).performClick();
        // With two photos the screen refuses to publish and stays open.
        assertEquals("请上传三张照片，三张有机会获得积分哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(show.isFinishing());

        show.onActivityResult(0, Activity.RESULT_OK, picked("c.png"));
        // The third photo hides the add-photo button, so three is the most it accepts.
        assertEquals(View.GONE, show.findViewById(R.id.publish_add_photo_button).getVisibility());
        show.findViewById(R.id.evaluate_submit_button).performClick();
        OrderCenterTest.idle();
        assertEquals("您的晒单发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());
    }

    /** 分享 ticked on a buyer's show: it is published all the same. */
    @Test
    public void aBuyersShowToShareIsPublishedAllTheSame() throws Exception {
        PublishMyOrderActivity show = buyersShow("d.png", "e.png", "f.png");
        ((android.widget.CheckBox) show.findViewById(R.id.evaluate_share_checkBox)).setChecked(true);
        show.findViewById(R.id.evaluate_submit_button).performClick();
        OrderCenterTest.idle();
        assertEquals("您的晒单发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());
    }

    /** A buyer's show the review server refuses: its toast, and the screen left usable for another try. */
    @Test
    public void aRefusedBuyersShowLeavesTheScreenUsable() throws Exception {
        PublishMyOrderActivity show = buyersShow("g.png", "h.png", "i.png");
        // Set after the screen is built with its photos, so only the submit gets the refused
        // answer.
        System.setProperty("shop.server.data", EvaluateTest.class.getResource("/show-refused").getPath());
        show.findViewById(R.id.evaluate_submit_button).performClick();
        OrderCenterTest.idle();
        assertEquals("抱歉，您的晒单上传失败，请稍候再试！", ShadowToast.getTextOfLatestToast());
        // loadingView is private, so it is read by reflection; GONE means the progress view was
        // hidden after the failure.
        assertEquals(View.GONE, org.robolectric.util.ReflectionHelpers.<View>getField(show, "loadingView").getVisibility());
        assertFalse(show.isFinishing());
    }
}
