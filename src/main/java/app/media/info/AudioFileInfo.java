/*
 * Describes one audio file by display name, path, duration in milliseconds and modification time,
 * filled either from explicit values or by reading the file with MediaMetadataRetriever. The File
 * constructor first delegates to the mask constructor so every field starts at "" or 0, then
 * overwrites name and path, and reads duration and date only for a non-blank path to an existing,
 * non-empty file. Equality and hashing use lastModified alone.
 */
package app.media.info;

import android.media.MediaMetadataRetriever;

import kotlin.text.CharsKt;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class AudioFileInfo {
    public String filePath;
    public String name;
    public long duration = 0;
    public long lastModified = 0;

    public AudioFileInfo() {
        // Mask 15 sets all four bits, so the fields start as "", "", 0 and 0.
        this(null, null, 0L, 0L, 15);
    }

    /**
     * Bit 1 covers name, 2 filePath, 4 duration and 8 lastModified; the null checks run after
     * substitution, so a null name passes only when bit 1 is set.
     */
    public AudioFileInfo(String name, String filePath, long duration, long lastModified, int defaults) {
        // each set bit of defaults replaces the matching argument with its default value
        String nameValue = (defaults & 1) != 0 ? "" : name;
        String pathValue = (defaults & 2) != 0 ? "" : filePath;
        Intrinsics.checkNotNullParameter(nameValue, "name");
        Intrinsics.checkNotNullParameter(pathValue, "filePath");
        long durationValue = (defaults & 4) != 0 ? 0L : duration;
        long lastModifiedValue = (defaults & 8) != 0 ? 0L : lastModified;
        this.name = nameValue;
        this.filePath = pathValue;
        this.duration = durationValue;
        this.lastModified = lastModifiedValue;
    }

    public AudioFileInfo(File file) {
        this(null, null, 0L, 0L, 15);
        Intrinsics.checkNotNullParameter(file, "file");
        try {
            // Only the last extension is dropped: "a.b.m4a" gives "a.b".
            this.name = FilesKt.getNameWithoutExtension(file);
            String path = "";
            try {
                path = file.getPath();
            } catch (Exception ignored) {
            }
            this.filePath = path;
            // a blank path leaves duration and date at their defaults
            boolean blank = true;
            for (int index = 0; index < path.length(); index++) {
                if (!CharsKt.isWhitespace(path.charAt(index))) {
                    blank = false;
                    break;
                }
            }
            // A missing or zero-length file never reaches the retriever, so duration and
            // lastModified stay 0.
            if (!blank && file.exists() && file.length() != 0) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                    // A file without a duration reports 0, and non-numeric text throws
                    // NumberFormatException.
                    String rawDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (rawDuration == null) {
                        rawDuration = "0";
                    }
                    this.duration = Long.parseLong(rawDuration);
                    this.lastModified = file.lastModified();
                } finally {
                    // Runs even when parseLong throws, so the retriever is freed before the
                    // exception leaves the constructor.
                    mediaMetadataRetriever.release();
                }
            }
        } catch (IOException e) {
            // release() declares IOException since API 29
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two files with the same modification time compare equal whatever their names or paths.
        return (obj instanceof AudioFileInfo) && ((AudioFileInfo) obj).lastModified == this.lastModified;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits; equal objects share lastModified, so their hashes match.
        return (int) this.lastModified;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
