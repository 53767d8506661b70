/*
 * Two-button dialog fragment set up in two steps. Callers fill a Bundle through the static
 * setters, which write title, content and button texts under fixed keys, optionally register
 * static button listeners, and then call show. show removes any dialog already added under the
 * NAME tag, creates a new non-cancelable instance and keeps it in a static field so dismissDialog
 * can close it. onCreateView reads the Bundle, hides the title when it is empty, and uses up the
 * static listeners, clearing them so they do not carry over to the next dialog.
 */
package com.mivaro.mobile.paysdk;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * 自定义对话框，存在左右2个按钮
 */

public class CustomDialog extends DialogFragment {

    /**
     * The last dialog created by show; each show overwrites it, and dismiss does not reset it.
     */
    private static CustomDialog mDialog;
    public static final String NAME = "custom_dialog";
    /**
     * Read once in onCreateView, so these must be set before show and apply only to the next
     * dialog whose view is built.
     */
    private static View.OnClickListener leftBtnListener;
    private static View.OnClickListener rightBtnListener;

    /**
     * unified method of new Instance.
     */
    private static CustomDialog newInstance() {
        CustomDialog f = new CustomDialog();
        // STYLE_NO_FRAME drops the standard dialog frame, so the layout and the sdk_dialog theme
        // define the look.
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.sdk_dialog);
        return f;
    }


    public static void setLeftBtnListener(View.OnClickListener listener) {
        leftBtnListener = listener;
    }

    public static void setRightBtnListener(View.OnClickListener listener) {
        rightBtnListener = listener;
    }

    public static CustomDialog show(FragmentManager fragmentManager, Bundle bundle) {
        // Run any pending transactions first
        fragmentManager.executePendingTransactions();
        // If a dialog is already shown, remove it before showing the new one
        CustomDialog dialog = (CustomDialog) fragmentManager.findFragmentByTag(NAME);
        // ft stays null when no dialog has the tag, so the removal below is skipped.
        FragmentTransaction ft = null;
        if (dialog != null) {
            ft = fragmentManager.beginTransaction();
        }
        if (ft != null) {
            // avoid IllegalStateException exceptions when trying to remove
            // twice the same dialog fragment.
            try {
                ft.remove(dialog).commit();
            } catch (IllegalStateException ex) {
                LogUtils.w("Double remove of error dialog fragment: " + dialog);
            }
        }
        mDialog = CustomDialog.newInstance();
        // Back and outside taps cannot close it; only a button or dismissDialog does.
        mDialog.setCancelable(false);
        // Arguments must be set before show, because a fragment's arguments cannot be set once its
        // state is saved.
        mDialog.setArguments(bundle);
        mDialog.show(fragmentManager, NAME);
        return mDialog;
    }

    public static void dismissDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sdk_dialog_coustom, container, false);
        // This is the Bundle passed to show; if show was given null, the getString calls below
        // throw NullPointerException.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String leftBtnTxt = bundle.getString("leftBtnTxt");
        String rightBtnTxt = bundle.getString("rightBtnTxt");
        // Example: a Bundle with only content hides both the title and its divider line, leaving
        // the content and the buttons.
        if (!TextUtils.isEmpty(title)){
            ((TextView) root.findViewById(R.id.dialog_title)).setText(title);
        } else {
            root.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            root.findViewById(R.id.dialog_line).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)){
            ((TextView) root.findViewById(R.id.dialog_content)).setText(content);
        }

        Button leftBtn = (Button) root.findViewById(R.id.dd_left);
        // Missing or empty text keeps the label defined in the layout; the same applies to the
        // right button.
        if (!TextUtils.isEmpty(leftBtnTxt)){
            leftBtn.setText(leftBtnTxt);
        }

        // With no listener registered the left button is hidden, so a one-button dialog is the
        // default; its dismiss listener is only a fallback.
        if (leftBtnListener != null) {
            leftBtn.setOnClickListener(leftBtnListener);
        } else {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            leftBtn.setVisibility(View.GONE);
        }
        // Cleared after use so a later dialog does not inherit this listener.
        leftBtnListener = null;

        Button rightBtn = (Button) root.findViewById(R.id.dd_right);
        if (!TextUtils.isEmpty(rightBtnTxt)){
            rightBtn.setText(rightBtnTxt);
        }

        // The right button always stays visible; without a registered listener it just dismisses
        // the dialog.
        if (rightBtnListener != null) {
            rightBtn.setOnClickListener(rightBtnListener);
        } else {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        rightBtnListener = null;

        return root;
    }

    public static void setTitle(Bundle mDialogData, int titleResourceId){
        // Stores the String that ResUtil.getString returns for the id, so onCreateView reads the
        // same key whichever overload filled it.
        mDialogData.putString("title", ResUtil.getString(titleResourceId));
    }

    public static void setTitle(Bundle mDialogData, String title){
        mDialogData.putString("title", title);
    }

    public static void setContent(Bundle mDialogData, int contentResourceId){
        mDialogData.putString("content", ResUtil.getString(contentResourceId));
    }

    public static void setContent(Bundle mDialogData, String content){
        mDialogData.putString("content", content);
    }

    public static void setLeftBtnTxt(Bundle mDialogData, int leftBtnTxtResourceId){
        mDialogData.putString("leftBtnTxt", ResUtil.getString(leftBtnTxtResourceId));
    }

    public static void setLeftBtnTxt(Bundle mDialogData, String leftBtnTxt){
        mDialogData.putString("leftBtnTxt", leftBtnTxt);
    }

    public static void setRightBtnTxt(Bundle mDialogData, int rightBtnTxtResourceId){
        mDialogData.putString("rightBtnTxt", ResUtil.getString(rightBtnTxtResourceId));
    }

    public static void setRightBtnTxt(Bundle mDialogData, String rightBtnTxt){
        mDialogData.putString("rightBtnTxt", rightBtnTxt);
    }

    /**
     * Writes all four keys in one call; order does not matter because each setter uses its own
     * key.
     */
    public static void setParams(Bundle mDialogData, int titleResourceId, int leftBtnResourceId, int rightBtnResourceId, int contentResourceId){
        setTitle(mDialogData, titleResourceId);
        setLeftBtnTxt(mDialogData, leftBtnResourceId);
        setRightBtnTxt(mDialogData, rightBtnResourceId);
        setContent(mDialogData, contentResourceId);
    }

    public static void setParams(Bundle mDialogData, String title, String leftBtnTxt, String rightBtnTxt, String content){
        setTitle(mDialogData, title);
        setLeftBtnTxt(mDialogData, leftBtnTxt);
        setRightBtnTxt(mDialogData, rightBtnTxt);
        setContent(mDialogData, content);
    }
}
