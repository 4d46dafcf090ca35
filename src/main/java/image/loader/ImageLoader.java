/*
 * Fluent contract for showing an image in an ImageView: callers choose a Context or Fragment host,
 * chain options and one source, then call into(), while pause and resume act on the requests of
 * the chosen host.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestListener;

import java.io.File;

public interface ImageLoader {

	ImageLoader withContext(Context context);

	ImageLoader withFragment(Fragment fragment);

	ImageLoader placeholder(@DrawableRes int resourceId);

	ImageLoader error(@DrawableRes int resourceId);

	ImageLoader centerCrop();

	ImageLoader fitCenter();

	ImageLoader resize(int widthPx, int heightPx);

	ImageLoader noAnimation();

	ImageLoader noMemoryCache();

	/**
	 * Example: 0.5 requests a thumbnail at half the full size.
	 */
	ImageLoader thumbnail(float multiplier);

	ImageLoader loadUri(@NonNull Uri uri);

	ImageLoader loadFile(@NonNull File file);

	ImageLoader loadString(@NonNull String uri);

	/**
	 * The name callers use for loadString.
	 */
	default ImageLoader load(String uri) {
		return loadString(uri);
	}

	ImageLoader apply(@NonNull RequestListener options);

	void into(@NonNull ImageView imageView);

	void pause();

	void resume();

}
