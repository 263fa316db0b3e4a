package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

/** Makes the designer's preview frames of the installer. */
public class InstallFrameFactory {

    public static InstallFrame createFrame(String title, InstallFrameConfigurator configurator) {
        return new InstallFrame(title, configurator);
    }
}
