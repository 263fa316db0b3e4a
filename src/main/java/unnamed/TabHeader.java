/*
 * Draws a 55 pixel tall tabbed header strip and builds the pieces shown with it: a header
 * component that shows a rotated label or tree image, three tab pieces for the left, middle and
 * right positions, and, with the combo constructor, an assign-to row. The mode given at
 * construction or through update decides whether a TreePainter is made and which installer list
 * refreshTree loads into it. Painting uses the customizer's background color plus black, white and
 * one fixed blue. The customizer field is set after the inner components are created, so they read
 * it only while painting.
 */
package unnamed;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * TabHeader is the tabbing component that displays Sets, Bundles, and
 * Components.
 */
public class TabHeader extends GridBagPanel {

    private final int preferredWidth = 405;

    /**
     * Supplies the background color used throughout the painting here and the installer whose
     * lists refreshTree reads.
     */
    private TaskCustomizer customizer;
    /**
     * Selects the content: 1, 2, 3 and 7 get a tree, 0 gets the rotated Default label, and -1
     * closes the right end of the section line in paintComponent.
     */
    private int mode;
    /**
     * Made by createTree for tree modes; a later switch to another mode does not clear it, so
     * header keeps drawing the old tree.
     */
    public TreePainter tree = null; // Tree layout.
    /**
     * Extra horizontal shift, in pixels, added to where header draws its image.
     */
    public int offset = 0;

    /**
     * Subtracted from the 25 pixel tab height in drawHeader, which puts the left corner pixels at
     * rows 22 to 24.
     */
    private final int headerDepth = 3;
    private String title;
    private String subtitle;
    /**
     * Optional right-aligned label; when null, drawLabels skips both it and its arrow.
     */
    private String trailingText;

    // For Components mode:
    private String[] items;
    /**
     * Built only by the combo constructor and null otherwise.
     */
    private DesignerComboBox comboBox;

    public JComponent header;
    private JComponent tabLeft;
    private JComponent tabMiddle;
    private JComponent tabRight;

    /* Constructors */

    /**
     * Basic constructor with no combo box and no trailing text box.
     */
    public TabHeader(TaskCustomizer customizer, int mode, String title,
                     String subtitle) {
        // Only the argument can be used here, because the customizer field is assigned near the
        // end of this constructor.
        setSize(customizer.getSize().width, 55);
        setBackground(Color.white);
        setFont(Fonts.defaultFont);

        // Strip that paints a top bar and then either the rotated Default label in mode 0 or the
        // tree image when a tree exists. Its size comes only from headerWidth, which in this code
        // only setSize(Dimension) changes, so it reports width 0 until that call.
        header = new JComponent() {
            private TabHeader owner = TabHeader.this;
            private int headerWidth;
            // The rotated Default label, made once; while a tree exists, each paint overwrites it
            // with the tree image.
            private Image cachedImage;
            private Image blankImage = null;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                int offsetExtra = 0;

                // Clear the background:
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);

                // Paint the top bar:
                g.setColor(owner.customizer.getBackground());
                // Two-pixel bar in the customizer's color; the black line drawn next at row 1
                // covers its lower row.
                g.fillRect(0, 0, width, 2);

                // Paint the underline and the horizontal edge:
                g.setColor(Color.black);
                g.drawLine(0, 1, width, 1);
                g.drawLine(0, 2, width, 2);

                // Paint the image:
                if (mode == 0) {
                    String label = "Default";
                    // Built on the first paint and reused on later paints.
                    if (cachedImage == null) {
                        // Get the width needed by the string:
                        Font font = Fonts.small;
                        // The width is the label's measured width plus one, and the text baseline
                        // sits at y 10, the bottom edge of the 10 pixel image.
                        int imageWidth = getFontMetrics(font).stringWidth(label) + 1;
                        // Make an image:
                        Image tempImage = createImage(imageWidth, 10);
                        Graphics tempImageGraphics = tempImage.getGraphics();
                        tempImageGraphics.setFont(font);
                        tempImageGraphics.setColor(Color.white);
                        tempImageGraphics.fillRect(0, 0, imageWidth, 10);
                        tempImageGraphics.setColor(Color.black);
                        tempImageGraphics.drawString(label, 0, 10);
                        // The label is rotated before it is cached, and the unrotated image's
                        // graphics are released afterward.
                        cachedImage = ImageRotator.rotateImage(tempImage, this);
                        tempImageGraphics.dispose();
                    }
                    // Mode 0 shifts the image 5 pixels right and a tree shifts it 10 pixels left;
                    // the tree branch runs second, so it wins when both apply.
                    offsetExtra = 5;
                }
                if (tree != null) {
                    // getImage renders only while the painter has no image and yields null while
                    // the painter has no model, in which case nothing is drawn.
                    cachedImage = tree.getImage(this);
                    offsetExtra = -10;
                }
                if (cachedImage != null) {
                    // Aligns the image's bottom to row 54, so a height of 30 gives y 24. A result
                    // below 5, such as 4 for a 50 pixel image or a negative value for taller ones,
                    // falls back to 4.
                    int y = 54 - cachedImage.getHeight(this);
                    if ((y < 5) || (y > 55)) {
                        y = 4;
                    }
                    // Transparent pixels show white, and the x position is offsetExtra plus the
                    // public offset.
                    g.drawImage(cachedImage, offsetExtra + offset, y, Color.white, this);
                }

                // Paint the border:
                g.drawLine(0, height, width, height);
                g.drawLine(0, height - 1, width, height - 1);

                super.paintComponent(g);
            }

