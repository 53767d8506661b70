/*
 * Base fragment for SDK screens. It logs each lifecycle callback with the concrete subclass name
 * and forwards header-bar changes to its host activity. Each header method checks that the host is
 * a BaseActivity, so the call is skipped without error when getActivity returns null or another
 * activity type. The logging runs after the super call in every callback except onCreateView,
 * where it runs before.
 */
package com.mivaro.mobile.paysdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * SDK Base Fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * One tag shared by all subclasses; mClassName tells them apart inside the message.
     */
    private static final String TAG = "BaseFragment";

    /**
     * getClass() returns the runtime subclass, so the logs name the actual screen rather than
     * BaseFragment; the value is computed once per instance.
     */
    private String mClassName = getClass().getSimpleName();

    /**---------------------Fragment Life Cycle----------------------*/
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.i(TAG, String.format("onAttach %s", mClassName));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i(TAG, String.format("onDetach %s", mClassName));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", mClassName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, String.format("onCreateView %s", mClassName));
        // The superclass implementation returns null, so a subclass that shows a view must
        // override this method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i(TAG, String.format("onDestroyView %s", mClassName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, String.format("onViewCreated %s", mClassName));
    }

    /**
     * Replaces any listener on v with one that only logs, so a tap does nothing else; setting a
     * listener also makes v clickable, so it consumes touches instead of passing them on.
     */
    public void interceptViewClickListener(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("onClick intercepted");
            }
        });
    }

    public void setHeadLeftBtn(View.OnClickListener listener){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadLeftBtn(listener);
        }
    }

    /**
     * Reaches the protected two-argument overload on BaseActivity, which is accessible because
     * both classes share a package.
     */
    public void setHeadLeftBtn(int textId, View.OnClickListener listener){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadLeftBtn(textId, listener);
        }
    }

    public void setHeadTitle(String title){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadTitle(title);
        }
    }

    public void setHeadTitle(int titleId){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadTitle(titleId);
        }
    }

    public void dismissHeadTitle(){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissHeadTitle();
        }
    }

    public void displayHeadTitle(){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).displayHeadTitle();
        }
    }

    /**
     * Works only because BaseActivity.dismissHeadLeftBtn is package-private and this class is in
     * the same package.
     */
    public void dismissHeadLeftBtn(){
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissHeadLeftBtn();
        }
    }
}
