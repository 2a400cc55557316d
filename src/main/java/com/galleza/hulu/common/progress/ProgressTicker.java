/*
 * Drives a back-and-forth progress value from a background thread and hands each value to a
 * ProgressUpdater on the handler's thread. run raises tick by one per intervalMs up to peak,
 * counts it back down to 0, then starts over. The updater must be set before start, because the
 * handler calls it without a null check. stop ends the loop and pushes a final 0.
 */
package com.galleza.hulu.common.progress;

import android.os.Handler;
import android.os.Message;

public class ProgressTicker implements Runnable {
  private int peak;
  private int intervalMs = 16;

  private boolean running;
  private Thread thread;
  private ProgressUpdater updater;
  private int progress;
  private int tick;
  private TickListener tickListener;

  public interface TickListener {
    void onTick(ProgressUpdater updater);
  }

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Runs on the Looper of the thread that built the ticker; the optional TickListener is
      // called after each update.
      if (msg.what == 0x1233) {
        updater.updateProgress(progress);
        if (tickListener != null) {
          tickListener.onTick(updater);
        }
      }
    }
  };

  /**
   * @param peak       最高点/最低点
   * @param intervalMs 每次要等待的毫秒数
   */
  public ProgressTicker(int peak, int intervalMs) {
    this.peak = peak;
    this.intervalMs = intervalMs;
  }

  public void setUpdater(ProgressUpdater updater) {
    this.updater = updater;
  }

  public void setTickListener(TickListener tickListener) {
    this.tickListener = tickListener;
  }

  public void start() {
    // Guards against starting a second thread while one is running.
    if (!running) {
      running = true;
      thread = new Thread(this);
      thread.start();
    }
  }

  public void stop() {
    // The loop sees the flag only after its current sleep, so one more tick may still be posted
    // after the 0.
    running = false;
    progress = 0;
    handler.sendEmptyMessage(0x1233);
  }

  @Override
  public void run() {
    while (running) {
      tick++;
      // With peak 3 the values are 1,2,3,2,1,0; tick 7 exceeds peak*2, so both reset to 0 and 0 is
      // sent a second time before 1.
      if (tick <= peak) {
        progress = tick;
      } else if (tick > peak && tick <= peak * 2) {
        progress = peak * 2 - tick;
      } else {
        progress = tick = 0;
      }
      handler.sendEmptyMessage(0x1233);

      try {
        Thread.sleep(intervalMs);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