            // Records the width, resizes the tree's canvas to that width by 50, and forces the
            // height to 55 whatever height was asked for.
            public void setSize(Dimension d) {
                headerWidth = d.width;
                if (tree != null) {
                    tree.size = new Dimension(headerWidth, 50);
                }
                super.setSize(new Dimension(headerWidth, 55));
                return;
            }

            public Dimension getSize() {
                return new Dimension(headerWidth, 55);
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };

        // Left piece (position 0): a 2 pixel top bar and right stripe in the customizer's color, a
        // black double top line ending 4 pixels short of the right edge, a double bottom line and
        // a top-right notch. When it sits inside a TabSection it also gets a double black right
        // edge from row 4 down. The position is fixed per instance, so only the position 0
        // branches run here.
        tabLeft = new JComponent() {
            private TabHeader owner = TabHeader.this;
            private int position = 0;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                // True when the direct parent is a TabSection; it decides whether the right edge
                // lines are drawn.
                boolean headerCard = getParent() instanceof TabSection;

                // Clear the background:
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);

                // Paint the top bar:
                g.setColor(owner.customizer.getBackground());
                if (position == 0) {
                    g.fillRect(0, 0, width, 2);
                    g.fillRect(width - 2, 0, 2, height);
                } else if (position == 1) {
                    g.fillRect(0, 0, width, height);
                } else if (position == 2) {
                    g.fillRect(0, 2, width, height);
                }

                // Paint the underline and the horizontal edge:
                g.setColor(Color.black);
                if (position == 0) {
                    g.drawLine(0, 1, width - 4, 1);
                    g.drawLine(0, 2, width - 4, 2);
                    g.drawLine(0, height, width, height);
                    g.drawLine(0, height - 1, width, height - 1);
                    if (headerCard) {
                        g.drawLine(width - 1, 4, width - 1, height);
                        g.drawLine(width - 2, 4, width - 2, height);
                    }
                } else if (position == 2) {
                    g.drawLine(0, 0, width, 0);
                    g.drawLine(0, 1, width, 1);
                }
                if (position == 0) {
                    // This corner goes down to the right, so drawNotch fills the 2 by 2 square at
                    // (width-3, 2), joining the top line to the right edge.
                    drawNotch(g, width - 4, 1, width - 1, 4);
                }

                setBackground(Color.white);
                setForeground(Color.black);

