package com.jaldevio.sdk.android.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;

/**
 * 
 * Fragment 基类 方便使用动画
 * @see Fragment
 */
public class BaseFragment extends Fragment{

	/**
	 * Loading animation for subclasses; nothing in this class assigns it.
	 */
	public AnimationDrawable mAdLoading;
}
