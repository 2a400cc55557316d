package com.galleza.hulu.common.progress;

public interface ProgressUpdater {
  /**
   * 更新进度
   *
   * @param progress 进度
   */
  void updateProgress(int progress);
}
