/*
 * Builds drawables from image files read off the classpath rather than from Android resources.
 * Every public method goes through getBitmap, so a missing file gives a drawable with no bitmap
 * instead of an exception.
 */
package mobi.zendanix.sdk.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK以jar发布，图片从classpath加载（mobi/zendanix/sdk/resource/images/）
 */
public class ResourceLoader {

	/**
	 * The leading slash makes getResourceAsStream resolve from the classpath root, not relative to
	 * this class's package.
	 */
	private static final String IMAGE_PATH = "/mobi/zendanix/sdk/resource/images/";

	/**
	 * 加载图片，找不到时返回null
	 */
	private static Bitmap getBitmap(String name) {
		InputStream in = ResourceLoader.class.getResourceAsStream(IMAGE_PATH + name);
		if (in == null) {
			return null;
		}
		try {
			// decodeStream returns null for data it cannot decode; the finally closes the stream
			// in every case.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static BitmapDrawable getBitmapDrawable(String name) {
		return new BitmapDrawable(Resources.getSystem(), getBitmap(name));
	}

	/**
	 * 九宫格图片：占位图是实心图形，直接作为图片返回
	 */
	public static BitmapDrawable getNinePatchDrawable(String name) {
		return getBitmapDrawable(name);
	}

	/**
	 * 按钮背景：按下或选中时显示pressed图片
	 */
	public static StateListDrawable getStateListDrawable(String normal, String pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first entry whose states match, so the catch-all empty state
		// set has to come last; added first, it would hide the pressed and selected images.
		drawable.addState(new int[] { android.R.attr.state_pressed }, getBitmapDrawable(pressed));
		drawable.addState(new int[] { android.R.attr.state_selected }, getBitmapDrawable(pressed));
		drawable.addState(new int[0], getBitmapDrawable(normal));
		return drawable;
	}
}
