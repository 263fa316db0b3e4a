// Stand-in for the installer runtime (host program, not part of this project): rule that compares the modification time of the piece's target file with a timestamp at install time.
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

public class FileModificationCheck extends Rule {

    private int comparison;
    private long timestamp = -1L;

    public int getComparison() {
        return comparison;
    }

    public void setComparison(int comparison) {
        this.comparison = comparison;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
