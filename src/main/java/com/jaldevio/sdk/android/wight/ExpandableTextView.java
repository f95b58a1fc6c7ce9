/*
 * Holds the whole text and a trimmed copy, rebuilds both on every setText, and shows one of them
 * by trim; the click listener is given this view.
 */
package com.jaldevio.sdk.android.wight;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可展开的文本: 收起时只显示前TRIM_LENGTH个字加"...", 点击在收起和全文之间切换
 */
public class ExpandableTextView extends TextView {
	private static final int TRIM_LENGTH = 40;
	private static final String ELLIPSIS = "...";

	// 全文与收起后的文本 (TextView的构造函数已经会调用setText, 所以这里不设初值)
	private CharSequence wholeText;
	private CharSequence trimmedText;
	private BufferType bufferType;
	// true: 显示收起后的文本
	boolean trim = true;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new TrimToggleListener(this));
		// Field initializers run after super returns, so the constructor's earlier setText saw
		// trim as false and showed the whole text; this call redisplays it with trim now true.
		setText();
	}

	/**
	 * 按trim显示收起后的文本或全文
	 */
	void setText() {
		// Goes to super so that wholeText and trimmedText stay as they are.
		super.setText(trim ? trimmedText : wholeText, bufferType);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		wholeText = text;
		bufferType = type;
		if (text != null && text.length() > TRIM_LENGTH) {
			// A 50-character text becomes its first 40 characters plus "...".
			trimmedText = new SpannableStringBuilder(text, 0, TRIM_LENGTH).append(ELLIPSIS);
		} else {
			trimmedText = text;
		}
		setText();
	}
}
