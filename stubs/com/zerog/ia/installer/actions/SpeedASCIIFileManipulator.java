// Stand-in for the installer runtime (host program, not part of this project): action that changes the text files of a folder that match a filter.
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.SimplePatternMatcher;

public class SpeedASCIIFileManipulator extends AbstractASCIIFileManipulator {

    private boolean useInstalledFile;
    private SimplePatternMatcher patternMatcher = new SimplePatternMatcher();

    public boolean getUseInstalledFile() {
        return useInstalledFile;
    }

    public void setUseInstalledFile(boolean useInstalledFile) {
        this.useInstalledFile = useInstalledFile;
    }

    public SimplePatternMatcher getPatternMatcher() {
        return patternMatcher;
    }

    public void setPatternMatcher(SimplePatternMatcher patternMatcher) {
        this.patternMatcher = patternMatcher;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        patternMatcher = new SimplePatternMatcher(patternMatcher.getIncludePatterns(), patternMatcher.getExcludePatterns());
    }
}
