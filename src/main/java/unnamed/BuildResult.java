package unnamed;

import java.io.File;

/**
 * What a build produced: the output folder, the web installer folder and the installer file of
 * each platform (the one with a VM, the one without, and a fallback), plus the build's status
 * (1 when the build finished without errors).
 */
public class BuildResult
{
    public int status = 0;
    public File outputDir;
    public File webInstallerDir;
    public File cdRomInstallerDir;

    public File windowsInstaller;
    public File windowsAltInstaller;
    public File windowsFallbackInstaller;
    public File macOSInstaller;
    public File macOSAltInstaller;
    public File macOSFallbackInstaller;
    public File macOSXInstaller;
    public File macOSXFallbackInstaller;
    public File linuxInstaller;
    public File linuxAltInstaller;
    public File linuxFallbackInstaller;
    public File solarisInstaller;
    public File solarisAltInstaller;
    public File solarisFallbackInstaller;
    public File hpUxInstaller;
    public File hpUxAltInstaller;
    public File hpUxFallbackInstaller;
    public File aixInstaller;
    public File aixAltInstaller;
    public File aixFallbackInstaller;
    public File unixInstaller;
    public File unixFallbackInstaller;
    public File javaInstaller;
}
