/*
 * Builds a log event as a JSON payload plus an integer type, and lets Android components pass it
 * around as a Parcelable. The name-and-context constructor records the event name, a random log
 * id, app time, wall-clock milliseconds and a process-wide session id. It also records a
 * server-adjusted time when one is known, then merges common parameters without overwriting keys
 * already set. Parceling carries only type and the payload string.
 */
package com.base.log.comman;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.core.util.AppUtils;
import app.logging.event.core.CommonParams;
import app.logging.event.core.ServerClock;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Parcelable {
  /**
   * Generated once when the class loads, so every event in the same process shares it.
   */
  public static final String SESSION_ID = UUID.randomUUID().toString();

  public int type = 0;
  public JSONObject payload;
  public long time = 0L;
  public boolean valid = false;

  /**
   * If the string fails to parse, payload stays the empty object created first.
   */
  public Event(String jsonStr){
    payload = new JSONObject();
    try {
      payload = new JSONObject(jsonStr);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public Event(String eventName, Context cxt){
    payload = new JSONObject();
    try {
      // ev,日志名
      payload.putOpt("ev", eventName);
      // 日志id
      payload.putOpt("log_id", UUID.randomUUID().toString());
      // 日志时间
      long elapsed = AppUtils.currentTime();
      payload.putOpt("time", String.valueOf(elapsed));
      // 本地时间
      payload.putOpt("timestamp_ms", System.currentTimeMillis());
      // 分析会话id
      payload.putOpt("analyze_session_id", SESSION_ID);
      // 服务器时间
      ServerClock instance = ServerClock.Holder.INSTANCE;
      long lastServerTime = instance.serverTime;
      // Zero means no server time was recorded yet, so the field is skipped. Example: elapsed
      // 1000, localTime 900, serverTime 5000 gives 1000 - (900 - 5000) = 5100.
      if (lastServerTime != 0) {
        payload.putOpt("server_time", String.valueOf((elapsed - (instance.localTime - lastServerTime))));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Map<String, Object> commParamsMap = CommonParams.params;
    // Runs after the fixed fields, so a common parameter with the same key cannot replace them.
    putAllIfAbsent(commParamsMap);
  }

  public boolean putIfAbsent(String key, Object value){
    if (AppUtils.isEmpty(key)){
      return false;
    }

    try {
      if (!payload.has(key)){
        payload.putOpt(key, value);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return false;
    }

    // Also returns true when the key already existed and nothing was written.
    return true;
  }

  public boolean putAllIfAbsent(Map<String, Object> params) {
    // 未配置参数
    if (params == null){
      return false;
    }

    try {
      for (Map.Entry<String, Object> entry : params.entrySet()){
        String key = entry.getKey();
        Object value = entry.getValue();
        if (!payload.has(key)) {
          payload.putOpt(key, value);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public String getLogId(){
    String logId = "";
    try {
      // Falls back to "" when log_id is missing, as in events built from a JSON string without it.
      logId = payload.getString("log_id");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return logId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor: type first, then the payload string.
    dest.writeInt(type);
    dest.writeString(payload.toString());
  }

  public Event(Parcel in){
    payload = new JSONObject();
    // time and valid are not parceled, so they keep their defaults of 0 and false.
    type = in.readInt();
    try {
      payload = new JSONObject(in.readString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static final Creator<Event> CREATOR = new Creator<Event>() {
    @Override
    public Event createFromParcel(Parcel source) {
      return new Event(source);
    }

    @Override
    public Event[] newArray(int size) {
      return new Event[size];
    }
  };
}
