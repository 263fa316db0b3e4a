/*
 * Shows a preview install frame for one panel and keeps that frame in a static field, so only one
 * preview is open at a time. The synchronized entry method prepares the given panel, or a
 * placeholder that only reports the title. It wraps the panel in a container sized to the preview
 * dimensions and asks the factory for a new frame built from the configurator. It then wires the
 * Back, Next and Cancel buttons to hide the frame and fills in the icon, title, side image and
 * step labels. Last, it positions the frame next to the caller's windows and shows it.
 */
package unnamed;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class InstallPanelPreview {

    private static final GridBagConstraints emptyConstraints = null;

    private static InstallFrame currentDialog = null;

    public static synchronized void showInstallDialog(Component parent, final String title, InstallFrameConfigurator config, InstallPanel message, String imageName, Vector shortcutMessages, int defaultShortcutIndex) {
        // A preview that is still visible makes the call a no-op; a hidden one is simply replaced
        // by the new frame created below.
        if (currentDialog != null && currentDialog.isVisible()) {
            return;
        }
        Window iParent = null;
        if (message != null) {
            message.setupUI(null);
            message.setFont(DesignerFonts.defaultFont);
        } else {
            message = new InstallPanel() {
                private final String panelTitle = title;

                public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
                    return true;
                }

                public String getTitle() {
                    return panelTitle;
                }
            };
        }

        GridBagPanel panel = new GridBagPanel() {
            public Dimension getPreferredSize() {
                return new Dimension(InstallFrame.previewWidth, InstallFrame.previewHeight);
            }
        };
        panel.addComponent((Component) message, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);


        currentDialog = InstallFrameFactory.createFrame(title, config);
        TaskCustomizer tCustomizer = TaskCustomizer.getCustomizerFor(parent);
        if (tCustomizer instanceof TPreActions) {
            iParent = ((TPreActions) tCustomizer).getOwnerWindow();
        } else if (tCustomizer instanceof TPostActions) {
            iParent = ((TPostActions) tCustomizer).getOwnerWindow();
        }

        // The listener looks the frame up through getCurrentDialog when clicked, so it hides
        // whatever frame is stored at that moment.
        ActionListener hideListener = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                getCurrentDialog().setVisible(false);
            }
        };
        currentDialog.getButtonBar().getBackButton().addActionListener(hideListener);
        currentDialog.getButtonBar().getNextButton().addActionListener(hideListener);
        currentDialog.getButtonBar().getCancelButton().addActionListener(hideListener);


        currentDialog.setIconImage(GuiUtil.loadImage("com/zerog/ia/installer/images/installIcon.gif", (Frame) currentDialog));
        currentDialog.setBackground(DesignerColors.BACKGROUND);
        // A null panel title hides the title area instead of showing an empty one.
        if (message.getTitle() != null) {
            currentDialog.setPanelTitle(message.getTitle());
        } else {
            currentDialog.setTitleVisible(false);
        }
        if (imageName != null) {
            currentDialog.setSideImage(GuiUtil.loadImage(imageName, (Frame) currentDialog, 170, 305));
        } else {
            currentDialog.setSideImage((Image) null);
        }

        if (shortcutMessages != null) {
            Vector v = new Vector(shortcutMessages.size());
            for (int i = 0; i < shortcutMessages.size(); i++) {
                String s = (String) shortcutMessages.elementAt(i);
                String s2 = s;
                String shortcutName;
                // Replaces the first $SHORTCUT_NAME$ token with the platform word. On Windows "Add
                // $SHORTCUT_NAME$ here" becomes "Add Shortcut here", on Mac OS "Add Alias here"
                // and elsewhere "Add Link here". Strings without the token pass through unchanged.
                int index = s.indexOf("$SHORTCUT_NAME$");
                if (index != -1) {
                    shortcutName = s.substring(0, index);
                    if (SystemUtil.isWindows) {
                        shortcutName += "Shortcut";
                    } else if (SystemUtil.isMacOS || SystemUtil.isMacOSX) {
                        shortcutName += "Alias";
                    } else {
                        shortcutName += "Link";
                    }
                    shortcutName += s.substring(index + "$SHORTCUT_NAME$".length());
                    s2 = shortcutName;

                }
                v.addElement(s2);
            }
            currentDialog.setStepLabels(v);
            // The default index marks the current step and is applied only when step labels were
            // supplied.
            currentDialog.setCurrentStep(defaultShortcutIndex);
        }
        if (panel != null) {
            currentDialog.setContentPanel(panel);
        }
        message.invalidate();
        // Positions the frame relative to the parent's frame and to the owner window found from
        // the task customizer. That owner window stays null when the customizer is neither a
        // pre-action nor a post-action one.
        GuiUtil.positionFrame((Frame) currentDialog, true, new Window[]{GuiUtil.getFrame(parent), iParent});
        currentDialog.showFrame();
    }


    public static InstallFrame getCurrentDialog() {
        return currentDialog;
    }

}
