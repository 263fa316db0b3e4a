// Stand-in for the installer runtime (host program, not part of this project): rule that installs the piece only for the chosen locales.
package com.zerog.ia.installer.rules;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

public class LocaleChk extends Rule {

    private Vector locales = new Vector();

    public Vector getLocales() {
        return locales;
    }

    public void setLocales(Vector locales) {
        this.locales = locales;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        if (locales != null) {
            locales = new Vector(locales);
        }
    }
}
