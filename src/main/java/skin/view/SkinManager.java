/*
 * A lazily created singleton that holds the current skin package path, an application context, a
 * ResourceProvider and a weak map from views to their ordered skin attributes. init or
 * initWithSkinPath must run first, since every load, clear and resource getter uses the context
 * and the provider they set. Loading a package hands its resources to the provider, persists the
 * path and posts a main-thread pass that re-applies every recorded view's attributes through the
 * applier SkinConfig picks. Clearing resets the provider to default resources and posts the same
 * pass. Views are recorded by the inflater factory or by the setter helpers, which apply at once
 * and then store.
 */
package skin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import skinapi.AttrApplier;
import skinapi.ResourceProvider;
import skinapi.SkinProvider;
import app.skin.SkinAttr;
import app.skin.SkinUtils;
import skinload.SkinResourceLoader;
import skinparse.SkinAttrParser;
import skinres.SkinResources;
import com.dalsaria.utils.MainThreadHelper;

/**
 * 保存当前使用的皮肤包路径，获取皮肤包中的资源，设置的换肤属性保存到 viewSkinAttrs 中。
 */
public class SkinManager implements SkinProvider {

	public static final String TAG = "c";
	/**
	 * volatile so the double-checked locking in getInstance never exposes a partly built instance
	 * to another thread.
	 */
	@SuppressLint("StaticFieldLeak")
	public static volatile SkinManager instance;

	/** 当前使用的皮肤包路径*/
	public String skinPath;

	/**
	 * Always the application context, set in initWithSkinPath. It is null until then, and both
	 * loadSkinPackage and restoreSavedSkin depend on it.
	 */
	public Context context;
	/**
	 * Here it gates only debug logging and the timing in applySkinAsync; skins are applied either
	 * way.
	 */
	public boolean enabled = true;

	/**  View - skinAttrs 的映射*/
	public WeakHashMap<View, LinkedHashMap<String, SkinAttr>> viewSkinAttrs = new WeakHashMap<>();

	/** 资源提供者，可能是默认资源，也可能是皮肤包资源*/
	public ResourceProvider resourceProvider;

	/**
	 * Start time of the last re-application pass, recorded only while enabled.
	 */
	public long lastUpdateTime;

