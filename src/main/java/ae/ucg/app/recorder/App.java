/*
 * Sets up process-wide state. onCreate stores the instance in a static field and applies the
 * stored night mode before any activity is created. The class also owns the recordings folder path
 * and a shared mm:ss formatter. Code that reaches the folder through getInstance needs onCreate to
 * have run first, while the static formatter can be used from class load on.
 */
package ae.ucg.app.recorder;

import android.app.Application;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The application: holds the recordings folder, the duration format and the stored night mode.
 */
public final class App extends Application {

    /**
     * Null until onCreate runs; getInstance returns this field.
     */
    public static App instance;

    /**
     * Formats a millisecond count as minutes and seconds; UTC keeps the zone's offset out of it.
     */
    public static final SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.US);

    static {
        // Runs once at class load. For example, 65000 ms formats as 01:05, where a zone offset by
        // half an hour would shift the minutes by 30.
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before applyNightMode so the instance is ready by the time any activity asks for it.
        instance = this;
        applyNightMode();
    }

    /**
     * Where recordings are written and listed; callers create it with mkdir, inside the files
     * folder that always exists.
     */
    public File getRecordingsDir() {
        return new File(getFilesDir(), "recordings");
    }

    /**
     * Applies the "nightMode" preference that the theme dialog stores; the default follows the
     * system, as in that dialog.
     */
    public void applyNightMode() {
        // Following the system dark theme only exists from Android 10 (Q); older versions fall
        // back to the battery-saver rule.
        int nightModeSystem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
        // Applies to every activity created afterwards; an unset preference takes the platform
        // default computed above.
        AppCompatDelegate.setDefaultNightMode(
            PreferenceManager.getDefaultSharedPreferences(this).getInt("nightMode", nightModeSystem));
    }
}
