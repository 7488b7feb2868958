package com.dalsaria.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions by group name ("STORAGE", "PHONE", "MICROPHONE"). request() asks the user
 * from the top activity through a headless fragment, then calls back onGranted when every
 * permission of the groups is granted, otherwise onDenied.
 */
public final class PermissionUtils {

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private final String[] permissions;
    private Callback callback;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... groups) {
        return new PermissionUtils(toPermissions(groups));
    }

    public static boolean isGranted(String... groups) {
        return allGranted(toPermissions(groups));
    }

    public PermissionUtils callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        if (allGranted(permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.TAG)
                .commitAllowingStateLoss();
    }

    private static String[] toPermissions(String... groups) {
        Set<String> result = new LinkedHashSet<>();
        for (String group : groups) {
            if ("STORAGE".equals(group)) {
                result.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                result.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if ("PHONE".equals(group)) {
                result.add(Manifest.permission.READ_PHONE_STATE);
            } else if ("MICROPHONE".equals(group)) {
                result.add(Manifest.permission.RECORD_AUDIO);
            } else if (group != null) {
                result.add(group);
            }
        }
        return result.toArray(new String[0]);
    }

    private static boolean allGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions once it is attached, reports the answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionUtils.RequestFragment";
        private static final int REQUEST_CODE = 0x5045;
        String[] permissions;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing to report to.
                remove();
                return;
            }
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = allGranted(permissions);
            remove();
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
