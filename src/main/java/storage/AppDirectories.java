package storage;

import java.io.File;

public class AppDirectories {
    /** The package's OBB folder under a storage root: root/Android/obb/pkg. */
    public static File getObbDir(File root, String pkg) {
        return new File(root, "Android/obb/" + pkg);
    }
}
