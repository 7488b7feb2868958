/*
 * Gathers device, app and user details into a report record and gives callers a copy of one cached
 * instance. obtain fills the static cache once, passing every value through d0_2.a().b. On each
 * call it then refreshes userid and insertTime and returns a copy, so callers can change their
 * copy without touching the cache. addInMap writes those fields into a parameter map, which is the
 * shape Event.createMessageList takes, and list is set only through setList.
 */
package com.dalsaria.dbmusic.model.bean.report;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

import com.dalsaria.dblog.XLog;

import java.util.HashMap;

import org.json.JSONObject;

import s.b.e.j.k0_2;
import s.b.e.j.o0;
import s.b.e.j.q0.d;
import s.b.e.j.r0.b;
import s.b.e.j.v0.d0_2;
import s.b.e.j.w1.a_2;
import s.b.u.c;
import s.b.u.e0;

public class Message {
    /**
     * Null until the first successful obtain. It is set back to null after a failed build, so the
     * next call tries again.
     */
    public static Message cache;

    public String mac;
    public String wifimac;
    public String ip;
    public String channel;
    public String deviceid;
    public String dev_uuid;
    public String uuid;
    public String packagename;
    public String appname;
    public String packagelist;
    public String vname;
    public String vcode;
    public String userid;//用户id
    public String brand;
    public String boxfactory;
    public String rommodel;
    public String cpuserial;
    public String bluetoothmac;
    public String osversion;
    public String oscode;
    public String ext;
    public String insertTime;
    public String list;

    /**
     * 把参数添加到Map
     */
    public static void addInMap(HashMap<String, String> params) {
        // Each key matches its field name, and list is not put into the map. A null field is
        // stored as a null value, since HashMap accepts nulls.
        Message message = Message.obtain();
        params.put("mac", message.mac);
        params.put("wifimac", message.wifimac);
        params.put("ip", message.ip);
        params.put("channel", message.channel);
        params.put("deviceid", message.deviceid);
        params.put("dev_uuid", message.dev_uuid);
        params.put("uuid", message.uuid);
        params.put("packagename", message.packagename);
        params.put("appname", message.appname);
        params.put("packagelist", message.packagelist);
        params.put("vname", message.vname);
        params.put("vcode", message.vcode);
        params.put("userid", message.userid);
        params.put("brand", message.brand);
        params.put("boxfactory", message.boxfactory);
        params.put("rommodel", message.rommodel);
        params.put("cpuserial", message.cpuserial);
        params.put("bluetoothmac", message.bluetoothmac);
        params.put("osversion", message.osversion);
        params.put("oscode", message.oscode);
        params.put("ext", message.ext);
        params.put("insertTime", message.insertTime);
    }

