/*
 * Builds a preview window laid out like the installer's frame: a left column whose background is
 * the side image, with the step list at its top; a bold title and a swappable content area at the
 * right; and a button bar along the bottom. Callers may set the steps, current step, title, image
 * and panel in any order. Each of the two step setters rebuilds the whole list, picking each
 * label's icon from the configurator by comparing the label's index with the current step.
 * showFrame packs the window and raises it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;

/**
 * The designer's preview of the installer's frame: the steps (with the label icons of the
 * project: done, current, to come) over the side image at the left, the panel title, the panel,
 * and the Back, Next and Cancel buttons.
 */
public class InstallFrame extends JFrame {

    /** The size of the panel area. */
    public static final int previewWidth = 430;
    public static final int previewHeight = 320;

    /**
     * May be null; the step labels are then shown with no icons, though the current one is still
     * bold.
     */
    private final InstallFrameConfigurator configurator;
    private final ButtonBar buttonBar = new ButtonBar();
    private final JLabel titleLabel = new JLabel();
    private final JPanel steps = new JPanel();
    private final JPanel content = new JPanel(new BorderLayout());
    /**
     * Painted at the top left by the side panel's own paintComponent, under the step list.
     */
    private Image sideImage;
    /**
     * Never null, because setStepLabels turns a null argument into an empty vector; entries are
     * shown through String.valueOf, so they need not be strings.
     */
    private Vector stepLabels = new Vector();
    /**
     * -1 means no step is current: every index is greater, so all steps get the icon of steps to
     * come and none is bold.
     */
    private int currentStep = -1;

    /** The buttons of the frame. */
    public static class ButtonBar extends JPanel {
        private final JButton backButton = new JButton("Previous");
        private final JButton nextButton = new JButton("Next");
        private final JButton cancelButton = new JButton("Cancel");

        /**
         * Cancel sits alone at the left and Previous and Next sit together at the right; neither
         * the bar nor its inner panel is opaque, so the frame's background shows behind the
         * buttons.
         */
        ButtonBar() {
            super(new BorderLayout());
            JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            right.setOpaque(false);
            right.add(backButton);
            right.add(nextButton);
            add(cancelButton, BorderLayout.WEST);
            add(right, BorderLayout.EAST);
            setOpaque(false);
            setBorder(BorderFactory.createEmptyBorder(6, 10, 6, 10));
        }

        public JButton getBackButton() {
            return backButton;
        }

        public JButton getNextButton() {
            return nextButton;
        }

        public JButton getCancelButton() {
            return cancelButton;
        }
    }

    public InstallFrame(String title, InstallFrameConfigurator configurator) {
        super(title);
        this.configurator = configurator;
        // Closing only hides the frame, so the same preview can be shown again with showFrame.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        JPanel side = new JPanel(new BorderLayout()) {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (sideImage != null) {
                    g.drawImage(sideImage, 0, 0, this);
                }
            }
        };
        // This is the left column's preferred size, which pack uses when it sizes the window.
        side.setPreferredSize(new Dimension(170, 305));
        steps.setLayout(new BoxLayout(steps, BoxLayout.Y_AXIS));
        // Not opaque, so the side image painted under the list stays visible.
        steps.setOpaque(false);
        steps.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        side.add(steps, BorderLayout.NORTH);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 14f));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.setOpaque(false);
        JPanel right = new JPanel(new BorderLayout());
        right.setOpaque(false);
        right.add(titleLabel, BorderLayout.NORTH);
        right.add(content, BorderLayout.CENTER);
        JPanel main = new JPanel(new BorderLayout());
        main.add(side, BorderLayout.WEST);
        main.add(right, BorderLayout.CENTER);
        main.add(buttonBar, BorderLayout.SOUTH);
        setContentPane(main);
    }

    public ButtonBar getButtonBar() {
        return buttonBar;
    }

    /**
     * Also colours the content pane, which covers the frame's own background; the title and
     * content panels are not opaque, so this colour shows behind them.
     */
    public void setBackground(Color color) {
        super.setBackground(color);
        getContentPane().setBackground(color);
    }

    public void setPanelTitle(String title) {
        titleLabel.setText(title);
        // Setting a title shows the title line again, even after setTitleVisible(false).
        titleLabel.setVisible(true);
    }

    public void setTitleVisible(boolean visible) {
        titleLabel.setVisible(visible);
    }

    /** The image at the left; null for none. */
    public void setSideImage(Image image) {
        sideImage = image;
        repaint();
    }

    /** The names of the install steps, shown at the left. */
    public void setStepLabels(Vector labels) {
        stepLabels = labels != null ? labels : new Vector();
        refreshSteps();
    }

    /** The step shown as the current one (those before it are done). */
    public void setCurrentStep(int step) {
        currentStep = step;
        refreshSteps();
    }

    /**
     * Replaces whatever panel was there; revalidate then lays the new one out at the centre of the
     * content area.
     */
    public void setContentPanel(java.awt.Component panel) {
        content.removeAll();
        content.add(panel, BorderLayout.CENTER);
        content.revalidate();
    }

    /** Sizes the frame to its content and shows it. */
    public void showFrame() {
        pack();
        setVisible(true);
        toFront();
    }

    /**
     * Example: with four labels and currentStep 2, labels 0 and 1 get the previous-step icon,
     * label 2 gets the current icon and bold type, and label 3 gets the future icon.
     */
    private void refreshSteps() {
        // Labels are rebuilt from scratch on each call, so old icons and bold type never carry
        // over.
        steps.removeAll();
        for (int i = 0; i < stepLabels.size(); i++) {
            JLabel label = new JLabel(String.valueOf(stepLabels.elementAt(i)));
            Image icon = null;
            if (configurator != null) {
                if (i < currentStep) {
                    icon = icon(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName());
                } else if (i == currentStep) {
                    icon = icon(configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName());
                } else {
                    icon = icon(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName());
                }
            }
            if (icon != null) {
                label.setIcon(new ImageIcon(icon));
            }
            if (i == currentStep) {
                label.setFont(label.getFont().deriveFont(Font.BOLD));
            }
            steps.add(label);
        }
        steps.revalidate();
        steps.repaint();
    }

    private Image icon(String path, String name) {
        // The folder path and the file name are joined and passed through the path manager's
        // substitution, then loaded with the size 16 by 16; a null image leaves the label without
        // an icon.
        return GuiUtil.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(PathUtil.joinPath(path, name)), this, 16, 16);
    }
}
