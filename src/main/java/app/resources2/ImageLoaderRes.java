/*
 * The value is a literal rather than a read of R, so it stays right only while the resource keeps
 * that pinned id.
 */
package app.resources2;

/**
 * The image loader's mipmap id (type 0x0e): 2131624051 is 0x7f0e0073, the loading icon that
 * res/values/public.xml pins to that number.
 */
public final class ImageLoaderRes {

  public static final int icon_imageloading = 2131624051;

  private ImageLoaderRes() {
  }
}
