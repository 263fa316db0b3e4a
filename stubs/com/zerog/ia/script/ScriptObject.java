// Stand-in for the installer runtime (host program, not part of this project): an object of an
// installer project script whose text properties can be kept in locale files.
package com.zerog.ia.script;

public interface ScriptObject {

    /** The id that names this object in the project's locale files. */
    String getReferenceID();

    /** Names of the bean properties that are stored in the locale files, or null. */
    String[] getExternalizedProperties();
}
