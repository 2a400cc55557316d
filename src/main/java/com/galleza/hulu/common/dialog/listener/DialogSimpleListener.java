package com.galleza.hulu.common.dialog.listener;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Bundles empty click hooks into a Parcelable so a listener can travel in a Bundle or Intent.
 * Nothing is written to the parcel, so unparcelling yields a fresh anonymous instance whose hooks
 * all do nothing; any overrides from the sending side are lost.
 */
public abstract class DialogSimpleListener<T> implements Parcelable {

  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  public DialogSimpleListener() {
  }

  protected DialogSimpleListener(Parcel in) {
  }

  public static final Creator<DialogSimpleListener> CREATOR = new Creator<DialogSimpleListener>() {
    public DialogSimpleListener fromParcel(Parcel in) {
      // The class is abstract, so an empty anonymous subclass is needed to create an instance.
      return new DialogSimpleListener(in) {
      };
    }

    public DialogSimpleListener[] createArray(int size) {
      return new DialogSimpleListener[size];
    }

    @Override
    public DialogSimpleListener createFromParcel(Parcel source) {
      return fromParcel(source);
    }

    @Override
    public DialogSimpleListener[] newArray(int size) {
      return createArray(size);
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Empty default so subclasses override only the hooks they use.
   */
  public void onItemClick(BaseQuickAdapter adapter, View view, T item){}

  public void onClick(View view) {

  }

  public void onClickWithData(View view, T data) {

  }

  public void onLongClick(View view) {

  }
}
