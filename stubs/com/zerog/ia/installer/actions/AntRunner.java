// Stand-in for the installer runtime (host program, not part of this project): action that runs an Ant build script.
package com.zerog.ia.installer.actions;

import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.ZipLayer;

public class AntRunner extends ResourceAction {

    /** As set, before access-path substitution. */
    public String rawBuildPropertiesPath = "";
    private String buildPropertiesName = "";
    private String existingBuildScriptPath = "";
    private int buildScriptFileType;
    private String specifiedTarget = "";
    private boolean useDefaultTarget = true;
    private boolean useBuildProperties;
    private boolean substituteIAVariables;
    private Vector propertyList = new Vector();

    public String getBuildPropertiesPath() {
        return ZGPathManager.getInstance().getSubstitutedFilePath(rawBuildPropertiesPath);
    }

    public void setBuildPropertiesPath(String buildPropertiesPath) {
        rawBuildPropertiesPath = buildPropertiesPath;
    }

    public String getBuildPropertiesName() {
        return buildPropertiesName;
    }

    public void setBuildPropertiesName(String buildPropertiesName) {
        this.buildPropertiesName = buildPropertiesName;
    }

    public String getExistingBuildScriptPath() {
        return existingBuildScriptPath;
    }

    public void setExistingBuildScriptPath(String existingBuildScriptPath) {
        this.existingBuildScriptPath = existingBuildScriptPath;
    }

    public int getBuildScriptFileType() {
        return buildScriptFileType;
    }

    public void setBuildScriptFileType(int buildScriptFileType) {
        this.buildScriptFileType = buildScriptFileType;
    }

    public String getSpecifiedTarget() {
        return specifiedTarget;
    }

    public void setSpecifiedTarget(String specifiedTarget) {
        this.specifiedTarget = specifiedTarget;
    }

    public boolean getUseDefaultTarget() {
        return useDefaultTarget;
    }

    public void setUseDefaultTarget(boolean useDefaultTarget) {
        this.useDefaultTarget = useDefaultTarget;
    }

    public boolean getUseBuildProperties() {
        return useBuildProperties;
    }

    public void setUseBuildProperties(boolean useBuildProperties) {
        this.useBuildProperties = useBuildProperties;
    }

    public boolean getSubstituteIAVariables() {
        return substituteIAVariables;
    }

    public void setSubstituteIAVariables(boolean substituteIAVariables) {
        this.substituteIAVariables = substituteIAVariables;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        propertyList = copyOf(propertyList);
    }

    /** The build script and properties file go in as the action's resources; nothing else is needed. */
    public void zipSupportFiles(ZipLayer zipLayer, Hashtable buildConditions) {
    }
}
