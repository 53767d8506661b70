/*
 * Base activity for SDK screens that inflates a layout holding a header bar and a fragment
 * container, and lets subclasses and fragments swap content and set up the header. onCreate must
 * run before any fragment method, because it sets the FragmentManager those methods use. The
 * fragment methods all target the R.id.layout_frament container and commit right away. The header
 * methods look up the back button, right button, title and title bar by id on each call, then
 * change visibility, text, background or click listener.
 */
package com.mivaro.mobile.paysdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.utils.FunctionUtils;

/**
 * SDK Base界面
 */

public abstract class BaseActivity extends RootActivity {
    /**
     * Set in onCreate and null before it, so the replace, add and remove methods throw
     * NullPointerException if called earlier.
     */
    private FragmentManager mFragmentManager;

    /**
     * Fragment initialization
     *
     * @param fragment Need to initialization Fragment
     */
    public void initFragment(Fragment fragment) {
        // No back-stack entry is recorded, so pressing back does not return to the content that
        // was replaced.
        replaceFragment(fragment, null, false);
    }

    public void initFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag, false);
    }

    /**
     * Replace Fragment
     *
     * @param fragment        Fragment object
     * @param addToBackStack  Whether to add the transaction to the back stack
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack){
        replaceFragment(fragment, null, addToBackStack);
    }

    /**
     * Replace removes every fragment currently in the container before adding this one; with
     * addToBackStack true the transaction is recorded under a null name, so back reverses it.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction to run later on the main thread rather than executing
        // it immediately.
        transaction.commit();
    }

    /**
     * Increase Fragment
     *
     * @param fragment        Fragment object
     * @param addToBackStack  Whether to add the transaction to the back stack
     */
    public void addFragment(Fragment fragment, boolean addToBackStack){
        addFragment(fragment, null, addToBackStack);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Unlike replace, add leaves existing fragments in the container, so the new one is
        // layered over them.
        transaction.add(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Remove Fragment
     *
     * @param fragment        Fragment object
     */
    public void removeFragment(Fragment fragment){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * @return the root view of the base layout */
    @Override
    protected View getTopView() {
        return findViewById(R.id.layout_base);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_sdk_base);
        mFragmentManager = getSupportFragmentManager();
        // Passing null installs the default back behaviour, so every subclass screen starts with a
        // working back button.
        setHeadLeftBtn(null);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setHeadLeftBtn(View.OnClickListener listener){
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        // A null listener selects the default action: hide the soft keyboard first, then perform
        // normal back navigation.
        if (listener == null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FunctionUtils.hideSoftInputFromWindow(BaseActivity.this);
                    onBackPressed();
                }
            });
        } else {
            btn.setOnClickListener(listener);
        }
    }

    protected void setHeadLeftBtn(int textId, View.OnClickListener listener){
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        // Clears the background drawable so only the text shows; the listener is then set through
        // the one-argument overload, so null still gives the default back action.
        btn.setBackgroundDrawable(null);
        btn.setText(textId);
        setHeadLeftBtn(listener);
    }

    /**
     * Unlike the left button, a null listener is set as given, leaving the right button with no
     * click action.
     */
    public void setHeadRightBtn(int textId,View.OnClickListener listener){
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        btn.setText(textId);
        btn.setOnClickListener(listener);
    }

    /**
     * The image becomes the button background; any text already on the button stays.
     */
    protected void setHeadRightImageView(int imgId, View.OnClickListener listener){
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(imgId);
        btn.setOnClickListener(listener);
    }

    public void setHeadTitle(int titleId){
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(titleId);
    }

    public void setHeadTitle(String title){
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(title);
    }

    /**
     * GONE also removes the button from layout, so it takes no space, unlike INVISIBLE.
     */
    public void hideHeadRightBtn(){
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
    }

    public void showHeadRightBtn(){
        Button btn = (Button) findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
    }

    public void dismissHeadTitle(){
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.paysdk_title);
        titleLayout.setVisibility(View.GONE);
    }

    public void displayHeadTitle(){
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.paysdk_title);
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private: only classes in this package, such as BaseFragment, can call it.
     */
    void dismissHeadLeftBtn(){
        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setVisibility(View.GONE);
    }

    public void setHeadBackground(int resourceId) {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.paysdk_title);
        titleLayout.setBackgroundResource(resourceId);
    }
}
