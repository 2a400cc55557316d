/*
 * Counts down on a button once per second, showing the seconds left and disabling clicks until the
 * count ends or reset is called. A java.util.Timer runs the ticking task on its own thread and
 * posts each count as a Message whose what field holds the seconds left. The Handler applies it on
 * the view's thread. startCountdown builds a fresh timer through initTimer, so setSecond only
 * takes effect for later starts.
 */
package com.galleza.hulu.lib.view.button;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 具有倒计时功能的button
 */
public class TimeButton extends Button {

	// 倒计时的总时间间隔（单位：s）
	private int countdown = 60;
	// 按钮上的正常显示文字
	private String idleText = "重新获取";
	// 按钮上的文字之后显示的单位
	private String unitText = "秒";
	// 计时器
	private Timer timer;
	// 计时器线程
	private TimerTask timerTask;
	// 用于更新UI中显示文字
	private Handler handler;
	// 倒计时结束时的 Message.what 值
	private static int finishMessage;

	public TimeButton(Context paramContext) {
		super(paramContext);
		// Built without a looper argument, the handler binds to the constructing thread's looper,
		// so text and clickability change there instead of on the timer thread.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// finishMessage is never assigned and stays 0, matching the what sent on the last
				// tick.
				if (message.what != finishMessage) {
					TimeButton.this.setText(message.what + TimeButton.this.unitText);
				}

				if (message.what == finishMessage) {
					TimeButton.this.setText(TimeButton.this.idleText);
					TimeButton.this.setClickable(true);
				}
			}
		};
	}

	public TimeButton(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what != finishMessage) {
					TimeButton.this.setText(message.what + TimeButton.this.unitText);
				}

				if (message.what == finishMessage) {
					TimeButton.this.setText(TimeButton.this.idleText);
					TimeButton.this.setClickable(true);
				}
			}
		};
	}

	public void setSecond(int paramInt) {
		this.countdown = paramInt;
	}

	public void initTimer() {
		if (this.timer != null)
			this.timer.cancel();
		final Timer ownTimer = new Timer();
		this.timer = ownTimer;
		this.timerTask = new TimerTask() {
			// Captured when the task is built; each tick decrements before sending, so 60 shows 59
			// first and reaches 0 after 60 seconds.
			int remaining = TimeButton.this.countdown;

			@Override
			public void run() {
				Message localMessage = new Message();
				this.remaining = (-1 + this.remaining);
				if (this.remaining != 0) {
					localMessage.what = this.remaining;
				} else if (this.remaining == 0) {
					localMessage.what = 0;
					// Cancels the timer this task belongs to, not whichever timer the field holds
					// now.
					ownTimer.cancel();
				}

				TimeButton.this.handler.sendMessage(localMessage);
			}
		};
	}

	public void startCountdown() {
		initTimer();
		this.timer.schedule(this.timerTask, 1000L, 1000L);
		setClickable(false);
	}

	public void reset() {
		if (this.timer != null)
			this.timer.cancel();
		setText(this.idleText);
		setClickable(true);

		if (this.timer != null)
			this.timer = null;
		if (this.timerTask != null)
			this.timer = null;
	}
}
