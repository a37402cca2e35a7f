/*
 * Describes one file to upload, with its content URI, upload type, pixel size, zoom and file
 * extension, and carries it between components as a Parcelable. parse fills in the extension and
 * size by asking the app's content resolver. The Parcel constructor and writeToParcel must agree
 * on field order.
 */
package cn.brivovia.gamemanager.business.common.upload;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import java.io.IOException;

public class UploadItem implements Parcelable {
  public static final int UPLOAD_TYPE_USER = 1;
  public static final int UPLOAD_TYPE_GUILD = 0;
  public static final int UPLOAD_TYPE_GROUP = 2;
  public static final int UPLOAD_TYPE_IM_CHAT_IMG = 3;
  public static final int UPLOAD_TYPE_VOICE = 4;
  public static final int UPLOAD_TYPE_ACTIVITY_IMG = 5;
  public static final int UPLOAD_TYPE_GENERAL_IMG = 6;
  public static final int UPLOAD_TYPE_IM_VOICE = 7;
  public static final int UPLOAD_TYPE_FORUM_IMG = 9;
  public static final int UPLOAD_TYPE_EMOTICON_IMG = 11;
  private Uri uri;
  /**
   * Defaults to 0, which is UPLOAD_TYPE_GUILD, until setType is called.
   */
  private int type;
  private int width;
  private int height;
  private String zoom;
  private String suffix;

  public UploadItem() {
  }

  public UploadItem(Uri uri) {
    this.uri = uri;
  }

  /**
   * The extension comes from the resolver's MIME type, and the width and height come from decoding
   * the whole image as a Bitmap. If decoding throws IOException, the error is logged, both sizes
   * stay 0 and the item is still returned.
   */
  public static UploadItem parse(Uri uri) {
    UploadItem item = new UploadItem(uri);
    ContentResolver resolver = GlobalContext.getInstance().getApplication().getContentResolver();
    String type = resolver.getType(item.getUri());
    String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
    item.suffix = suffix;

    try {
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, item.getUri());
      if (bitmap != null) {
        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();
      }
    } catch (IOException e) {
      NgLog.error(e);
    }

    return item;
  }

  public String getSize() {
    // Formats as width x height, so 640 and 480 give "640x480", and an item whose size was never
    // read gives "0x0".
    return String.format("%sx%s", new Object[]{Integer.valueOf(this.width), Integer.valueOf(this.height)});
  }

  public Uri getUri() {
    return this.uri;
  }

  public void setUri(Uri uri) {
    this.uri = uri;
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getWidth() {
    return this.width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return this.height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public String getZoom() {
    return this.zoom;
  }

  public void setZoom(String zoom) {
    this.zoom = zoom;
  }

  public String getSuffix() {
    return this.suffix;
  }

  public void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Writes uri, type, width, height, zoom and suffix in that order. The Parcel constructor reads
   * them back in the same order, so adding or reordering a field means changing both.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.uri, flags);
    dest.writeInt(this.type);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeString(this.zoom);
    dest.writeString(this.suffix);
  }

  protected UploadItem(Parcel in) {
    // The Uri class loader is needed to rebuild the parcelled URI.
    this.uri = (Uri) in.readParcelable(Uri.class.getClassLoader());
    this.type = in.readInt();
    this.width = in.readInt();
    this.height = in.readInt();
    this.zoom = in.readString();
    this.suffix = in.readString();
  }

  public static final Creator<UploadItem> CREATOR = new Creator<UploadItem>() {
    public UploadItem createFromParcel(Parcel in) {
      return new UploadItem(in);
    }

    public UploadItem[] newArray(int size) {
      return new UploadItem[size];
    }
  };
}
