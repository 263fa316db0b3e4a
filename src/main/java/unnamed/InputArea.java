package unnamed;

/** The designer text area under the name its callers use. */
public class InputArea extends DesignerTextArea {

    public InputArea() {
    }

    public InputArea(String text) {
        super(text);
    }

    public InputArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
