// Stand-in for the installer runtime (host program, not part of this project): an object of a
// product suite (a project or a sub-installer) as the product tree lists it.
package com.zerog.ia.installer;

public interface SuiteObject {

    /** Whether the user may take this object out of the suite. */
    boolean isRemovable();

    String getVisualNameSelf();
}
