/*
 * Shows ad view data as plain text: createView makes a bare TextView for the given context,
 * bindView copies the data's text into it and reports success, and recycle leaves the view
 * untouched.
 */
package ad.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.data.AdViewData;

import binder.AdEventListener;

public class TextViewBinder extends AdEventListener<TextView, AdViewData> {

    @Override
    @Nullable
    public TextView createView(@NonNull Context context) {
        return new TextView(context);
    }

    @Override
    public boolean bindView(TextView tv, AdViewData info) throws Throwable {
        tv.setText(info.getText());
        return true;
    }

    @Override
    public void recycle(TextView view) throws Throwable {

    }
}