	@MainThread
	public static SkinManager getInstance() {
		// Double-checked locking: the unsynchronized check keeps later calls cheap, and the inner
		// check stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized (SkinManager.class) {
				if (instance == null) {
					instance = new SkinManager();
				}
			}
		}
		return instance;
	}

	@MainThread
	public void init(Context context) {
		// The path comes from the persisted store, read through the application context.
		initWithSkinPath(context, SkinUtils.getSkinPath(context.getApplicationContext()));
	}

	@MainThread
	public void initWithSkinPath(Context context, String skinPackagePath) {
		// Order matters: loadSkinOrDefault below uses both the context and the provider, and the
		// provider starts with null skin resources, meaning the default skin.
		this.context = context.getApplicationContext();
		SkinConfig.prepare();
		resourceProvider = new SkinResources(this.context, null, null);
		loadSkinOrDefault(skinPackagePath); // 最后加载指定path的皮肤
	}

	/**
	 * 加载path对应的皮肤 或者恢复到默认皮肤
	 */
	public final void loadSkinOrDefault(String skinPackagePath) {
		// Example: if init read an empty saved path, restoreSavedSkin reads the same store again,
		// finds it empty, applies the default and returns true, so clearSkin is not reached. A
		// non-empty path that fails to load falls back to clearSkin.
		if (TextUtils.isEmpty(skinPackagePath)) { // 空
			if (!restoreSavedSkin()) {
				clearSkin(); // 恢复默认皮肤
			}
		} else { // 不为空
			if (!loadSkinPackage(skinPackagePath)) {
				clearSkin();
			}
		}
	}

	/**
	 * Returns true when no path is saved, after switching to the default. Otherwise it returns
	 * loadSkin's result, which is false for a missing file or unreadable package.
	 */
	public final boolean restoreSavedSkin() {
		String skinPackagePath = SkinUtils.getSkinPath(context);
		if (TextUtils.isEmpty(skinPackagePath)) {
			resourceProvider.setSkinResources(null, null); // 默认皮肤
			applySkinAsync();
			return true;
		}

		return loadSkin(skinPackagePath);
	}

	/**
	 * 启动加载的接口
	 */
	public boolean loadSkin(String skinPackagePath) {
		SkinConfig.prepare();
		return loadSkinPackage(skinPackagePath);
	}

	public void clearSkin() {
		SkinConfig.prepare();
		// Persisting null makes the next init start on the default skin.
		SkinUtils.saveSkinPath(context, null); // 清空历史存储的外部皮肤包
		this.skinPath = null;
		resourceProvider.setSkinResources(null, null);
		applySkinAsync();
	}

	/**
	 * Drops a view's record at once instead of waiting for the weak key to be collected.
	 */
	public void removeView(View view) {
		viewSkinAttrs.remove(view);
	}

	/**
	 * Merges rather than replaces. Example: a view holding {background} saved again with
	 * {textColor, background} keeps background in its first position with the new value and
	 * appends textColor. With no earlier entry, the caller's map object itself is stored.
	 */
	public void saveViewSkinAttrs(View view, LinkedHashMap<String, SkinAttr> attrs) {
		if (view == null || attrs == null || attrs.size() == 0) {
			return;
		}

		LinkedHashMap<String, SkinAttr> viewAttr = viewSkinAttrs.get(view);
		if (viewAttr != null && viewAttr.size() > 0) {
			viewAttr.putAll(attrs);
			viewSkinAttrs.put(view, viewAttr);
		} else {
			viewSkinAttrs.put(view, attrs);
		}

		if (SkinManager.getInstance().isEnabled()) {
			for (Map.Entry<String, SkinAttr> skinAttrEntry : attrs.entrySet()) {
				SkinAttr skinAttr = skinAttrEntry.getValue();
				Log.e("SkinDebug", "deployViewSkinAttrs--->" + view.toString());
				Log.e("SkinDebug", "deployViewSkinAttrs--->" + skinAttr.toString());
				Log.e("SkinDebug", "deployViewSkinAttrs--->\n\n");
			}
		}
	}

	/**
	 * 保存 View - 换肤属性 的映射关系
	 */
	public final void saveViewSkinAttr(View view, SkinAttr attr) {
		// Wraps one attribute in a single-entry map keyed by attrName, so it replaces any
		// same-named attribute already stored for the view.
		if (view == null || attr == null) {
			return;
		}
		LinkedHashMap<String, SkinAttr> map = new LinkedHashMap<>(1);
		map.put( attr.attrName, attr);
		saveViewSkinAttrs(view, map);
	}

	/**
	 * A stored attribute is reused only when one with this name exists and its attrValueRefId
	 * matches; then only its attrDefaultObject is updated. Example: setImageSvg(img, colorId,
	 * drawableId) with an earlier image_svg for the same colorId just swaps in the new drawable
	 * id. Otherwise a fresh attribute is built, then applied immediately and saved.
	 */
	public <T> void setViewAttr(View view, String attrName, int attrValueRefId, T attrValueRefName) {

		if (TextUtils.isEmpty(attrName)) {
			return;
		}

		SkinAttr attr = null;
		// An id of -1 skips the lookup, so a new attribute is always built.
		if (attrValueRefId != -1) {
			LinkedHashMap<String, SkinAttr> attrMap = viewSkinAttrs.get(view);
			if (attrMap != null && !attrMap.isEmpty()) {
				attr = attrMap.get(attrName);
				if (attr != null && attr.attrValueRefId == attrValueRefId) {
					attr.attrDefaultObject = attrValueRefName;
				} else {
					attr = null;
				}
			}
		}

		if (null == attr) {
			// view.getContext requires a non-null view.
			attr = SkinAttrParser.createSkinAttr(view.getContext(), attrName, attrValueRefId, attrValueRefName);
		}

		// When createSkinAttr yields null, nothing is applied or stored.
		if (null != attr) {
			applyAttr(view, attr);
			saveViewSkinAttr(view, attr);
		}
	}

	/**
	 * viewSkinAttrs.keyset 是所有设置了 skin 属性的 View，
	 * 依次设置到 View 上
	 */
	public final void applySkinToAllViews() {
		// Touches views, so it must run on the main thread, which applySkinAsync arranges. Views
		// already collected are no longer in the weak map and are skipped.
		for (Map.Entry<View, LinkedHashMap<String, SkinAttr>> entry : viewSkinAttrs.entrySet()) {
			View view = entry.getKey();
			LinkedHashMap<String, SkinAttr> viewAttrs = entry.getValue();
			if (null != view) {
				deployViewAttrs(view, viewAttrs);
			}
		}
	}

	/**
	 * views 设置属性
	 */
	public void deployViewAttrs(@Nullable View view, @Nullable HashMap<String, SkinAttr> viewAttrs) {
		// Accepts any HashMap. A LinkedHashMap from the parser is walked in insertion order, so
		// attributes are applied in the order they were parsed.
		if (view == null || viewAttrs == null || viewAttrs.size() == 0) {
			return;
		}

		for (Map.Entry<String, SkinAttr> skinAttrEntry : viewAttrs.entrySet()) {
			SkinAttr skinAttr = skinAttrEntry.getValue();
			applyAttr(view, skinAttr);

			if (SkinManager.getInstance().isEnabled()) {
				Log.e("SkinDebug", "deployViewSkinAttrs--->" + view.toString());
				Log.e("SkinDebug", "deployViewSkinAttrs--->" + skinAttr.toString());
				Log.e("SkinDebug", "deployViewSkinAttrs--->\n\n");
			}
		}
	}

	/**
	 * 加载 skinPackagePath 表示的皮肤包
	 */
	public final boolean loadSkinPackage(String skinPackagePath) {
		// 空路径
		if (TextUtils.isEmpty(skinPackagePath)) {
			return false;
		}

		// 路径不存在
		File file = new File(skinPackagePath);
		if (!file.exists()) {
			return false;
		}

		PackageInfo packageInfo = SkinResourceLoader.loadPackageInfo(context, skinPackagePath);
		Resources resources = SkinResourceLoader.loadResources(context, skinPackagePath);
		if (null == packageInfo || null == resources) {
			Log.i("SkinDebug", "加载皮肤包 出错,获取到的信息不符合");
			return false;
		}
		String pkgName = packageInfo.packageName;
		if (TextUtils.isEmpty(pkgName)) {
			return false;
		}

		// The provider is updated before applySkinAsync, so the posted pass resolves resources
		// from the new package.
		resourceProvider.setSkinResources(resources, pkgName);
		// 保存每次皮肤的更新
		SkinUtils.saveSkinPath(context, skinPackagePath);
		// 保存历史皮肤
		this.skinPath = skinPackagePath;
		applySkinAsync();

		return true;
	}

	/**
	 * 设置皮肤属性
	 */
	public final void applyAttr(@Nullable View view, @Nullable SkinAttr attr) {
		// An attribute with no applier is silently ignored. The current provider is passed so the
		// applier resolves values from the active skin.
		AttrApplier applier = SkinConfig.getApplier(attr);
		if (null != applier) {
			applier.apply(view, attr, resourceProvider);
		}
	}

	/**
	 * Re-application is posted through MainThreadHelper, so views change later, not before this
	 * method returns.
	 */
	public final void applySkinAsync() {
		MainThreadHelper.post(new Runnable() {
			@Override
			public void run() {

				if (SkinManager.getInstance().isEnabled()) {
					lastUpdateTime = System.currentTimeMillis();
				}

				applySkinToAllViews();

				if (SkinManager.getInstance().isEnabled()) {
					long spendTime = System.currentTimeMillis() - lastUpdateTime;
					Log.i("SkinDebug--->", "SkinManager---> run---> :" + spendTime);
				}
			}
		});
	}

	public void setImageSvg(ImageView imgView, @ColorRes int color, @DrawableRes int drawableId) {
		// The color resource id serves as the match key in setViewAttr, and the drawable id is
		// kept as the attribute's default object.
		setViewAttr(imgView, "image_svg", color, drawableId);
	}

	public void setImageSvgBg(ImageView imgView, @ColorRes int color, @DrawableRes int drawableId) {
		setViewAttr(imgView, "image_svg_bg", color, drawableId);
	}

	public void setBackground(View view, int textColorResId) {
		setResAttr(view, "background", textColorResId);
	}

	public void setTextColor(View textView, int textColorResId) {
		setResAttr(textView, "textColor", textColorResId);
	}

	@MainThread
	public void setResAttr(View view, String attrName, int attrValueRefId) {
		// The -1 is passed as the generic default object, not as the resource id; the id is
		// attrValueRefId.
		setViewAttr(view, attrName, attrValueRefId, -1);
	}

	public void setIndeterminateDrawable(View progressBar, int indeterminateRegId) {
		setResAttr(progressBar, "indeterminateDrawable", indeterminateRegId);
	}

	public void setListSelector(View listView, int listSelectorRegId) {
		setResAttr(listView, "listSelector", listSelectorRegId);
	}

	public void setDivider(View listView, int dividerRegId) {
		setResAttr(listView, "divider", dividerRegId);
	}

	public void setSrc(View imageView, int srcResId) {
		setResAttr(imageView, "src", srcResId);
	}

	public void setTextColorHint(View textView, int colorHintResId) {
		setResAttr(textView, "textColorHint", colorHintResId);
	}

	public void setStatusBarColor(Window window, @ColorRes int colorResId) {
		// The window's decor view is the key, so the status bar color is stored and re-applied per
		// window.
		setResAttr(window.getDecorView(), "statusBarColor", colorResId);
	}

	/**
	 * These SkinProvider methods all forward to resourceProvider, so they need init to have run
	 * first.
	 */
	@Override
	public Drawable getDrawable(int resId) {
		return resourceProvider.getDrawable(resId);
	}

	@Override
	public Resources getResources() {
		return resourceProvider.getResources();
	}

	@Override
	public String getPackageName() {
		return resourceProvider.getPackageName();
	}

	@Override
	public ColorStateList getColorStateList(int resId) {
		return resourceProvider.getColorStateList(resId);
	}

	@Override
	public String getString(int resId) {
		return resourceProvider.getString(resId);
	}

	@Override
	public int getResourceId(Context context, int originResId) {
		return resourceProvider.getResourceId(context, originResId);
	}

	@Override
	public int getColor(int resId) {
		return resourceProvider.getColor(resId);
	}

	/**
	 * 清空 attr map
	 */
	public void clearViewCache() {
		viewSkinAttrs.clear();
	}

	public String getSkinPackageName() {
		return resourceProvider.getPackageName();
	}

	public String getSkinPath() {
		return skinPath;
	}

	public Resources getResources2() {
		return resourceProvider.getResources();
	}

	public int getViewCount() {
		return viewSkinAttrs.size();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 是否是默认皮肤
	 */
	public boolean isDefaultSkin() {
		// True whenever the provider reports no resources.
		return getResources2() == null;
	}
}
