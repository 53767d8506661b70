/*
 * Shows a titled list of actions for one blog post and carries out the action the user taps. show
 * builds the labels with updateMenuItems, and onClick maps the tapped index back to a label, which
 * handleAction turns into share, report or delete. Delete first checks for a network, then opens a
 * confirmation dialog; its DeleteBlogClickListener sends the request and passes this object's
 * callback along. Share fills a ShareDialog with a title, an image or fallback address, and a link
 * built from the blog id and the session profile id.
 */
package com.mivaro.mobile.ebuy.cloud.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.ui.me.ReportUserActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ShareDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ShareUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

import retrofit.Callback;

public class BlogActionDialog implements DialogInterface.OnClickListener {

    private Context context;
    private String[] menuItems;
    BlogBean blog;
    Callback<BlhResponse> callback;

    private final String shareLabel = "分享";
    private final String reportLabel = "举报";
    private final String deleteLabel = "删除";

    /**
     * Leaves context, blog and callback null; show and every action read them, so only the
     * three-argument constructor yields a usable instance.
     */
    public BlogActionDialog() {
    }

    public BlogActionDialog(Context context, BlogBean blog,
            Callback<BlhResponse> callback) {
        this.context = context;
        this.blog = blog;
        this.callback = callback;
    }

    /**
     * Matches on the label text itself, so these labels must stay identical to the strings placed
     * in menuItems.
     */
    private void handleAction(String action) {
        if (action.equals(shareLabel)) {
            shareBlog(blog);
        } else if (action.equals(reportLabel)) {
            reportBlog(blog);
        } else if (action.equals(deleteLabel)) {
            deleteBlog();
        }
    }

    private void deleteBlog() {
        NetworkInfo info = CommonUtils.getActiveNetworkInfo(context);
        // A null active network is treated as offline, and only a toast is shown.
        if (info == null) {
            Toast.makeText(context, R.string.toast_net_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            View.OnClickListener positive = new DeleteBlogClickListener(this);
            View.OnClickListener negative = new EmptyClickListener(this);
            // Both casts require the context to be an AuthedActivity; the positive button deletes
            // and the negative one does nothing.
            ManagedDialog dialog = DialogHelper.createButtonDialog(
                    (AuthedActivity) context, positive, negative, null);
            DialogHelper.showDialogWithButtons(
                    (AuthedActivity) context,
                    dialog,
                    context.getResources().getString(R.string.blog_confirm_delete),
                    context.getResources().getString(R.string.blog_delete_will_remove),
                    context.getResources().getString(R.string.blog_delete),
                    context.getResources().getString(R.string.blog_cancel));
        }
    }

    /**
     * Share is always first; the second entry is delete when the post's user id equals the session
     * profile id, and report otherwise.
     */
    private void updateMenuItems(BlogBean blog) {
        if (blog.getUser().getUserId()
                .equals(UserSessionManager.getInstance().getProfileId())) {
            menuItems = new String[] { shareLabel, deleteLabel };
        } else {
            menuItems = new String[] { shareLabel, reportLabel };
        }
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.myyx_dialog_title));
        // Rebuilt on every show so the choice between delete and report follows the current
        // session.
        updateMenuItems(blog);
        // The item index the dialog passes to onClick is a position in this menuItems array.
        builder.setItems(menuItems, this);
        builder.create().show();
    }

    public void reportBlog(BlogBean blog) {
        Intent intent = ReportUserActivity.createIntent("1",
                blog.getId());
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    public void shareBlog(BlogBean blog) {
        // A null blog opens no share dialog.
        if (blog != null) {
            ShareDialog dialog = ShareUtils
                    .createShareDialog(context, 3);
            String text = blog.getInfoText();
            // A missing info text becomes an empty string before it is used as the share title.
            if(text == null){
                text = "";
            }
            String title = "分享示例应用 " + blog.getUser().getUserNickName() + " 的晒单";
            // With at least one image, the first image's URL is shared and the flag is true;
            // otherwise the flag is false and a fixed address carrying the profile id is used.
            if(blog.getImgList() != null && blog.getImgList().size() > 0){
                dialog.setShareContent(true, title, blog.getImgList().get(0).getImgUrl());
            }else{
                String imgShare = "http://mapp.shop.example/a.php?s=qrcode/offline&f=chat&SNEbuyUserId="
                        + UserSessionManager.getInstance().getProfileId();
                dialog.setShareContent(false, title, imgShare);
            }
            // The link joins the passport base URL, the blog id and the session profile id as
            // query parameters.
            dialog.setLinkUrl(EnvConfig.getInstance().getPassportBaseUrl()
                    + "w.do?b=" + blog.getId() + "&u="
                    + UserSessionManager.getInstance().getProfileId());
            dialog.setShareTitle(text);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the menuItems built by the most recent show.
        handleAction(menuItems[which]);
    }

}
