package com.zx.zjj.kdzqb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.pelvomex.tools.view.dialog.LoadingDialog;
import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.lidroid.xutils.ViewUtils;
import com.zx.zjj.kdzqb.base.impl.IActivityBase;

/**
 * Base of every screen: sets the layout, injects the @ViewInject fields, then binds listeners and
 * fills the views. Also holds the loading dialog and the paging state of a pull-to-refresh list.
 */
public abstract class ActivityBase extends FragmentActivity implements IActivityBase {
    protected int page = 1;
    protected boolean isRefresh = true;
    protected PullRefreshListView mListView;
    private LoadingDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        ViewUtils.inject(this);
        initListener();
        initDisplay();
    }

    @Override
    public Activity getThis() {
        return this;
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
        }
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null)
            mLoading.hide();
    }

    public boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Hides the soft keyboard if a view holds the focus.
     */
    public void closeInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Puts the cursor after the last character.
     */
    public void editTextToRight(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * The list shows its own header while pulled, so nothing needs to start here.
     */
    public void startRefresh() {
    }

    /**
     * Ends the current list's pull-to-refresh and load-more.
     */
    public void stopRefresh() {
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }
}
