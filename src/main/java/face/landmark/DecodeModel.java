/*
 * Loads a model package on a background thread and tracks progress in status, which goes from INIT
 * to RUNNING and then to FINISH or ERROR. run reads the whole model from app assets or the file
 * system and passes the bytes to c_2.e. It sets mean and stddev from the returned min and max,
 * then hands the metadata to the subclass's parseResult. A listener set before startLoadModelAsync
 * hears the final status on the loading thread.
 */
package face.landmark;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

import g.c0.p.b.c1.n.d2.c_2;

public abstract class DecodeModel implements Runnable {
    public Status status = Status.INIT;

    public String modelKey;
    public Context context;
    public String modelPath;
    public float mean;
    public float stddev;
    public String version;
    public long createTimer;

    public DecodeModel(String modelKey, Context context, String modelPath) {
        this.modelKey = modelKey;
        this.context = context;
        this.modelPath = modelPath;
    }

    public boolean isFinished() {
        return status == Status.FINISH;
    }

    public StatusListener listener;

    /**
     * A model that is already RUNNING or FINISH is not loaded again, and the listener just gets
     * the current status. INIT and ERROR both start a new load, so a failed load can be retried.
     */
    public void startLoadModelAsync() {
        if (status == Status.RUNNING || status == Status.FINISH) {
            String message = "数据已经处理或者正在处理" + status;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
            return;
        }
        status = Status.RUNNING;
        new Thread(this).start();
    }

    public void run() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream is;
            // Asset paths drop the prefix because AssetManager.open takes a name relative to the
            // assets folder.
            if (modelPath.startsWith("file:///android_asset/")) {
                String name = modelPath.replace("file:///android_asset/", "");
                is = context.getAssets().open(name);
            } else {
                is = new FileInputStream(modelPath);
            }
            byte[] b = new byte[4028];
            int readLength;
            // read returns -1 at end of stream, which ends the loop.
            while ((readLength = is.read(b, 0, b.length)) > 0) {
                bos.write(b, 0, readLength);
            }
            JSONObject meta = c_2.e(context, modelKey, bos.toByteArray());
            int max = meta.getInt("max");
            int min = meta.getInt("min");
            // The metadata range picks the input normalisation: 0..1 gives mean 0 and stddev 255,
            // and -1..1 gives 127.5 and 127.5. Any other range keeps the previous values, which
            // are 0 on a fresh object. These must be set before parseResult, because the
            // interpreters copy mean and stddev when they are built.
            if (min == 0 && max == 1) {
                mean = 0f;
                stddev = 255f;
            } else if (min == -1 && max == 1) {
                mean = 127.5f;
                stddev = 127.5f;
            }

            createTimer = meta.getLong("create_timer");
            version = meta.getString("version");

            parseResult(meta);
            status = Status.FINISH;
        } catch (Exception e) {
            e.printStackTrace();
            status = Status.ERROR;
        }
        toString();
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public abstract void parseResult(JSONObject meta);

    @Override
    public String toString() {
        return "DecodeModel{" +
                "status=" + status +
                ", mean=" + mean  +
                ", stddev=" + stddev +
                ", version='" + version + '\'' +
                ", createTimer=" + createTimer +
                '}';
    }

    public enum Status {
        INIT,
        RUNNING,
        FINISH,
        ERROR,
    }

    public interface StatusListener {
        void onStatusChanged(Status status);
    }

}
