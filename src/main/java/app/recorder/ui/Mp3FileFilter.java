/*
 * A filename filter that accepts only names ending in ".mp3"; the check is case-sensitive, so
 * "a.MP3" is rejected.
 */
package app.recorder.ui;

import java.io.File;
import java.io.FilenameFilter;

public final class Mp3FileFilter implements FilenameFilter {
    public static final Mp3FileFilter INSTANCE = new Mp3FileFilter();

    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith(".mp3");
    }
}
