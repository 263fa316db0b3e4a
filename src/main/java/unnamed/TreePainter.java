/*
 * Draws a tree model as indented text rows into an off-screen image built with width and height
 * swapped, then turned by ImageRotator. The result is cached in image: getImage calls render only
 * while image is null. render leaves image null when there is no model or when createImage returns
 * null, as it does for a component that is not yet displayable. drawNodes walks the model by first
 * child and next sibling and places each label with the shared row counter.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * Renders a tree model into a rotated image.
 */
public class TreePainter {

    public int row;

    public TreeSource model;
    public Image image;

    /**
     * -1 means use the font's height; render replaces it once and keeps that value.
     */
    public int rowHeight = -1;
    /**
     * Half the font ascent; connector stubs are drawn this far above each row's baseline.
     */
    public int baseline;

    public Font font;
    /**
     * Size before rotation; header's setSize replaces this object with its own width by 50.
     */
    public Dimension size = new Dimension(200, 50);

    private Component component;

    public TreePainter(Component component) {
        this.component = component;
    }

    public Image getImage(Component component) {
        if (image == null) {
            render(component);
        }
        return image;
    }

    public synchronized void render(Component component) {
        if (model == null) {
            return;
        }
        image = null;
        // Width and height are swapped because the result is rotated.
        Image buffer = component.createImage(size.height, size.width);
        if (buffer == null) {
            return;
        }
        row = 0;

        FontMetrics fontmetrics =
                Toolkit.getDefaultToolkit().getFontMetrics(font);

        if (rowHeight == -1) {
            rowHeight = fontmetrics.getHeight();
        }

        baseline = fontmetrics.getAscent() / 2;
        Graphics g = buffer.getGraphics();
        g.setFont(font);
        g.setColor(Color.white);
        g.fillRect(0, 0, size.height, size.width);
        g.setColor(Color.black);
        drawNodes(g, 0, model.getRoot());
        g.dispose();

        // The rotation uses the constructor's component, while the buffer came from the argument's
        // component.
        image = ImageRotator.rotateImage(buffer, this.component);
    }

    /**
     * Each node takes one row, labelled or not, indented 5 pixels per level up to level 4; deeper
     * levels stay at 4. Below level 0, a gray line drops from the node's row, running past its
     * children when siblings follow. For indent 1, rowHeight 25, baseline 5 and row 2, the stub
     * sits at y 70 from x 2 to 4.
     */
    public void drawNodes(Graphics g, int indent, Object o) {
        Object o2;
        for (; o != null; o = o2) {
            o2 = model.getNextSibling(o);
            String nodeName = model.getLabel(o);

            g.setColor(Color.black);
            if (nodeName != null) { // Skip nodes without a label.
                g.drawString(nodeName, indent * 5, (row + 1) * rowHeight);
            }

            int ref1 = row;
            row++;
            Object child = model.getFirstChild(o);
            if (child != null) { // This node has children
                if (indent < 4) {
                    drawNodes(g, indent + 1, child);
                } else {
                    drawNodes(g, indent, child);
                }
            }

            if (indent > 0) {
                g.setColor(Color.gray);
                if (o2 != null) { // More siblings to come
                    g.drawLine(indent * 5 - 3, ref1 * rowHeight + 2, indent * 5 - 3, row * rowHeight + 2);
                    g.drawLine(indent * 5 - 3, (ref1 + 1) * rowHeight - baseline, indent * 5 - 1, (ref1 + 1) * rowHeight - baseline);
                } else { // This is the last sibling
                    g.drawLine(indent * 5 - 3, ref1 * rowHeight + 2, indent * 5 - 3, (ref1 + 1) * rowHeight - baseline);
                    g.drawLine(indent * 5 - 3, (ref1 + 1) * rowHeight - baseline, indent * 5 - 1, (ref1 + 1) * rowHeight - baseline);
                }
            }
        }
    }

    /**
     * Changes only the width of the current size object.
     */
    public void setWidth(int width) {
        size.width = width;
    }
}
