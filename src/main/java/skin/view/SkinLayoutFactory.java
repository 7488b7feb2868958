/*
 * Hooks skin support into layout inflation by installing a LayoutInflater.Factory on an
 * activity's, a dialog's or any given inflater. For each tag, onCreateView first asks an optional
 * delegate, which is AppCompat's delegate when the host is an AppCompat type. Only when the tag
 * opts in through the skin enable attribute does it build the view itself by reflection, if the
 * delegate gave nothing. It then parses the skin attributes, applies them at once through
 * SkinManager and records them for later re-application. Reflection shares a static constructor
 * cache and a static argument array, which is filled before each creation and cleared after it.
 */
package skin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.collection.ArrayMap;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

import app.skin.SkinAttr;
import skinparse.SkinAttrParser;
import skinutil.ReflectUtils2;

/**
 * 自定义 Factory，实现换肤
 */
public class SkinLayoutFactory implements LayoutInflater.Factory {

    /**
     * Matches the two-argument View(Context, AttributeSet) constructor that XML inflation relies
     * on.
     */
    public static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
    /**
     * Keyed by the bare tag name, not the prefixed class name. An entry is stored only after a
     * successful lookup, so a failed prefix is retried on every inflation.
     */
    public static final Map<String, Constructor<? extends View>> CONSTRUCTOR_CACHE = new ArrayMap<>();
    /**
     * Shared argument array for Constructor.newInstance. createViewFromName fills it and clears it
     * in finally, so no context or attribute set stays referenced after a creation.
     */
    public static final Object[] CONSTRUCTOR_ARGS = new Object[2];

    public static final String[] CLASS_PREFIXES = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    public static final String TAG = SkinLayoutFactory.class.getSimpleName();

    /**
     * Asked before any skin handling. When it is null and a tag is not skin-enabled, onCreateView
     * returns null and the inflater falls back to its own creation path.
     */
    public LayoutInflater.Factory delegateFactory;

