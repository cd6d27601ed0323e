/*
 * Stand-in support shared by the stand-ins in stubs/: the settings in stubs.properties, answers
 * given later on the main thread as a network SDK gives them, and the plain dialog that shows a
 * full-screen ad.
 */
package stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.Consumer;

public final class Stub {
    public static final Properties SETTINGS = new Properties();

    static {
        try (InputStreamReader in = new InputStreamReader(
                Stub.class.getResourceAsStream("/stubs.properties"), StandardCharsets.UTF_8)) {
            SETTINGS.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("stubs.properties not readable", e);
        }
    }

    public static String get(String key) {
        return SETTINGS.getProperty(key, "");
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A load's answer: the ad, or an error when the settings have fill=false. */
    public static void load(Runnable loaded, Consumer<MMAdError> failed) {
        later(() -> {
            if (Boolean.parseBoolean(get("fill"))) {
                loaded.run();
            } else {
                failed.accept(new MMAdError("no fill"));
            }
        });
    }

    /** A dialog showing the ad's title; tapping the title runs onClick. */
    public static AlertDialog.Builder dialog(Activity activity, Runnable onClick) {
        TextView title = new TextView(activity);
        title.setText(get("title"));
        title.setTextSize(20);
        title.setPadding(40, 40, 40, 40);
        title.setOnClickListener(v -> onClick.run());
        return new AlertDialog.Builder(activity).setView(title).setCancelable(false);
    }
}
