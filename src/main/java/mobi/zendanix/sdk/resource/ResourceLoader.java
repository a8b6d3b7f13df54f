package mobi.zendanix.sdk.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * SDK以jar发布，图片从classpath加载（mobi/zendanix/sdk/resource/images/）
 */
public class ResourceLoader {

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
	 * 九宫格图片。classpath里的图片没有经过aapt编译，没有九宫格数据时拉伸除四边1像素以外的部分
	 */
	public static NinePatchDrawable getNinePatchDrawable(String name) {
		Bitmap bitmap = getBitmap(name);
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk == null) {
			int[] divs = { 1, bitmap.getWidth() - 1, 1, bitmap.getHeight() - 1 };
			// Res_png_9patch: 4个计数字节, 两个偏移, 四个padding, 颜色偏移, 然后是x/y分割和9个区域颜色
			ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (divs.length + 9)).order(ByteOrder.nativeOrder());
			buffer.put((byte) 0).put((byte) 2).put((byte) 2).put((byte) 9);
			buffer.position(32);
			for (int div : divs) {
				buffer.putInt(div);
			}
			for (int i = 0; i < 9; i++) {
				buffer.putInt(1); // NO_COLOR
			}
			chunk = buffer.array();
		}
		return new NinePatchDrawable(Resources.getSystem(), bitmap, chunk, new Rect(), name);
	}

	/**
	 * 按钮背景：按下或选中时显示pressed图片
	 */
	public static StateListDrawable getStateListDrawable(String normal, String pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, getBitmapDrawable(pressed));
		drawable.addState(new int[] { android.R.attr.state_selected }, getBitmapDrawable(pressed));
		drawable.addState(new int[0], getBitmapDrawable(normal));
		return drawable;
	}
}