    /**
     * Resolves a tag name to a View instance. Returns null for an empty name, for an unknown
     * class, or when any step throws.
     */
    public static View createViewFromName(Context context, String name, AttributeSet attributeSet) {
        /**
         * name可能是widget
         * 也可能是#android.support.v7.widget.Toolbar
         */
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // A "view" tag names its class in the class attribute, e.g. <view class="a.b.MyView"/>
        // becomes "a.b.MyView". If that attribute is absent, name becomes null, the indexOf call
        // below throws, and the catch returns null.
        if (name.equals("view")) {
            name = attributeSet.getAttributeValue(null, "class");
        }

        try {
            CONSTRUCTOR_ARGS[0] = context;
            CONSTRUCTOR_ARGS[1] = attributeSet;

            // ImageView
            if(-1 == name.indexOf('.')){
                View view = null;
                if ("View".equals(name)) {
                    view = instantiateView(context, name, "android.view.");
                }
                if (null == view) {
                    view = instantiateView(context, name, "android.widget.");
                }
                if (null == view) {
                    view = instantiateView(context, name, "android.webkit.");
                }
                return view;
            }else{
                // A dotted name such as "androidx.appcompat.widget.Toolbar" is loaded as given,
                // with no prefix.
                return instantiateView(context, name, null);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot create 【"+ name +"】 : ");
        } finally {
            CONSTRUCTOR_ARGS[0] = null;
            CONSTRUCTOR_ARGS[1] = null;
        }

        return null;
    }

    /**
     * On a cache miss it loads prefix plus name through the context's class loader and checks that
     * the class is a View. It then fetches the public two-argument constructor and caches it under
     * the bare name. Every exception is logged and turned into null.
     */
    public static View instantiateView(Context context, String name ,String prefix) throws InflateException {
        Constructor<? extends View> constructor  = null;
        Map<String, Constructor<? extends View>> stringConstructorMap = CONSTRUCTOR_CACHE;
        try {
            constructor = stringConstructorMap.get(name);
            if (constructor == null) {
                Class clazz ;
                if(null != prefix){
                    clazz = context.getClassLoader().loadClass(prefix + name)
                            .asSubclass(View.class);
                }else{
                    clazz = context.getClassLoader().loadClass(name).asSubclass(View.class);
                }

                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                stringConstructorMap.put(name, constructor);
            }
            // 允许调用非 public 的构造方法
            constructor.setAccessible(true);
            // Reads CONSTRUCTOR_ARGS, so it relies on the caller having filled them;
            // createViewFromName does that before calling here.
            return constructor.newInstance(CONSTRUCTOR_ARGS);
        } catch (Exception e) {
            Log.w("BackgroundLibrary", "cannot create 【"+ name +"】 : ");
        }
        return null;

    }

    /**
     * 给 Activity 的 LayoutInflater 设置换肤 Factory，
     * AppCompatActivity 的 View 创建先交给其 AppCompatDelegate
     */
    public static void installSkinFactory(Activity activity) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        SkinLayoutFactory factory = new SkinLayoutFactory();
        // For AppCompat hosts, creation goes first to delegate.createView with a null parent, so
        // AppCompat's own widget substitution still runs for every tag.
        if (activity instanceof AppCompatActivity) {
            AppCompatDelegate delegate = ((AppCompatActivity) activity).getDelegate();
            factory.setDelegateFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return delegate.createView(null, name, context, attrs);
                }
            });
        }

        // LayoutInflater accepts a factory only once and throws IllegalStateException on a second
        // set. This call must therefore happen before anything else installs a factory on this
        // inflater.
        layoutInflater.setFactory(factory);
    }


    public static void installDialogSkinFactory(Dialog dialog) {
        LayoutInflater layoutInflater = dialog.getLayoutInflater();

        SkinLayoutFactory factory = new SkinLayoutFactory();
        // Same delegate wiring as for activities, using the AppCompatDialog's delegate.
        if (dialog instanceof AppCompatDialog) {
            AppCompatDelegate delegate = ((AppCompatDialog) dialog).getDelegate();
            factory.setDelegateFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return delegate.createView(null, name, context, attrs);
                }
            });
        }

        layoutInflater.setFactory(factory);
    }

    /**
     * No delegate is set, so tags without the skin enable attribute get null here and are created
     * by the inflater itself.
     */
    public static void setSkinFactory(LayoutInflater layoutInflater) {
        layoutInflater.setFactory(new SkinLayoutFactory());
    }

    /**
     * Example: a skin-enabled TextView in an AppCompatActivity gets a view from the delegate, so
     * createSkinView is skipped and only the attributes are applied. Without a delegate, the same
     * tag is built as android.widget.TextView via createViewFromName.
     */
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {

        // enabled defaults to true, so this logs every inflated tag unless logging is switched off
        // on SkinManager.
        if (SkinManager.getInstance().isEnabled()) {
            Log.d(TAG, "SkinInflaterFactory onCreateView(), create view name=" + name + "  ");
        }

        View view = null;

        if (delegateFactory != null) {
            view = delegateFactory.onCreateView(name, context, attrs);
        }
        if (isSkinEnabled(attrs)) {
            // 系统未处理时才处理
            if (view == null) {
                view = createSkinView(context, name, attrs);
            }
            if (view != null) {
                applySkinAttrs(attrs, view);
            }
        }
        return view;
    }

    /**
     * A thin final wrapper over createViewFromName, which returns null when the class cannot be
     * resolved.
     */
    public final View createSkinView(Context context, @NonNull String attrName, @NonNull AttributeSet attrs) {
        return createViewFromName(context, attrName, attrs);
    }

    /**
     * skin:enable="true" 是否开启换肤，全局默认关闭，某个控件需要换肤时设置 true
     */
    public boolean isSkinEnabled(AttributeSet attrs) {
        // skin:enable="true"
        return attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "enable", false);
    }

    /**
     * 读取 skin:attrs 属性
     */
    @Nullable
    public final String getSkinAttrValue(@NonNull AttributeSet attrs) {
        // Returns null when the tag has no skin attrs attribute.
        return attrs.getAttributeValue("http://schemas.android.com/android/skin", "attrs");
    }

    /**
     * 应用皮肤属性
     */
    public final void applySkinAttrs(@NonNull AttributeSet attrs, @NonNull View view) {
        // Example: the value "background|textColor" becomes ["background", "textColor"]. A missing
        // or blank value leaves skinAttrs null, and the parser still receives the full attribute
        // set.
        String attrValue = getSkinAttrValue(attrs);
        String[] skinAttrs = null;

        if (attrValue != null && attrValue.trim().length() > 0) {
            // The bar is escaped because split takes a regex, where a bare "|" is an empty
            // alternation and would split between every character.
            skinAttrs = attrValue.split("\\|");
        }
        LinkedHashMap<String, SkinAttr> viewAttrs = SkinAttrParser.parseSkinAttrs(attrs, view, skinAttrs);
        // Nothing is applied or recorded when the parser yields no attributes.
        if(null == viewAttrs ||  viewAttrs.size() == 0){
            return;
        }
        // Applies now, then stores. saveViewSkinAttrs merges into any existing entry for this
        // view, so later skin switches re-apply the same attributes.
        SkinManager.getInstance().deployViewAttrs(view, viewAttrs);
        SkinManager.getInstance().saveViewSkinAttrs(view,  viewAttrs);
    }

    /**
     * @param delegateFactory the delegateFactory to set
     */
    public void setDelegateFactory(LayoutInflater.Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }


    /**
     * 通过反射给 LayoutInflater 补上 mContext 和 mConstructorArgs
     */
    @Deprecated
    public final void injectContext(LayoutInflater layoutInflater, Context context) {
        // Fills mContext only when the inflater reports no context. It then makes sure
        // mConstructorArgs is an array of at least two slots whose first slot holds the inflater's
        // context.
        if (layoutInflater.getContext() == null) {
            ReflectUtils2.setFieldValue(layoutInflater, "mContext", context);
        }

        Object object = ReflectUtils2.getFieldValue(layoutInflater, "mConstructorArgs");
        if (object instanceof Object[]) {
            Object[] args = (Object[]) object;
            // A shorter array is replaced by a new two-slot array, and the context is then written
            // into that new array.
            if (args.length < 2) {
                args = new Object[2];
                ReflectUtils2.setFieldValue(layoutInflater, "mConstructorArgs", args);
            }
            if (args[0] == null) {
                args[0] = layoutInflater.getContext();
            }
        } else if (object == null) {
            Object[] mConstructorArgs = new Object[2];
            ReflectUtils2.setFieldValue(layoutInflater, "mConstructorArgs", mConstructorArgs);
        } else {
            // Any other field type means the field does not hold the expected array, so this
            // throws instead of writing into it.
            throw new ClassCastException("创建 mConstructorArgs 失败, 检查代码 LayoutInflater 是否被代理了");
        }
    }

    /**
     * 返回 activity
     */
    @Deprecated
    public final Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until an Activity or a non-wrapper
        // is reached. An application context therefore yields null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }
}
