package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PathUtilTest {

    /** Paths written either way compare equal once normalized; a root keeps its separator. */
    @Test
    public void normalizePathUsesHostSeparatorsWithoutDoublesOrTrailingOne() {
        String s = File.separator;
        assertEquals("projects" + s + "demo" + s + "build", PathUtil.normalizePath("projects\\demo//build/"));
        assertEquals(PathUtil.normalizePath("projects/demo/build"), PathUtil.normalizePath("projects\\demo\\build\\"));
        assertEquals(s, PathUtil.normalizePath("/"));
    }
}