    @SuppressLint("HardwareIds")
    public static Message obtain() {
        // Both beans are fetched before the try block, so an exception here reaches the caller
        // instead of producing an empty Message.
        c.a_2 informationBean = o0.z().b();
        d userBean = k0_2.t().c();
        try {
            // Only the first successful call fills the cache. Later calls reuse these values, so
            // device values read here are not read again until the cache is cleared.
            if (cache == null) {
                cache = new Message();
                cache.mac = d0_2.a().b(o0.z().i());
                cache.wifimac = d0_2.a().b(o0.z().w());
                cache.ip = d0_2.a().b(o0.z().g());
                cache.channel = d0_2.a().b(b.a());
                cache.deviceid = d0_2.a().b(s.b.e.j.v0.c.b(e0.a()));
                cache.dev_uuid = d0_2.a().b(s.b.e.j.v0.c.c(e0.a()));
                cache.uuid = d0_2.a().b(o0.z().u());
                cache.packagename = d0_2.a().b(informationBean.c());
                cache.appname = d0_2.a().b(informationBean.b());
                cache.packagelist = d0_2.a().b(s.b.e.j.v0.c.a(e0.a()));
                cache.vname = d0_2.a().b(informationBean.f());
                cache.vcode = d0_2.a().b(String.valueOf(informationBean.e()));
                cache.userid = d0_2.a().b(userBean.W());
                cache.brand = d0_2.a().b(o0.z().m());
                cache.boxfactory = d0_2.a().b(a_2.g());
                cache.rommodel = d0_2.a().b(o0.z().n());
                cache.cpuserial = d0_2.a().b(a_2.d());
                // 没有蓝牙的设备上 getDefaultAdapter 返回 null
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                cache.bluetoothmac = d0_2.a().b(bluetoothAdapter != null ? bluetoothAdapter.getAddress() : "");
                cache.osversion = d0_2.a().b(a_2.q());
                cache.oscode = d0_2.a().b(String.valueOf(a_2.p()));
                JSONObject extend = new JSONObject();
                // ext is a JSON object with the single key db_device_id, turned into text before
                // it is stored.
                extend.put("db_device_id", o0.z().e());
                cache.ext = d0_2.a().b(extend.toString());
                cache.insertTime = d0_2.a().b(String.valueOf(System.currentTimeMillis()));
            }

            //userid 实时数值获取
            cache.userid = d0_2.a().b(userBean.W());
            // insertTime is also refreshed on each call, so each copy carries the time of its own
            // obtain call in epoch milliseconds.
            cache.insertTime = d0_2.a().b(String.valueOf(System.currentTimeMillis()));
            return cache.copy();
        } catch (Exception e) {
            // A failure may leave the cache half built, so it is dropped and this call returns a
            // Message whose fields are all null.
            XLog.e("Message createInstance error:" + e);
            cache = null;
        }
        return new Message();
    }

    /**
     * Copies every field by reference except list, which stays null in the copy. Each cached value
     * is kept as it is.
     */
    public Message copy() {
        Message copy = new Message();
        copy.mac = this.mac;
        copy.wifimac = this.wifimac;
        copy.ip = this.ip;
        copy.channel = this.channel;
        copy.deviceid = this.deviceid;
        copy.dev_uuid = this.dev_uuid;
        copy.uuid = this.uuid;
        copy.packagename = this.packagename;
        copy.appname = this.appname;
        copy.packagelist = this.packagelist;
        copy.vname = this.vname;
        copy.vcode = this.vcode;
        copy.userid = this.userid;
        copy.brand = this.brand;
        copy.boxfactory = this.boxfactory;
        copy.rommodel = this.rommodel;
        copy.cpuserial = this.cpuserial;
        copy.bluetoothmac = this.bluetoothmac;
        copy.osversion = this.osversion;
        copy.oscode = this.oscode;
        copy.ext = this.ext;
        copy.insertTime = this.insertTime;
        copy.userid = this.userid;
        return copy;
    }

    @Override
    public String toString() {
        // Includes list, which addInMap and copy both leave out.
        return "Message{" +
                "mac='" + mac + '\'' +
                ", wifimac='" + wifimac + '\'' +
                ", ip='" + ip + '\'' +
                ", channel='" + channel + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", dev_uuid='" + dev_uuid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", packagename='" + packagename + '\'' +
                ", appname='" + appname + '\'' +
                ", packagelist='" + packagelist + '\'' +
                ", vname='" + vname + '\'' +
                ", vcode='" + vcode + '\'' +
                ", userid='" + userid + '\'' +
                ", brand='" + brand + '\'' +
                ", boxfactory='" + boxfactory + '\'' +
                ", rommodel='" + rommodel + '\'' +
                ", cpuserial='" + cpuserial + '\'' +
                ", bluetoothmac='" + bluetoothmac + '\'' +
                ", osversion='" + osversion + '\'' +
                ", oscode='" + oscode + '\'' +
                ", ext='" + ext + '\'' +
                ", insertTime='" + insertTime + '\'' +
                ", list='" + list + '\'' +
                '}';
    }

    /**
     * This is the only place list is set: obtain, copy and addInMap do not touch it.
     */
    public void setList(String list) {
        this.list = list;
    }
}
