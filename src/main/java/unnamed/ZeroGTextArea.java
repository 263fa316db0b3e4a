package unnamed;

/** The designer text area under the name its callers use. */
public class ZeroGTextArea extends DesignerTextArea {

    public ZeroGTextArea() {
    }

    public ZeroGTextArea(String text) {
        super(text);
    }

    public ZeroGTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