                super.paintComponent(g);
            }

            // Position 0 pins the height at 55; other positions report the size given by the
            // layout.
            public Dimension getSize() {
                if (position == 0) {
                    return new Dimension(super.getSize().width, 55);
                } else {
                    return super.getSize();
                }
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };

        // Middle piece (position 1): filled entirely with the customizer's color and drawn without
        // lines; it reports its laid-out size.
        tabMiddle = new JComponent() {
            private TabHeader owner = TabHeader.this;
            private int position = 1;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                boolean headerCard = getParent() instanceof TabSection;

                // Clear the background:
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);

                // Paint the top bar:
                g.setColor(owner.customizer.getBackground());
                if (position == 0) {
                    g.fillRect(0, 0, width, 2);
                    g.fillRect(width - 2, 0, 2, height);
                } else if (position == 1) {
                    g.fillRect(0, 0, width, height);
                } else if (position == 2) {
                    g.fillRect(0, 2, width, height);
                }

                // Paint the underline and the horizontal edge:
                g.setColor(Color.black);
                if (position == 0) {
                    g.drawLine(0, 1, width - 4, 1);
                    g.drawLine(0, 2, width - 4, 2);
                    g.drawLine(0, height, width, height);
                    g.drawLine(0, height - 1, width, height - 1);
                    if (headerCard) {
                        g.drawLine(width - 1, 4, width - 1, height);
                        g.drawLine(width - 2, 4, width - 2, height);
                    }
                } else if (position == 2) {
                    g.drawLine(0, 0, width, 0);
                    g.drawLine(0, 1, width, 1);
                }
                if (position == 0) {
                    drawNotch(g, width - 4, 1, width - 1, 4);
                }

                setBackground(Color.white);
                setForeground(Color.black);

                super.paintComponent(g);
            }

            public Dimension getSize() {
                if (position == 0) {
                    return new Dimension(super.getSize().width, 55);
                } else {
                    return super.getSize();
                }
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };

        // Right piece (position 2): rows 0 and 1 are black lines and everything below them is
        // filled with the customizer's color.
        tabRight = new JComponent() {
            private TabHeader owner = TabHeader.this;
            private int position = 2;

            public void paintComponent(Graphics g) {
                int width = getSize().width;
                int height = getSize().height;
                boolean headerCard = getParent() instanceof TabSection;

                // Clear the background:
                g.setColor(Color.white);
                g.fillRect(0, 0, width, height);

                // Paint the top bar:
                g.setColor(owner.customizer.getBackground());
                if (position == 0) {
                    g.fillRect(0, 0, width, 2);
                    g.fillRect(width - 2, 0, 2, height);
                } else if (position == 1) {
                    g.fillRect(0, 0, width, height);
                } else if (position == 2) {
                    g.fillRect(0, 2, width, height);
                }

                // Paint the underline and the horizontal edge:
                g.setColor(Color.black);
                if (position == 0) {
                    g.drawLine(0, 1, width - 4, 1);
                    g.drawLine(0, 2, width - 4, 2);
                    g.drawLine(0, height, width, height);
                    g.drawLine(0, height - 1, width, height - 1);
                    if (headerCard) {
                        g.drawLine(width - 1, 4, width - 1, height);
                        g.drawLine(width - 2, 4, width - 2, height);
                    }
                } else if (position == 2) {
                    g.drawLine(0, 0, width, 0);
                    g.drawLine(0, 1, width, 1);
                }
                if (position == 0) {
                    drawNotch(g, width - 4, 1, width - 1, 4);
                }

                setBackground(Color.white);
                setForeground(Color.black);

                super.paintComponent(g);
            }

            public Dimension getSize() {
                if (position == 0) {
                    return new Dimension(super.getSize().width, 55);
                } else {
                    return super.getSize();
                }
            }

            public Dimension getMinimumSize() {
                return getSize();
            }

            public Dimension getMaximumSize() {
                return getSize();
            }

            public Dimension getPreferredSize() {
                return getSize();
            }
        };

        // Set fields:
        this.customizer = customizer;
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;

        // Only creates the painter; its model stays null until refreshTree is called, so no tree
        // image appears before that.
        createTree();
    }

    /**
     * Constructor without combo but with trailing text box.
     */
    public TabHeader(TaskCustomizer customizer, int mode, String title,
                     String subtitle, String trailingText) {
        this(customizer, mode, title, subtitle);
        // Set after delegating; drawLabels draws this text right-aligned.
        this.trailingText = trailingText;
    }

    /**
     * Constructor with combo box and action listener but no trailing text.
     */
    public TabHeader(TaskCustomizer customizer, int mode, String title,
                     String subtitle, String[] items, ActionListener al) {
        this(customizer, mode, title, subtitle);

        // Shouldn't be any trailing text, but if so, remove it:
        trailingText = null;

        this.items = items;
        comboBox = new DesignerComboBox(this.items);
        comboBox.setFont(Fonts.defaultFont);
        comboBox.addActionListener(al);

        // Builds an "Assign to" row of label, combo and DropArrow, each with its own insets and
        // anchor, styles it with PanelStyler, and anchors the row to this panel's bottom-right
        // with full weight.
        TextLabel assignLabel = new TextLabel("Assign to");
        GridPanel assignPanel = new GridPanel();
        assignPanel.addComponent(assignLabel, 0, 0, 1, 0, 0,
                new Insets(0, 0, 0, 0),
                GridBagConstraints.SOUTH, 0.0, 1.0);
        assignPanel.addComponent(comboBox, 1, 0, 1, 0, 0,
                new Insets(0, 3, 1, 0),
                GridBagConstraints.WEST, 0.0, 1.0);
        assignPanel.addComponent(new DropArrow(this), 2, 0, 1, 0, 0,
                new Insets(0, 3, 4, 3),
                GridBagConstraints.SOUTH, 0.0, 1.0);
        assignPanel.setFont(Fonts.defaultFont);
        PanelStyler.apply(assignPanel);

        addComponent(assignPanel, 0, 0, 0, 0, 0,
                new Insets(0, 0, 2, 3),
                GridBagConstraints.SOUTHEAST, 1.0, 1.0);

    }

    /**
     * Update the header and tree of this component based on the passed in
     * parameters.
     */
    public void update(int mode, String title) {
        // Acts only when the mode changes, so a new title passed with the same mode is ignored
        // too. A tree mode gets a fresh painter loaded with the matching list, and that painter
        // keeps the default 200 by 50 size until header.setSize(Dimension) runs again.
        if (this.mode != mode) {
            this.title = title;
            this.mode = mode;
            createTree();
            refreshTree();

            // Refresh the component.
            invalidate();
            // Relays out and repaints so the new title width and the new tree appear.
            validate();
            repaint();
        }
    }

    /**
     * Refresh the display tree to the latest from TaskCustomizer.
     */
    public void refreshTree() {
        // Mode 1 loads installSets, mode 2 installComponents, and modes 3 and 7 installBundles;
        // any other mode leaves the tree as it is.
        Vector _vec = null;
        switch (mode) {
            case 1:
                _vec = customizer.getInstaller().installSets;
                break;
            case 2:
                _vec = customizer.getInstaller().installComponents;
                break;
            case 3:
            case 7:
                _vec = customizer.getInstaller().installBundles;
                break;
            default:
                break;
        }
        // A non-null list means a tree mode, for which createTree has already made the painter.
        // The new model is used at the next render, and getImage renders only while the painter
        // has no image.
        if (_vec != null) {
            tree.model = new VectorTreeSource(_vec);
        }
    }

    /**
     * Create the tree (if necessary).
     */
    private void createTree() {
        if (mode == 1 ||
                mode == 2 ||
                mode == 3 ||
                mode == 7) {
            tree = new TreePainter(this);
            tree.font = Fonts.small;
            tree.rowHeight = 25;
        }
    }

    /**
     * 0 gives the left piece, 1 the middle piece, and any other value, negatives included, the
     * right piece.
     */
    public JComponent getTab(int pos) {
        if (pos == 0) {
            return tabLeft;
        } else if (pos == 1) {
            return tabMiddle;
        } else {
            return tabRight;
        }
    }

    /**
     * Paint the inside of the header.
     */
    public void paintComponent(Graphics g) {
        // The title tab's right edge is e = title width + 33 (10 pixel inset, 20 pixel padding,
        // plus 3), so a 60 pixel title puts it at 93. The tab is filled with the customizer's
        // color and outlined with double black lines and notches, and the section line runs on
        // from it to the right.
        int x1 = 10;
        int y1 = 15;

        // Measures with this panel's font, which the constructor sets to Fonts.defaultFont; title
        // must be non-null here.
        FontMetrics fonts = getFontMetrics(getFont());
        int stringWidth = fonts.stringWidth(title);

        // Height of the title tab; the underline rows 22 and 23 lie just above it.
        int height = 25;

        int width = getSize().width;
        int componentHeight = getSize().height;

        // The superclass paints first, so the custom drawing lands on top.
        super.paintComponent(g);

        // Draw the background and the left edge:
        drawHeader(g, stringWidth, x1, height);
        // drawHeader ends by setting black, so the title is drawn in black with its baseline at
        // (10, 15).
        g.drawString(title, x1, y1);
        // Double left edge from row 25 down; the notch from (0,25) to (2,22) turns up to the right
        // and fills (1,23), joining the edge to the underline.
        g.drawLine(0, height, 0, componentHeight);
        g.drawLine(1, height, 1, componentHeight);

        // The left edge of underline tabs:
        drawNotch(g, 0, height, 2, 22);
        g.drawLine(3, 22, stringWidth + x1 + 20 + 1, 22);
        g.drawLine(3, 23, stringWidth + x1 + 20 + 1, 23);
        // This corner goes down to the left, so with e at 93 it fills the square at (92,21),
        // joining the underline to the tab's right edge.
        drawNotch(g, stringWidth + x1 + 20 + 4, 20, stringWidth + x1 + 20, 23);

        // The right edge of underline tabs:
        g.drawLine(stringWidth + x1 + 20 + 3, 4, stringWidth + x1 +
                20 + 3, 20);
        g.drawLine(stringWidth + x1 + 20 + 4, 4, stringWidth + x1 +
                20 + 4, 20);

        // Erase the end of the first underline tab:
        g.setColor(getBackground());
        // Column e+2 is redrawn in the panel's background, which the constructor set to white.
        g.drawLine(stringWidth + x1 + 20 + 5, 4, stringWidth + x1 +
                20 + 5, 20);

        // Section tab:
        g.setColor(Color.black);
        // This corner goes up to the right and fills (e+1, 2), joining the tab's right edge to the
        // section line at rows 1 and 2.
        drawNotch(g, stringWidth + x1 + 20 + 3, 4, stringWidth + x1 +
                20 + 3 + 3, 1);
        // A fixed blue at the right edge, rows 2 and 3. The second draw below puts back the row 2
        // pixel that the full-width line covers in modes other than -1.
        g.setColor(new Color(57, 148, 197));
        g.drawLine(width - 1, 2, width - 1, 3);
        g.setColor(Color.black);
        // Mode -1 closes the section on the right: the top lines stop at width-4, a double right
        // edge runs from row 4 down, and a notch at (width-3, 2) rounds the corner. Other modes
        // run the top lines to the full width and leave the right end open.
        if (mode == -1) {
            g.drawLine(stringWidth + x1 + 20 + 3 + 3, 1, width - 5 + 1, 1);
            g.drawLine(stringWidth + x1 + 20 + 3 + 3, 2, width - 5 + 1, 2);
            g.drawLine(width - 1, 4, width - 1, componentHeight);
            g.drawLine(width - 2, 4, width - 2, componentHeight);
            drawNotch(g, width - 4, 1, width - 1, 4);
        } else {
            g.drawLine(stringWidth + x1 + 20 + 3 + 3, 1, width, 1);
            g.drawLine(stringWidth + x1 + 20 + 3 + 3, 2, width, 2);
        }
        g.drawLine(0, componentHeight, width, componentHeight);
        g.drawLine(1, componentHeight - 1, width - 1, componentHeight - 1);
        g.setColor(new Color(57, 148, 197));
        g.drawLine(width - 1, 2, width - 1, 3);
        g.setColor(Color.black);

        // Draw left and right labels:
        drawLabels(g, componentHeight);
    }

    /**
     * Draw a corner notch between two edges.
     */
    private void drawNotch(Graphics g, int x1, int y1, int x2, int y2) {
        // Fills one 2 by 2 square placed by the direction the corner turns from (x1,y1) to
        // (x2,y2); for example (10,1) to (13,4) goes down to the right and fills (11,2). Equal x
        // values or equal y values match no case and draw nothing.
        if (x1 < x2 && y1 > y2) { // Up to the right
            g.fillRect(x1 + 1, y1 - 2, 2, 2);
        } else if (x1 < x2 && y1 < y2) { // Down to the right
            g.fillRect(x1 + 1, y1 + 1, 2, 2);
        } else if (x1 > x2 && y1 < y2) { // Down to the left
            g.fillRect(x1 - 2, y1 + 1, 2, 2);
        } else if (x1 > x2 && y1 > y2) { // Up to the left
            g.fillRect(x1 - 2, y1 - 1, 2, 2);
        }
    }

    /**
     * Draws the subtitle at x 10 and, when present, trailingText right-aligned, both with their
     * baseline 5 pixels above the given height; subtitle must be non-null.
     */
    private void drawLabels(Graphics g, int height) {
        int x1 = 0;
        int x2 = 20;
        int y1 = height - 5;

        // The left label:
        g.drawString(subtitle, 10, y1);

        // Draw the right label, if one is needed:
        if (trailingText != null) {
            FontMetrics fonts = getFontMetrics(getFont());
            int stringWidth = fonts.stringWidth(trailingText);

            // The text ends 10 pixels from the right edge; a width of 405 and a text width of 50
            // give x 345.
            int x = getSize().width - stringWidth - 10;
            int y = height - 5;
            g.drawString(trailingText, x, y);

            g.setColor(Color.black);
            // A 5 by 6 right-pointing triangle like DropArrow's, placed 8 pixels from the right
            // edge with its top 8 pixels above the baseline. A width of 405 and a baseline of 50
            // give x 397 to 402 and y 42 to 48.
            int x2baby = getSize().width - 8;
            int y2baby = y - 8;
            int[] xPoints = {x2baby, x2baby, x2baby + 5};
            int[] yPoints = {y2baby, y2baby + 6, y2baby + 3};
            int nPoints = 3;
            g.drawPolygon(xPoints, yPoints, nPoints);
            g.fillPolygon(xPoints, yPoints, nPoints);
        }
    }

    /**
     * Fills an e by 22 area in the customizer's color and draws row 0 in that color from e to the
     * right edge. It then sets single pixels in that color at (0..2, 22), (0, 23) and (0, 24), and
     * at (e, 1..3), (e+1, 1) and (e+2, 1). The closing switch to black keeps the drawing that
     * follows in black.
     */
    private void drawHeader(Graphics g, int stringWidth, int x1, int height) {
        int width = getSize().width;

        // Clear the background to the left of the blue part:
        g.setColor(customizer.getBackground());
        g.fillRect(0, 0, stringWidth + x1 + 20 + 3, 22);

        // Draw line to the right edge:
        g.drawLine(stringWidth + x1 + 20 + 3, 0, getSize().width, 0);

        // Draw line around the edge:
        g.drawLine(0, height - headerDepth, 0, height - headerDepth);
        g.drawLine(1, height - headerDepth, 1, height - headerDepth);
        g.drawLine(2, height - headerDepth, 2, height - headerDepth);
        g.drawLine(0, height - headerDepth + 1, 0, height - headerDepth +
                1);
        g.drawLine(0, height - headerDepth + 2, 0, height - headerDepth +
                2);
        g.drawLine(stringWidth + x1 + 20 + 3, 3, stringWidth + x1 +
                20 + 3, 3);
        g.drawLine(stringWidth + x1 + 20 + 3, 2, stringWidth + x1 +
                20 + 3, 2);
        g.drawLine(stringWidth + x1 + 20 + 3, 1, stringWidth + x1 +
                20 + 3, 1);
        g.drawLine(stringWidth + x1 + 20 + 3 + 1, 1, stringWidth + x1 +
                20 + 3 + 1, 1);
        g.drawLine(stringWidth + x1 + 20 + 3 + 2, 1, stringWidth + x1 +
                20 + 3 + 2, 1);
        g.setColor(Color.black);
    }

    /**
     * The height is fixed at 55 whatever the layout gives, while the width is the actual one;
     * minimum, maximum and preferred sizes all equal this.
     */
    public Dimension getSize() {
        return new Dimension(super.getSize().width, 55);
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public Dimension getMaximumSize() {
        return getSize();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }
}
