/*
 * Serializable record pairing an optional Integer id with a package name. The annotations only
 * mark nullability for tools and nothing here enforces them, so packageName stays null until set.
 */
package com.dalsaria.lerad.entity.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class MobileControllerApp implements Serializable {
    @Nullable
    public Integer id;

    @NonNull
    public String packageName;

    public MobileControllerApp() {
    }

    @Nullable
    public Integer getId() {
        return id;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public void setId(@Nullable Integer id) {
        this.id = id;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }
}
