package com.galleza.hulu.common.dialog.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.galleza.hulu.R;
import com.galleza.hulu.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

/**
 * Shares links and images through Umeng's ShareAction and sends SMS, email and clipboard text
 * through system services, all against one stored Activity. getInstance stores a weak reference to
 * the Activity passed in and returns one lazily built instance, so every later call uses whichever
 * Activity was passed most recently. Callers therefore call getInstance with their current
 * Activity right before each use.
 */
public class ShareHelper {
  // Held weakly, so a closed screen isn't kept by the helper.
  private static WeakReference<Activity> activity;


  private ShareHelper() {
  }

  /**
   * One listener is shared by both share methods; it reports success, failure and cancel with
   * short toasts against the stored Activity.
   */
  private UMShareListener shareListener = new UMShareListener() {
    //分享开始的回调
    @Override
    public void onStart(SHARE_MEDIA platform) {}

    //分享成功的回调
    @Override
    public void onResult(SHARE_MEDIA platform) {
      Toast.makeText(activity.get(), "", Toast.LENGTH_SHORT).show();
    }

    //分享失败的回调
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      // Posted with runOnUiThread so the toast is shown on the main thread.
      activity.get().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ToastUtil.showNewShort("");
        }
      });

    }

    //分享取消的回调
    @Override
    public void onCancel(SHARE_MEDIA platform) {
      Toast.makeText(activity.get(), "", Toast.LENGTH_SHORT).show();
    }
  };

  public static ShareHelper getInstance(Activity a) {
    // Replaced on every call, even though the instance itself stays the same.
    activity = new WeakReference<>(a);
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
   * class initialization keeps that creation to one.
   */
  private static final class InstanceHolder {
    private static final ShareHelper INSTANCE = new ShareHelper();
  }

  public void shareLink(SHARE_MEDIA platform, String link, String title, String content, String imageUrl) {
    UMWeb web = new UMWeb(link);
    web.setTitle(title);
    web.setDescription(content);
    // A null or empty imageUrl falls back to the bundled share logo as the thumbnail.
    web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity.get(),R.mipmap.ic_share_logo) : new UMImage(activity.get(), imageUrl)); //缩略图

    new ShareAction(activity.get())
        .withMedia(web)
        .setPlatform(platform)
        .setCallback(shareListener)
        .share();
  }

  public void sendSms(String content) {
    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
    // A bare "smsto:" URI carries no recipient, so the user picks one in the SMS app.
    sendIntent.setData(Uri.parse("smsto:"));
    sendIntent.putExtra("sms_body", content);
    activity.get().startActivity(sendIntent);
  }

  public void sendEmail(String title, String content) {
    Uri uri = Uri.parse("mailto:");
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    intent.putExtra(Intent.EXTRA_SUBJECT, title);
    intent.putExtra(Intent.EXTRA_TEXT, content);
    // ACTION_SENDTO with a "mailto:" URI limits the chooser to apps that handle email.
    activity.get().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
  }

  public void sendEmailTo(String address) {
    // The address becomes the recipient in the mailto URI.
    Uri uri = Uri.parse("mailto:" + address);
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    activity.get().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
  }

  public void copyToClipboard(String content) {
    ClipboardManager clipboardManager = (ClipboardManager) activity.get().getSystemService(Context.CLIPBOARD_SERVICE);
    clipboardManager.setText(content);
    // The toast confirms the copy after the clipboard text is set.
    ToastUtil.showNewShort("");
  }

  public void shareImage(SHARE_MEDIA platform, Bitmap bitmap) {
    UMImage image = new UMImage(activity.get(), bitmap);
    // Makes Umeng shrink the bitmap by scaling before it is shared.
    image.compressStyle = UMImage.CompressStyle.SCALE;
    new ShareAction(activity.get())
        .withMedia(image)
        .setPlatform(platform)
        .setCallback(shareListener)
        .share();
  }
}
