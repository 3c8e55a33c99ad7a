/*
 * Builds a JSON payload from this object's fields plus values read from shared SDK state. a() adds
 * each string field only when non-empty and adds the values of b() and c() only when positive. It
 * always adds h, a remapped network type and a nested object from q() with device model,
 * manufacturer and further values. A failure stops the filling, but the partly filled object is
 * still returned.
 */
package com.bytedance.sdk.openadsdk.h.a;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.JProtect;
import com.bytedance.sdk.openadsdk.utils.NetworkTools;

import d.g.a.a.d.f.d_2;
import d.g.a.b.m.o;
import d.g.a.b.m.z;
import d.g.a.b.s.a.a;
import d.g.a.b.x.q;

import org.json.JSONObject;

public class b<T extends b> implements a {
    public String a_4;
    public String b;
    public String c;
    public String g;
    public String i;
    public String j;
    public String k;
    public String l;
    /**
     * Both defaults are taken at construction. e holds the current time in whole seconds, so
     * 12,345 ms becomes 12.
     */
    public String d_4 = d_2.b("");
    public long e = System.currentTimeMillis() / 1000;
    public int f = 0;
    public int h = 0;

    @Override
    @JProtect
    @Keep
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.a_4)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.a_4);
            }
            if (!TextUtils.isEmpty(this.b)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.b);
            }
            if (!TextUtils.isEmpty(this.c)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.c);
            }
            if (!TextUtils.isEmpty(this.d_4)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.d_4);
            }
            if (!TextUtils.isEmpty(null)) {
                json.put(d.g.a.a.d.d.c.a.c(""), null);
            } else {
                json.put(d.g.a.a.d.d.c.a.c(""), q.z());
            }
            // b() and c() are public and may be overridden by subclasses. A result of zero or
            // below, such as the default f of 0, leaves the key out.
            if (b() > 0) {
                json.put(d.g.a.a.d.d.c.a.c(""), b());
            }
            if (c() > 0) {
                json.put(d.g.a.a.d.d.c.a.c(""), c());
            }
            if (!TextUtils.isEmpty(this.g)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.g);
            }
            // Unlike the fields around it, h is written even when it is 0.
            json.put(d.g.a.a.d.d.c.a.c(""), this.h);
            if (!TextUtils.isEmpty(this.i)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.i);
            }
            if (!TextUtils.isEmpty(this.j)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.j);
            }
            if (!TextUtils.isEmpty(null)) {
                json.put(d.g.a.a.d.d.c.a.c(""), null);
            }
            if (!TextUtils.isEmpty(this.k)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.k);
            }
            if (!TextUtils.isEmpty(this.l)) {
                json.put(d.g.a.a.d.d.c.a.c(""), this.l);
            }
            // h() is read from the shared instance o.s, once for the check and again for the
            // value.
            o instance = o.s;
            if (!TextUtils.isEmpty(instance.h())) {
                json.put(d.g.a.a.d.d.c.a.c(""), instance.h());
            }
            String networkKey = d.g.a.a.d.d.c.a.c("");
            // Remap the network type to the reported code
            int networkType = NetworkTools.a(z.a());
            // Only codes 1, 4, 5 and 6 change, to 0, 1, 4 and 5. Any other code passes through, so
            // 5 becomes 4 while 2 stays 2.
            if (networkType == 1) {
                networkType = 0;
            } else if (networkType == 4) {
                networkType = 1;
            } else if (networkType == 5) {
                networkType = 4;
            } else if (networkType == 6) {
                networkType = 5;
            }
            json.put(networkKey, networkType);
            json.put(d.g.a.a.d.d.c.a.c(""), q());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return json;
    }

    @JProtect
    @Keep
    private JSONObject q() {
        JSONObject json = new JSONObject();
        try {
            // The first entry is the constant 1. A failure in a later put is swallowed, leaving
            // the entries added so far.
            json.put(d.g.a.a.d.d.c.a.c(""), 1);
            json.put(d.g.a.a.d.d.c.a.c(""), Build.MODEL);
            json.put(d.g.a.a.d.d.c.a.c(""), Build.MANUFACTURER);
            json.put(d.g.a.a.d.d.c.a.c(""), q.t());
            json.put(d.g.a.a.d.d.c.a.c(""), q.n());
            json.put(d.g.a.a.d.d.c.a.c(""), d.h.a.a.a.b.a.a().c());
        } catch (Throwable ignored) {
        }
        return json;
    }

    public long b() {
        return this.e;
    }

    public int c() {
        return this.f;
    }
}
