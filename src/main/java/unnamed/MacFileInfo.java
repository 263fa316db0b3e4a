package unnamed;

import java.io.File;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;

/**
 * Mac OS file type and creator of the files the designer writes. They exist only on the classic
 * Mac OS; elsewhere setTypeAndCreator does nothing.
 */
public class MacFileInfo {

    public static void setTypeAndCreator(File file, String type, String creator) {
        if (!Platform.isMacOS) {
            return;
        }
        try {
            MRJFileUtils.setFileTypeAndCreator(file, new MRJOSType(type), new MRJOSType(creator));
        } catch (java.io.IOException e) {
            System.err.println("MacFileInfo: can't set the type of " + file + ": " + e);
        }
    }
}
