/*
 * Button for requesting a verification code: after a click it stays disabled for 60 seconds,
 * showing the seconds remaining, then restores its label.
 */
package com.telnorel.account.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮: 点击后禁用, 显示可再次获取前剩余的秒数
 */
public class CountDownTimerButton extends Button
{
	private static final long WAIT_MILLIS = 60 * 1000;

	public CountDownTimerButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean performClick()
	{
		// The click listener runs first, so the code request is sent before the button is
		// disabled.
		boolean handled = super.performClick();
		// The original label is captured here so onFinish can restore it.
		final CharSequence text = getText();
		setEnabled(false);
		new CountDownTimer(WAIT_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Ticks come about once a second, e.g. 59000 ms remaining shows 59.
				setText(millisUntilFinished / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish()
			{
				setText(text);
				setEnabled(true);
			}
		}.start();
		return handled;
	}
}
