package com.dalsaria.dbmusic.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;

import app.core2.AppCore;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.dalsaria.utils.AppContext;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every binding class in the build inflates its layout and finds each bound view with its type:
 * bind() throws for a missing id and the cast fails for a view of another type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
    private static final String[] PACKAGES = {
            "com.dalsaria.dbmusic.databinding", "com.dalsaria.dbmusic.ktv.databinding",
            "com.dalsaria.dbmusic.business.ui.databinding", "com.dalsaria.lyric.video.base.databinding"};

    /**
     * Bindings of views nothing in the app shows: this one is model.search.view.QwertyKeyboardView's, whose layout is
     * the search keyboard of business.ui (its rows are that module's KeyboardItemView).
     */
    private static final List<String> UNUSED = List.of("com.dalsaria.dbmusic.databinding.ViewQwertyKeyboardBinding");

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The app's views read its settings, so the stores come up first, as InitHelper brings them up.
        AppContext.init(RuntimeEnvironment.getApplication());
        AppCore.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Some views observe their hosting activity's lifecycle, so the layouts inflate in one.
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        Context context = host.create().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : bindingClasses()) {
            Class<?> type = Class.forName(name);
            if (!ViewBinding.class.isAssignableFrom(type) || UNUSED.contains(name)) continue;
            FrameLayout parent = new FrameLayout(context);
            try {
                ViewBinding binding;
                try {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent);
                }
                if (binding.getRoot() == null) failures.add(name + ": no root");
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        // Destroyed, so the app's activity list (ActivityUtils) does not keep it as the top activity of later tests.
        host.destroy();
        assertTrue("no binding class in the build", inflated + failures.size() > 0);
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static List<String> bindingClasses() throws Exception {
        List<String> names = new ArrayList<>();
        for (String pkg : PACKAGES) {
            // Every folder of the package: this test's own package is also among the test classes, listed first.
            for (URL url : Collections.list(BindingInflateTest.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
                if (!"file".equals(url.getProtocol())) continue;
                File[] files = new File(url.toURI()).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    String fileName = file.getName();
                    if (fileName.endsWith("Binding.class") && !fileName.contains("$")) {
                        names.add(pkg + "." + fileName.substring(0, fileName.length() - ".class".length()));
                    }
                }
            }
        }
        return names;
    }
}
