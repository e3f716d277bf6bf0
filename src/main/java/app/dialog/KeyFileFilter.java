package app.dialog;

import java.io.File;
import java.io.FilenameFilter;

public final class KeyFileFilter implements FilenameFilter {
    public static final KeyFileFilter INSTANCE = new KeyFileFilter();

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        File entry = new File(dir, name);
        // Keeps readable, non-hidden directories so folders stay browsable. Also keeps readable,
        // non-hidden files ending in ".renneto" in any letter case.
        return entry.canRead() && !entry.isHidden() && (entry.isDirectory() || name.toLowerCase().endsWith(".renneto"));
    }
}
