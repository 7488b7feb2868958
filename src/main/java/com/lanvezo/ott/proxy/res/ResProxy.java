/*
 * Reads and writes the default city, and reads weather data, through two sub-URIs of the
 * Define.PROVIDER_WEATHER content provider. init must supply the context before these calls. Each
 * query reads only the first column of the first row. Exceptions are printed, and the getters then
 * return null.
 */
package com.lanvezo.ott.proxy.res;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.defines.Define;
import com.lanvezo.ott.intf.IRes;
import com.lanvezo.ott.utils.JsonUtils;

import java.util.List;

public class ResProxy implements IRes{
    public Context mCT = null;
    public static ResProxy mInstance;
    
    /**
     * Both URIs are built once for each instance, from the provider base plus a fixed path.
     */
    public final Uri CITY_URI = Uri.parse(Define.PROVIDER_WEATHER + "/defaultCity");
    public final Uri WEATHER_URI = Uri.parse(Define.PROVIDER_WEATHER + "/weatherInfo");

    public static ResProxy getInstance() {
        if (mInstance == null) {
            mInstance = new ResProxy();
        }
        return mInstance;
    }

    @Override
    public void init(Context context) {
        mCT = context.getApplicationContext();
    }

    @Override
    public String getDefaultCity() {
        String city = null;
        Cursor c = null;

        try {
            c = mCT.getContentResolver().query(CITY_URI, null,null, null, null); 
            if (c != null) {
                // The result of moveToFirst is not checked. On an empty cursor, getString throws,
                // and the catch leaves city null.
                c.moveToFirst();
                city = c.getString(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return city;
    }

    @Override
    public void setDefaultCity(String city) {
        try {
            ContentValues values = new ContentValues();
            // The provider receives the city under the key "City".
            values.put("City", city);
            mCT.getContentResolver().update(CITY_URI, values, null, null); 
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Weather> getWeather(String city) {
        List<Weather> weathers = null;
        Cursor c = null;

        try {
            // The city goes in the projection argument, not in a selection, so the provider must
            // read it from there.
            c = mCT.getContentResolver().query(WEATHER_URI, new String[]{city},null, null, null); 
            if (c != null) {
                c.moveToFirst();
                // The first column is parsed as JSON into WeatherWrap. A null result from the
                // parse leaves the returned list null.
                WeatherWrap obj = JsonUtils.ObjFromJson(c.getString(0), WeatherWrap.class);
                if (obj != null) {
                    weathers = obj.weathers;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return weathers;
    }
}
